/*
 * Looks up MealRemarkFragment's remark text and toggle label in the inflated view and routes
 * toggle clicks to onViewClicked; unbind clears the fields and the listener.
 */
package com.midelin.healthmanager.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class MealRemarkFragment_ViewBinding implements Unbinder {

    private MealRemarkFragment target;
    /**
     * Kept so unbind can remove the click listener from this view.
     */
    private View unfoldView;

    public MealRemarkFragment_ViewBinding(final MealRemarkFragment target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.expanded_text, "field 'textView'", TextView.class);
        // One lookup serves as both field and click target; if the id is missing it throws, naming
        // both.
        View view = Utils.findRequiredView(source, R.id.content_unfold_tv, "field 'unFoldTv' and method 'onViewClicked'");
        target.unFoldTv = Utils.castView(view, R.id.content_unfold_tv, "field 'unFoldTv'",TextView.class);
        unfoldView = view;
        // Rapid repeat clicks are filtered out, so a double tap does not toggle twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MealRemarkFragment target = this.target;
        // The first unbind clears target, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.unFoldTv = null;

        unfoldView.setOnClickListener(null);
        unfoldView = null;
    }
}

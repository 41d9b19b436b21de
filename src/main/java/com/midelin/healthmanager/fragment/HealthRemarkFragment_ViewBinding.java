/*
 * Looks up HealthRemarkFragment's remark text and toggle label in the inflated view, assigns them
 * to its fields and sends toggle clicks to onViewClicked; unbind undoes all of it.
 */
package com.midelin.healthmanager.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class HealthRemarkFragment_ViewBinding implements Unbinder {
    private HealthRemarkFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View unfoldView;

    public HealthRemarkFragment_ViewBinding(final HealthRemarkFragment target, View source) {
        this.target = target;

        target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.expanded_text, "field 'expandableTextView'", TextView.class);
        // One lookup serves as both field and click target; if the id is missing it throws, naming
        // both in the message.
        View view = Utils.findRequiredView(source, R.id.content_unfold_tv, "field 'unFlodTv' and method 'onViewClicked'");
        target.unFlodTv = Utils.castView(view, R.id.content_unfold_tv, "field 'unFlodTv'",TextView.class);
        unfoldView = view;
        // The debouncing listener filters rapid repeat clicks, so a quick double tap does not
        // expand and then collapse at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HealthRemarkFragment target = this.target;
        // target is cleared below on the first call, so any later unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandableTextView = null;
        target.unFlodTv = null;

        unfoldView.setOnClickListener(null);
        unfoldView = null;
    }
}

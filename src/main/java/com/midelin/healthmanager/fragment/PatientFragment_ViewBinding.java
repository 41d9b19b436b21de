/*
 * Connects PatientFragment's annotated fields to views found under a given root view and wires the
 * clear button to onViewClicked, then undoes both in unbind. The constructor fails for any
 * required view that is missing or of the wrong type; unbind may run only once and leaves the
 * fragment's view fields null.
 */
package com.midelin.healthmanager.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PatientFragment_ViewBinding implements Unbinder {
  private PatientFragment target;

  /**
   * Kept so unbind can remove the click listener from the clear button.
   */
  private View clearLayoutView;

  @UiThread
  public PatientFragment_ViewBinding(final PatientFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_clear_layout, "field 'clearLayout' and method 'onViewClicked'");
    target.clearLayout = Utils.castView(view, R.id.img_clear_layout, "field 'clearLayout'", RelativeLayout.class);
    clearLayoutView = view;
    // Taps in quick succession are debounced before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearLayout = null;
    target.emptyLayout = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.etSearch = null;

    clearLayoutView.setOnClickListener(null);
    clearLayoutView = null;
  }
}

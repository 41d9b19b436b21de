/*
 * Finds the fragment's three views in the inflated layout and sets its annotated fields. unbind
 * later sets those fields back to null. Each binding object can be unbound once.
 */
package com.midelin.healthmanager.patient_consultation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConsultationListFragment_ViewBinding implements Unbinder {
  private ConsultationListFragment target;

  /**
   * Each lookup fails if its view id is missing or has another type. The field name in the message
   * shows which one failed.
   */
  public ConsultationListFragment_ViewBinding(ConsultationListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_consultation, "field 'recyclerView'", RecyclerView.class);
    target.stateNoTextView = Utils.findRequiredViewAsType(source, R.id.tv_no_state, "field 'stateNoTextView'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ConsultationListFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.stateNoTextView = null;
    target.smartRefreshLayout = null;
  }
}

/*
 * Butter Knife binding for the order list fragment: the constructor finds the list and empty-state
 * views by id in the source view and assigns them to the fragment. unbind clears both fields along
 * with its own reference to the fragment.
 */
package com.midelin.healthmanager.fragment.myorder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.rlvOrderData = Utils.findRequiredViewAsType(source, R.id.rlv_order_data, "field 'rlvOrderData'", SwipeRecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    // Because the target is nulled below, a second unbind call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvOrderData = null;
    target.llNoData = null;
  }
}

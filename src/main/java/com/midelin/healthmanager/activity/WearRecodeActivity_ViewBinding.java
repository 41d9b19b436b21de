/*
 * Connects WearRecodeActivity's four view fields to views found by id and routes clicks on the
 * back layout to back(); unbind reverses both. Each instance can be unbound once: unbind clears
 * its target, so a second call throws IllegalStateException.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class WearRecodeActivity_ViewBinding implements Unbinder {
  private WearRecodeActivity target;

  private View view7f090354;

  @UiThread
  public WearRecodeActivity_ViewBinding(WearRecodeActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WearRecodeActivity_ViewBinding(final WearRecodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view7f090354 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one double
    // tap does not run back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'rvDevices'", RecyclerView.class);
    target.llNolist = Utils.findRequiredViewAsType(source, R.id.ll_nolist, "field 'llNolist'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WearRecodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.rvDevices = null;
    target.llNolist = null;

    // Removing the listener drops the view's reference to the anonymous listener and, through it,
    // to the activity.
    view7f090354.setOnClickListener(null);
    view7f090354 = null;
  }
}

/*
 * Connects ViewMultipleGraphsActivity's five annotated fields to their views: each view is found
 * under the source root and cast to the field's type. The description string names the field in
 * the error that ButterKnife's Utils raises if a required view is missing or has the wrong type.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class ViewMultipleGraphsActivity_ViewBinding implements Unbinder {
  private ViewMultipleGraphsActivity target;

  public ViewMultipleGraphsActivity_ViewBinding(ViewMultipleGraphsActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ViewMultipleGraphsActivity_ViewBinding(ViewMultipleGraphsActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mTopToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolbar'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ViewMultipleGraphsActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.llBack = null;
    target.tvNum = null;
    target.tvDel = null;
    target.viewpager = null;
    target.mTopToolbar = null;
  }
}

/*
 * Binds and releases the reload text view of NoNetWorkActivity: the constructors look up
 * R.id.reload_tv in the window's decor view or in a given view, and unbind clears the field.
 */
package com.midelin.healthmanager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.view.MediumBoldTextView;

public class NoNetWorkActivity_ViewBinding implements Unbinder {
  private NoNetWorkActivity target;

  public NoNetWorkActivity_ViewBinding(NoNetWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoNetWorkActivity_ViewBinding(NoNetWorkActivity target, View source) {
    this.target = target;

    target.tvReload = Utils.findRequiredViewAsType(source, R.id.reload_tv, "field 'tvReload'", MediumBoldTextView.class);
  }

  @Override
  public void unbind() {
    NoNetWorkActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReload = null;
  }
}

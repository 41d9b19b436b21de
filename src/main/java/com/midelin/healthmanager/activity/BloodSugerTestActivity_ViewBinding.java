/*
 * Sets BloodSugerTestActivity's one button field by id and, in unbind, sets it back to null so the
 * activity no longer holds the view.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class BloodSugerTestActivity_ViewBinding implements Unbinder {
  private BloodSugerTestActivity target;

  public BloodSugerTestActivity_ViewBinding(BloodSugerTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BloodSugerTestActivity_ViewBinding(BloodSugerTestActivity target, View source) {
    this.target = target;

    target.btnConnect = Utils.findRequiredViewAsType(source, R.id.btn_connect, "field 'btnConnect'", Button.class);
  }

  @Override
  public void unbind() {
    BloodSugerTestActivity target = this.target;
    // A second unbind fails here because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConnect = null;
  }
}

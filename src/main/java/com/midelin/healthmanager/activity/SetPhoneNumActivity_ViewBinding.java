/*
 * Wires SetPhoneNumActivity's seven view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, while the two-argument
 * one takes any root. Each lookup fails with an IllegalStateException naming the field if the id
 * is absent or the view has another type.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class SetPhoneNumActivity_ViewBinding implements Unbinder {
  private SetPhoneNumActivity target;

  public SetPhoneNumActivity_ViewBinding(SetPhoneNumActivity target) {
    // The decor view is the window's root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetPhoneNumActivity_ViewBinding(SetPhoneNumActivity target, View source) {
    this.target = target;

    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tvPhonenum'", TextView.class);
    target.etPhonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'etPhonenum'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetcode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SetPhoneNumActivity target = this.target;
    // A second unbind throws here, because target is cleared on the first call before the fields
    // are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhonenum = null;
    target.etPhonenum = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.btnSave = null;
    target.llBack = null;
    target.tvTitle = null;
  }
}

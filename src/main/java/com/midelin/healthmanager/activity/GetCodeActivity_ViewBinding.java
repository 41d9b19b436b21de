/*
 * Links GetCodeActivity's annotated fields to views in its layout and clears them again. The
 * one-argument constructor searches under the window's decor view; the two-argument constructor
 * searches under any root view it is given. Each lookup uses findRequiredViewAsType, which checks
 * both presence and type and names the field if it fails. unbind clears target first, so a second
 * call throws.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.ClearEditText;

public class GetCodeActivity_ViewBinding implements Unbinder {
  private GetCodeActivity target;

  public GetCodeActivity_ViewBinding(GetCodeActivity target) {
    // The decor view holds the whole window, so the layout must already be set on the activity
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public GetCodeActivity_ViewBinding(GetCodeActivity target, View source) {
    this.target = target;

    target.tvInput = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tvInput'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.etPhonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'etPhonenum'", ClearEditText.class);
    target.btnGetcode = Utils.findRequiredViewAsType(source, R.id.btn_getcode, "field 'btnGetcode'", Button.class);
    target.rlWxLogin = Utils.findRequiredViewAsType(source, R.id.rl_wx_login, "field 'rlWxLogin'", RelativeLayout.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    GetCodeActivity target = this.target;
    // Guards against unbinding twice, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means even a partly finished unbind counts as done.
    this.target = null;

    target.tvInput = null;
    target.tvHint = null;
    target.etPhonenum = null;
    target.btnGetcode = null;
    target.rlWxLogin = null;
    target.tvAgreement = null;
    target.tvPolicy = null;
  }
}

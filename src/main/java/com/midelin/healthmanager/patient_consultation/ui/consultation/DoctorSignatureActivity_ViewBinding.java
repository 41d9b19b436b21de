/*
 * Binds seven views of DoctorSignatureActivity's layout to its fields by id and nulls them all
 * again on unbind. No click listeners are attached here; the activity wires its own in
 * initListener, which needs these fields to be set first.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.signatureview.view.SignatureView;

public class DoctorSignatureActivity_ViewBinding implements Unbinder {
  private DoctorSignatureActivity target;

  public DoctorSignatureActivity_ViewBinding(DoctorSignatureActivity target) {
    // Uses the window's decor view as search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorSignatureActivity_ViewBinding(DoctorSignatureActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.LllSignBack = Utils.findRequiredViewAsType(source, R.id.ll_sign_back, "field 'LllSignBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mViewSignature = Utils.findRequiredViewAsType(source, R.id.view_signature, "field 'mViewSignature'", SignatureView.class);
    target.mBtnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'mBtnClear'", Button.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
    target.mDoctorSign = Utils.findRequiredViewAsType(source, R.id.doctor_sign, "field 'mDoctorSign'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoctorSignatureActivity target = this.target;
    // unbind can run once; the target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.LllSignBack = null;
    target.tvTitle = null;
    target.mViewSignature = null;
    target.mBtnClear = null;
    target.mBtnSave = null;
    target.mDoctorSign = null;
  }
}

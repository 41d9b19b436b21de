/*
 * Binds each view of ConsultationSetActivity's layout to the activity field of the same role,
 * finding it by resource id under a root view, and clears every one of those fields again in
 * unbind. The single-argument constructor searches the window's decor view, so it can only succeed
 * once the activity's content view has been set. unbind works once: it nulls the stored target
 * first, so a second call finds null and throws.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConsultationSetActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, and a null here is how a repeated
   * unbind is detected.
   */
  private ConsultationSetActivity target;

  /**
   * Searches the whole window's decor view, so the layout must already be inflated into the window
   * or every required lookup fails.
   */
  public ConsultationSetActivity_ViewBinding(ConsultationSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if source has no view with the id, or the view is not an instance of
   * the given class, Utils throws and the quoted field description goes into the message.
   */
  public ConsultationSetActivity_ViewBinding(ConsultationSetActivity target, View source) {
    this.target = target;

    // The quoted description names the target field, so a failing lookup reports which field it
    // was, for example field 'llBack'.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatusType = Utils.findRequiredViewAsType(source, R.id.tv_status_type, "field 'tvStatusType'", TextView.class);
    target.iv_status_right = Utils.findRequiredViewAsType(source, R.id.iv_status_right, "field 'iv_status_right'", ImageView.class);
    target.tv_price_present = Utils.findRequiredViewAsType(source, R.id.tv_price_present, "field 'tv_price_present'", TextView.class);
    target.tv_part_price = Utils.findRequiredViewAsType(source, R.id.tv_part_price, "field 'tv_part_price'", TextView.class);
    target.tv_patient_price = Utils.findRequiredViewAsType(source, R.id.tv_patient_price, "field 'tv_patient_price'", TextView.class);
    target.tv_patient_price_money = Utils.findRequiredViewAsType(source, R.id.tv_patient_price_money, "field 'tv_patient_price_money'", TextView.class);
    target.tv_doctor_price = Utils.findRequiredViewAsType(source, R.id.tv_doctor_price, "field 'tv_doctor_price'", TextView.class);
    target.tv_doctor_price_money = Utils.findRequiredViewAsType(source, R.id.tv_doctor_price_money, "field 'tv_doctor_price_money'", TextView.class);
    target.tv_set_price = Utils.findRequiredViewAsType(source, R.id.tv_set_price, "field 'tv_set_price'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.rl_status_layout = Utils.findRequiredViewAsType(source, R.id.rl_status_layout, "field 'rl_status_layout'", RelativeLayout.class);
    target.iv_signature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'iv_signature'", ImageView.class);
    target.iv_new_signature = Utils.findRequiredViewAsType(source, R.id.iv_new_signature, "field 'iv_new_signature'", ImageView.class);
    target.iv_signature_status = Utils.findRequiredViewAsType(source, R.id.iv_signature_status, "field 'iv_signature_status'", ImageView.class);
    target.bt_signature = Utils.findRequiredViewAsType(source, R.id.bt_signature, "field 'bt_signature'", Button.class);
    target.bt_new_signature = Utils.findRequiredViewAsType(source, R.id.bt_new_signature, "field 'bt_new_signature'", Button.class);
    // rf_layout is cast to the SmartRefreshLayout library class, so the view with this id in the
    // layout must be one.
    target.rf_layout = Utils.findRequiredViewAsType(source, R.id.rf_layout, "field 'rf_layout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the stored reference be cleared before the fields are nulled.
    ConsultationSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views; any activity code touching
    // these fields after unbind sees null.
    target.llBack = null;
    target.tvTitle = null;
    target.tvStatusType = null;
    target.iv_status_right = null;
    target.tv_price_present = null;
    target.tv_part_price = null;
    target.tv_patient_price = null;
    target.tv_patient_price_money = null;
    target.tv_doctor_price = null;
    target.tv_doctor_price_money = null;
    target.tv_set_price = null;
    target.tvReason = null;
    target.rl_status_layout = null;
    target.iv_signature = null;
    target.iv_new_signature = null;
    target.iv_signature_status = null;
    target.bt_signature = null;
    target.bt_new_signature = null;
    target.rf_layout = null;
  }
}

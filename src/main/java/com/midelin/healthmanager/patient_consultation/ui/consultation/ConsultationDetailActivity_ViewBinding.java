/*
 * Connects the consultation detail activity's view fields to views looked up by id inside a root
 * view, and releases them again on unbind. The one-argument constructor passes the activity
 * window's decor view as that root. The two-argument constructor does the lookups. unbind nulls
 * every field the constructor set and may run only once per binding object, because it clears the
 * stored target on its first call.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.MediumBoldTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConsultationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only from construction until unbind. A null value marks the binding as already cleared,
   * and unbind checks it to refuse a second call.
   */
  private ConsultationDetailActivity target;

  public ConsultationDetailActivity_ViewBinding(ConsultationDetailActivity target) {
    // The decor view holds the whole window content, so every id in the activity's layout can be
    // found. The content view therefore has to be set before this constructor runs, or the
    // required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public ConsultationDetailActivity_ViewBinding(ConsultationDetailActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from source or if the view
    // is not of the requested class. The quoted field name only feeds that error message, so a
    // layout change that drops any of these ids fails here, at bind time.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MediumBoldTextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.titleBgView = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'titleBgView'", LinearLayout.class);
    target.mStatusTitleText = Utils.findRequiredViewAsType(source, R.id.status_title_text, "field 'mStatusTitleText'", TextView.class);
    target.mLineLayout = Utils.findRequiredViewAsType(source, R.id.line_layout, "field 'mLineLayout'", RelativeLayout.class);
    target.mTimeTitleText = Utils.findRequiredViewAsType(source, R.id.time_title_text, "field 'mTimeTitleText'", TextView.class);
    target.mTipsEndText = Utils.findRequiredViewAsType(source, R.id.tips_end_text, "field 'mTipsEndText'", TextView.class);
    // The field and the id have different names. The field holds whatever view the layout marks
    // with patient_name_text.
    target.mDoctorNameText = Utils.findRequiredViewAsType(source, R.id.patient_name_text, "field 'mDoctorNameText'", TextView.class);
    target.mPatientSexText = Utils.findRequiredViewAsType(source, R.id.patient_sex_text, "field 'mPatientSexText'", TextView.class);
    target.mPatientAgeText = Utils.findRequiredViewAsType(source, R.id.patient_age_text, "field 'mPatientAgeText'", TextView.class);
    target.mPatientContentText = Utils.findRequiredViewAsType(source, R.id.patient_content_text, "field 'mPatientContentText'", TextView.class);
    target.mPatientTitlePhotoText = Utils.findRequiredViewAsType(source, R.id.patient_title_photo_text, "field 'mPatientTitlePhotoText'", TextView.class);
    // Only the RecyclerView itself is bound here. Its adapter and layout manager are left to the
    // activity.
    target.mPatientPhotoRecycler = Utils.findRequiredViewAsType(source, R.id.patient_photo_view, "field 'mPatientPhotoRecycler'", RecyclerView.class);
    target.mPrescriptionLin = Utils.findRequiredViewAsType(source, R.id.prescription_lin, "field 'mPrescriptionLin'", LinearLayout.class);
    target.mDialogueLin = Utils.findRequiredViewAsType(source, R.id.dialog_ue_lin, "field 'mDialogueLin'", LinearLayout.class);
    target.inquiryTypeContentText = Utils.findRequiredViewAsType(source, R.id.consultation_type_content_text, "field 'inquiryTypeContentText'", TextView.class);
    target.mConsultationMoneyContentText = Utils.findRequiredViewAsType(source, R.id.consultation_money_content_text, "field 'mConsultationMoneyContentText'", TextView.class);
    target.mConsultationNumberContentText = Utils.findRequiredViewAsType(source, R.id.consultation_number_content_text, "field 'mConsultationNumberContentText'", TextView.class);
    target.mConsultationTimeContentText = Utils.findRequiredViewAsType(source, R.id.consultation_time_content_text, "field 'mConsultationTimeContentText'", TextView.class);
    target.mConsultationCopyText = Utils.findRequiredViewAsType(source, R.id.consultation_copy_text, "field 'mConsultationCopyText'", TextView.class);
    target.mCancelOrderLin = Utils.findRequiredViewAsType(source, R.id.cancel_order_lin, "field 'mCancelOrderLin'", LinearLayout.class);
    target.mCancelOrderButton = Utils.findRequiredViewAsType(source, R.id.cancel_order_button, "field 'mCancelOrderButton'", Button.class);
    target.mConsultationButton = Utils.findRequiredViewAsType(source, R.id.consultation_button, "field 'mConsultationButton'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local so that the field can be cleared first. Any later call then
    // sees null and throws.
    ConsultationDetailActivity target = this.target;
    // A repeated unbind fails loudly instead of being ignored, which exposes double-release bugs
    // in the lifecycle code.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point each listed activity field is null. Activity code that runs after unbind
    // and touches these views gets a NullPointerException rather than a stale view.
    target.llBack = null;
    target.tvTitle = null;
    target.smartRefreshLayout = null;
    target.titleBgView = null;
    target.mStatusTitleText = null;
    target.mLineLayout = null;
    target.mTimeTitleText = null;
    target.mTipsEndText = null;
    target.mDoctorNameText = null;
    target.mPatientSexText = null;
    target.mPatientAgeText = null;
    target.mPatientContentText = null;
    target.mPatientTitlePhotoText = null;
    target.mPatientPhotoRecycler = null;
    target.mPrescriptionLin = null;
    target.mDialogueLin = null;
    target.inquiryTypeContentText = null;
    target.mConsultationMoneyContentText = null;
    target.mConsultationNumberContentText = null;
    target.mConsultationTimeContentText = null;
    target.mConsultationCopyText = null;
    target.mCancelOrderLin = null;
    target.mCancelOrderButton = null;
    target.mConsultationButton = null;
  }
}

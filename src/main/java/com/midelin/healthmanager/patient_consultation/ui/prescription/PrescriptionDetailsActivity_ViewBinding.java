/*
 * Binds twenty views of a prescription details screen to fields of the activity, and releases them
 * again later. The one-argument constructor searches the activity's window decor view, and the
 * two-argument constructor looks up each id inside any given source view. Each lookup goes through
 * ButterKnife's Utils.findRequiredViewAsType, which throws if the id is absent or the view is not
 * of the requested class, so construction either fills every field or fails. unbind clears the
 * same fields and may run only once per binding.
 */
package com.midelin.healthmanager.patient_consultation.ui.prescription;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class PrescriptionDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null by unbind, and that null is what marks the
   * bindings as cleared.
   */
  private PrescriptionDetailsActivity target;

  public PrescriptionDetailsActivity_ViewBinding(PrescriptionDetailsActivity target) {
    // Uses the decor view so the lookups cover the whole window hierarchy, which means the
    // activity's content layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns fields in declaration order; if any lookup throws, the fields already assigned stay
   * set and the binding is not usable.
   */
  public PrescriptionDetailsActivity_ViewBinding(PrescriptionDetailsActivity target, View source) {
    this.target = target;

    // The class argument must match the layout's actual view type; here the id rl_title_back is
    // cast to LinearLayout, and a RelativeLayout in the layout would make this throw. The quoted
    // field description only appears in that error message.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.rl_title_back, "field 'llBack'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.drug_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPrescriptionImage = Utils.findRequiredViewAsType(source, R.id.prescription_image, "field 'mPrescriptionImage'", ImageView.class);
    target.mPersonNameView = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'mPersonNameView'", TextView.class);
    target.mPersonSexView = Utils.findRequiredViewAsType(source, R.id.person_sex, "field 'mPersonSexView'", TextView.class);
    target.mPersonAngeView = Utils.findRequiredViewAsType(source, R.id.person_age, "field 'mPersonAngeView'", TextView.class);
    target.mDepartmentView = Utils.findRequiredViewAsType(source, R.id.prescription_department, "field 'mDepartmentView'", TextView.class);
    target.mDiagnosisView = Utils.findRequiredViewAsType(source, R.id.prescription_diagnosis, "field 'mDiagnosisView'", TextView.class);
    target.mPrescriptionDateView = Utils.findRequiredViewAsType(source, R.id.prescription_date_view, "field 'mPrescriptionDateView'", TextView.class);
    target.mNumberView = Utils.findRequiredViewAsType(source, R.id.prescription_number_view, "field 'mNumberView'", TextView.class);
    // Bound as a RelativeLayout, unlike the LinearLayout sections around it, so the layout must
    // declare this id with that class.
    target.mLookOriginalPrescribe = Utils.findRequiredViewAsType(source, R.id.look_original_prescribe, "field 'mLookOriginalPrescribe'", RelativeLayout.class);
    target.mSupplementaryView = Utils.findRequiredViewAsType(source, R.id.supplementary_view, "field 'mSupplementaryView'", LinearLayout.class);
    target.mSupplementaryTips = Utils.findRequiredViewAsType(source, R.id.supplementary_tips, "field 'mSupplementaryTips'", TextView.class);
    target.mPharmacistView = Utils.findRequiredViewAsType(source, R.id.pharmacist_view, "field 'mPharmacistView'", LinearLayout.class);
    target.mPharmacistTv = Utils.findRequiredViewAsType(source, R.id.pharmacist_text_view, "field 'mPharmacistTv'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mPhysicianTv = Utils.findRequiredViewAsType(source, R.id.physician_text_view, "field 'mPhysicianTv'", TextView.class);
    target.mPrescriptionHead = Utils.findRequiredViewAsType(source, R.id.prescription_head, "field 'mPrescriptionHead'", LinearLayout.class);
    target.mBuyNowBtn = Utils.findRequiredViewAsType(source, R.id.buy_now_btn, "field 'mBuyNowBtn'", TextView.class);
    target.mInquiryInvalid = Utils.findRequiredViewAsType(source, R.id.inquiry_invalid, "field 'mInquiryInvalid'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local so the field can be cleared before the views are released.
    PrescriptionDetailsActivity target = this.target;
    // A second unbind call finds the null target and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views of a hierarchy that is being
    // torn down; accessing these fields after unbind yields null.
    target.llBack = null;
    target.mRecyclerView = null;
    target.mPrescriptionImage = null;
    target.mPersonNameView = null;
    target.mPersonSexView = null;
    target.mPersonAngeView = null;
    target.mDepartmentView = null;
    target.mDiagnosisView = null;
    target.mPrescriptionDateView = null;
    target.mNumberView = null;
    target.mLookOriginalPrescribe = null;
    target.mSupplementaryView = null;
    target.mSupplementaryTips = null;
    target.mPharmacistView = null;
    target.mPharmacistTv = null;
    target.mBottomLayout = null;
    target.mPhysicianTv = null;
    target.mPrescriptionHead = null;
    target.mBuyNowBtn = null;
    target.mInquiryInvalid = null;
  }
}

/*
 * Fills the activity's four view fields from the layout by id, using ButterKnife's required
 * lookups, which fail if a view is missing or has the wrong type. unbind nulls those fields again.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.MediumBoldTextView;

public class QuestioningSummaryActivity_ViewBinding implements Unbinder {
  private QuestioningSummaryActivity target;

  public QuestioningSummaryActivity_ViewBinding(QuestioningSummaryActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public QuestioningSummaryActivity_ViewBinding(QuestioningSummaryActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MediumBoldTextView.class);
    target.mEditTips = Utils.findRequiredViewAsType(source, R.id.edit_tips, "field 'mEditTips'", EditText.class);
    target.mInquirySummaryButton = Utils.findRequiredViewAsType(source, R.id.consultation_sum_button, "field 'mInquirySummaryButton'", Button.class);
  }

  @Override
  public void unbind() {
    QuestioningSummaryActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.mEditTips = null;
    target.mInquirySummaryButton = null;
  }
}

/*
 * Binds nine views of PatientMessageInfoActivity's layout to its fields and sends clicks on
 * ll_back to onViewClicked through a DebouncingOnClickListener. The ll_back view is also kept in
 * llBackView so unbind can detach that listener. unbind nulls the stored target first, so it works
 * only once.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.MediumBoldTextView;
import com.midelin.healthmanager.view.MyGridView;

public class PatientMessageInfoActivity_ViewBinding implements Unbinder {
  private PatientMessageInfoActivity target;

  /**
   * Held only so unbind can remove the click listener from the ll_back view.
   */
  private View llBackView;

  public PatientMessageInfoActivity_ViewBinding(PatientMessageInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatientMessageInfoActivity_ViewBinding(final PatientMessageInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // ll_back is found as a plain View first, so the same view both fills the field after the cast
    // and receives the click listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener ignores a click that comes right after one it has just handled, so
    // a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is declared final in the constructor so the anonymous listener can capture it.
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MediumBoldTextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.patientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patientName'", TextView.class);
    target.patientSex = Utils.findRequiredViewAsType(source, R.id.patient_sex, "field 'patientSex'", TextView.class);
    target.patientAge = Utils.findRequiredViewAsType(source, R.id.patient_age, "field 'patientAge'", TextView.class);
    target.illnessInfoText = Utils.findRequiredViewAsType(source, R.id.illness_info_text, "field 'illnessInfoText'", TextView.class);
    target.patientPicturesLayout = Utils.findRequiredViewAsType(source, R.id.patient_pictures_layout, "field 'patientPicturesLayout'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
  }

  @Override
  public void unbind() {
    PatientMessageInfoActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.titleLayout = null;
    target.patientName = null;
    target.patientSex = null;
    target.patientAge = null;
    target.illnessInfoText = null;
    target.patientPicturesLayout = null;
    target.gridView = null;

    // Removing the listener ends the view's reference, through the anonymous listener, to the
    // activity once bindings are cleared.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}

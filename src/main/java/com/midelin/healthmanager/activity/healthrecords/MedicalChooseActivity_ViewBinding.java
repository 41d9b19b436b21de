/*
 * Looks up the back button, title, save text and answer list of MedicalChooseActivity by resource
 * id into the activity's fields, and clears them again on unbind, following the ButterKnife
 * Unbinder contract.
 */
package com.midelin.healthmanager.activity.healthrecords;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class MedicalChooseActivity_ViewBinding implements Unbinder {
  private MedicalChooseActivity target;

  @UiThread
  public MedicalChooseActivity_ViewBinding(MedicalChooseActivity target) {
    // The decor view is the search root, so the layout must already be set on the window before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalChooseActivity_ViewBinding(MedicalChooseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRighttitle = Utils.findRequiredViewAsType(source, R.id.tv_righttitle, "field 'tvRighttitle'", TextView.class);
    target.rlvMedical = Utils.findRequiredViewAsType(source, R.id.rlv_medical, "field 'rlvMedical'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalChooseActivity target = this.target;
    // Only the first unbind clears the fields; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRighttitle = null;
    target.rlvMedical = null;
  }
}

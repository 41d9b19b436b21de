/*
 * Looks up the views of a HealthRecordsBodyInfosActivity by resource id and stores them in the
 * activity's fields, then clears those fields again on unbind, following the ButterKnife Unbinder
 * contract. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any given root.
 */
package com.midelin.healthmanager.activity.healthrecords;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class HealthRecordsBodyInfosActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared; null marks a binding that has already been
   * released.
   */
  private HealthRecordsBodyInfosActivity target;

  @UiThread
  public HealthRecordsBodyInfosActivity_ViewBinding(HealthRecordsBodyInfosActivity target) {
    // The decor view is the search root, so the activity's content view must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthRecordsBodyInfosActivity_ViewBinding(HealthRecordsBodyInfosActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class; the quoted field name appears in that error.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlvTab = Utils.findRequiredViewAsType(source, R.id.rlv_tab, "field 'rlvTab'", RecyclerView.class);
    target.rlvHistoryData = Utils.findRequiredViewAsType(source, R.id.rlv_history_data, "field 'rlvHistoryData'", SwipeRecyclerView.class);
    target.tvCreateNew = Utils.findRequiredViewAsType(source, R.id.tv_create_new, "field 'tvCreateNew'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvQuestionDescribe = Utils.findRequiredViewAsType(source, R.id.tv_question_describe, "field 'tvQuestionDescribe'", TextView.class);
    target.flQuestionDescribe = Utils.findRequiredViewAsType(source, R.id.fl_question_describe, "field 'flQuestionDescribe'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthRecordsBodyInfosActivity target = this.target;
    // Only the first unbind clears the fields, and any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.rlvTab = null;
    target.rlvHistoryData = null;
    target.tvCreateNew = null;
    target.tvTip = null;
    target.llNoData = null;
    target.tvQuestionDescribe = null;
    target.flQuestionDescribe = null;
  }
}

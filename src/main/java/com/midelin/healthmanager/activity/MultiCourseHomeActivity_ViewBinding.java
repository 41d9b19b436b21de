/*
 * Binds and releases MultiCourseHomeActivity's view fields by resource ID. The constructor assigns
 * each field from a root view, and unbind clears the target and nulls the same fields so the
 * activity no longer holds its views. The fields are package-visible, which lets them be assigned
 * directly from here.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.MyFrontTextView;

public class MultiCourseHomeActivity_ViewBinding implements Unbinder {
  private MultiCourseHomeActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set before
   * this runs, or the lookups fail.
   */
  public MultiCourseHomeActivity_ViewBinding(MultiCourseHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an ID is missing from source or the view is not of the given
   * class; the quoted field name goes into that error message.
   */
  public MultiCourseHomeActivity_ViewBinding(MultiCourseHomeActivity target, View source) {
    this.target = target;

    target.ivCourseBg = Utils.findRequiredViewAsType(source, R.id.iv_course_bg, "field 'ivCourseBg'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseShortIntro = Utils.findRequiredViewAsType(source, R.id.tv_course_short_intro, "field 'tvCourseShortIntro'", TextView.class);
    target.ivCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.iv_course_introduce, "field 'ivCourseIntroduce'", ImageView.class);
    target.numQianka = Utils.findRequiredViewAsType(source, R.id.num_qianka, "field 'numQianka'", MyFrontTextView.class);
    target.numTime = Utils.findRequiredViewAsType(source, R.id.num_time, "field 'numTime'", MyFrontTextView.class);
    target.numFile = Utils.findRequiredViewAsType(source, R.id.num_file, "field 'numFile'", MyFrontTextView.class);
    target.fileTv = Utils.findRequiredViewAsType(source, R.id.file_tv, "field 'fileTv'", TextView.class);
    target.fellLayout = Utils.findRequiredViewAsType(source, R.id.fell_layout, "field 'fellLayout'", RelativeLayout.class);
    target.llCourseAll = Utils.findRequiredViewAsType(source, R.id.ll_course_all, "field 'llCourseAll'", LinearLayout.class);
    target.rlvCourse = Utils.findRequiredViewAsType(source, R.id.rlv_course, "field 'rlvCourse'", RecyclerView.class);
    target.tvCourseEquipment = Utils.findRequiredViewAsType(source, R.id.tv_course_equipment, "field 'tvCourseEquipment'", TextView.class);
    target.btnStartTrain = Utils.findRequiredViewAsType(source, R.id.tv_start_train, "field 'btnStartTrain'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // rl_course_title is looked up as a LinearLayout, matching the field's declared type.
    target.rlCourseTitle = Utils.findRequiredViewAsType(source, R.id.rl_course_title, "field 'rlCourseTitle'", LinearLayout.class);
    target.nsvCourse = Utils.findRequiredViewAsType(source, R.id.nsv_course, "field 'nsvCourse'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    MultiCourseHomeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, and the fields are then nulled through the local
    // copy.
    this.target = null;

    target.ivCourseBg = null;
    target.ivBack = null;
    target.tvCourseName = null;
    target.tvCourseShortIntro = null;
    target.ivCourseIntroduce = null;
    target.numQianka = null;
    target.numTime = null;
    target.numFile = null;
    target.fileTv = null;
    target.fellLayout = null;
    target.llCourseAll = null;
    target.rlvCourse = null;
    target.tvCourseEquipment = null;
    target.btnStartTrain = null;
    target.llBack = null;
    target.tvTitle = null;
    target.rlCourseTitle = null;
    target.nsvCourse = null;
  }
}

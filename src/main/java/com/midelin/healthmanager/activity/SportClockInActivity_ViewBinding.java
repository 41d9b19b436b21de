/*
 * Connects the view fields of SportClockInActivity to views in its inflated layout, and releases
 * them on unbind. The two constructors differ only in the root searched: the activity's decor view
 * or a given view. All lookups run at construction, and unbind reverses every assignment in the
 * same order.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.CursorEditText;
import com.midelin.healthmanager.view.MediumBoldTextView;

/**
 * Binds the 40 view fields of SportClockInActivity to the views in its layout. Every id is required.
 */
public class SportClockInActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what makes a second unbind fail.
   */
  private SportClockInActivity target;

  public SportClockInActivity_ViewBinding(SportClockInActivity target) {
    // The decor view holds these views only after the activity's content view is set, so this must
    // run after that or the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public SportClockInActivity_ViewBinding(SportClockInActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType finds the view by id and casts it to the given class. A missing
    // id or a different type raises an IllegalStateException whose message names the field from
    // the description string, so one mismatched layout view fails the whole bind.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivSportBt = Utils.findRequiredViewAsType(source, R.id.iv_sport_bt, "field 'ivSportBt'", ImageView.class);
    target.ivSport = Utils.findRequiredViewAsType(source, R.id.iv_sport, "field 'ivSport'", ImageView.class);
    target.ivSportTimeBt = Utils.findRequiredViewAsType(source, R.id.iv_sport_time_bt, "field 'ivSportTimeBt'", ImageView.class);
    target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'tvCreatTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRighttitle = Utils.findRequiredViewAsType(source, R.id.tv_righttitle, "field 'tvRighttitle'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.tvSportIv = Utils.findRequiredViewAsType(source, R.id.tv_sport_iv, "field 'tvSportIv'", TextView.class);
    target.tvFoodTime = Utils.findRequiredViewAsType(source, R.id.tv_food_time, "field 'tvFoodTime'", TextView.class);
    target.tvFoodTime1 = Utils.findRequiredViewAsType(source, R.id.tv_food_time1, "field 'tvFoodTime1'", TextView.class);
    target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
    target.tvSportKcal = Utils.findRequiredViewAsType(source, R.id.tv_sport_kcal, "field 'tvSportKcal'", TextView.class);
    target.commentRecycle = Utils.findRequiredViewAsType(source, R.id.comment_recycle, "field 'commentRecycle'", RecyclerView.class);
    target.tvCommentDefult = Utils.findRequiredViewAsType(source, R.id.tv_comment_defult, "field 'tvCommentDefult'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    // tvName must be a MediumBoldTextView in the layout; a plain TextView under that id fails the
    // type check.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MediumBoldTextView.class);
    target.rlSportPhoto = Utils.findRequiredViewAsType(source, R.id.rl_sport_photo, "field 'rlSportPhoto'", RelativeLayout.class);
    target.rlUserinfo = Utils.findRequiredViewAsType(source, R.id.rl_userinfo, "field 'rlUserinfo'", RelativeLayout.class);
    target.llRemarks = Utils.findRequiredViewAsType(source, R.id.ll_remarks, "field 'llRemarks'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvSportMealsection = Utils.findRequiredViewAsType(source, R.id.tv_sport_mealsection, "field 'tvSportMealsection'", TextView.class);
    target.ivFoodMealsectionRight = Utils.findRequiredViewAsType(source, R.id.iv_food_mealsection_right, "field 'ivFoodMealsectionRight'", ImageView.class);
    // rlSportTime and rlSportType are bound as LinearLayout, so their layout views must be
    // LinearLayout or a subclass of it.
    target.rlSportTime = Utils.findRequiredViewAsType(source, R.id.rl_sport_time, "field 'rlSportTime'", LinearLayout.class);
    target.rlSportType = Utils.findRequiredViewAsType(source, R.id.rl_sport_type, "field 'rlSportType'", LinearLayout.class);
    // tvSportTime is bound as a CursorEditText rather than a TextView, so the layout must declare
    // that custom view under tv_sport_time.
    target.tvSportTime = Utils.findRequiredViewAsType(source, R.id.tv_sport_time, "field 'tvSportTime'", CursorEditText.class);
    target.ivSportTypeBt = Utils.findRequiredViewAsType(source, R.id.iv_sport_type_bt, "field 'ivSportTypeBt'", ImageView.class);
    target.rl_sport_start_time = Utils.findRequiredViewAsType(source, R.id.rl_sport_start_time, "field 'rl_sport_start_time'", LinearLayout.class);
    target.ivSportStartTimeBt = Utils.findRequiredViewAsType(source, R.id.iv_sport_start_time_bt, "field 'ivSportStartTimeBt'", ImageView.class);
    // commentEdit is typed as TextView, so an EditText or any other TextView subclass under
    // comment_edit also passes the cast.
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", TextView.class);
    // viewCommentLine and viewLine use findRequiredView without a cast, so any View type is
    // accepted and only a missing id fails.
    target.viewCommentLine = Utils.findRequiredView(source, R.id.view_comment_line, "field 'viewCommentLine'");
    target.tvMm = Utils.findRequiredViewAsType(source, R.id.tv_mm, "field 'tvMm'", TextView.class);
    target.recycleImageShow = Utils.findRequiredViewAsType(source, R.id.recycleImageShow, "field 'recycleImageShow'", RecyclerView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.gv_images = Utils.findRequiredViewAsType(source, R.id.gv_images, "field 'gv_images'", GridView.class);
    target.ivSportTimeRight = Utils.findRequiredViewAsType(source, R.id.iv_sport_time_right, "field 'ivSportTimeRight'", ImageView.class);
    target.tvSportType1 = Utils.findRequiredViewAsType(source, R.id.tv_sport_type1, "field 'tvSportType1'", TextView.class);
    target.tvSportTime1 = Utils.findRequiredViewAsType(source, R.id.tv_sport_time1, "field 'tvSportTime1'", TextView.class);
  }

  @Override
  public void unbind() {
    SportClockInActivity target = this.target;
    // Guards against a second unbind: target is set to null just below, before the fields are
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity keeps no view
    // references after unbinding; a field added to the constructor needs a matching line in this
    // list.
    target.llBack = null;
    target.ivSportBt = null;
    target.ivSport = null;
    target.ivSportTimeBt = null;
    target.tvCreatTime = null;
    target.tvTitle = null;
    target.tvRighttitle = null;
    target.btnCommit = null;
    target.tvSportIv = null;
    target.tvFoodTime = null;
    target.tvFoodTime1 = null;
    target.llCamera = null;
    target.tvSportKcal = null;
    target.commentRecycle = null;
    target.tvCommentDefult = null;
    target.tvComment = null;
    target.llComment = null;
    target.imgHead = null;
    target.tvName = null;
    target.rlSportPhoto = null;
    target.rlUserinfo = null;
    target.llRemarks = null;
    target.etContent = null;
    target.tvSportMealsection = null;
    target.ivFoodMealsectionRight = null;
    target.rlSportTime = null;
    target.rlSportType = null;
    target.tvSportTime = null;
    target.ivSportTypeBt = null;
    target.rl_sport_start_time = null;
    target.ivSportStartTimeBt = null;
    target.commentEdit = null;
    target.viewCommentLine = null;
    target.tvMm = null;
    target.recycleImageShow = null;
    target.viewLine = null;
    target.gv_images = null;
    target.ivSportTimeRight = null;
    target.tvSportType1 = null;
    // After the last field is released the binding is spent; binding again needs a new binding
    // object.
    target.tvSportTime1 = null;
  }
}

/*
 * Links each view field of FoodClockInActivity to the view with the matching id, found under a
 * source view that defaults to the window's decor view. Every lookup is required. Most are typed
 * to the field's widget class; two plain View fields are fetched without a type. A missing id or a
 * class mismatch fails when the binding is created. unbind clears every bound field once and
 * rejects a second call.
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

public class FoodClockInActivity_ViewBinding implements Unbinder {
  private FoodClockInActivity target;

  public FoodClockInActivity_ViewBinding(FoodClockInActivity target) {
    // Searches the decor view, so the activity must have set its content view before this binding
    // is made.
    this(target, target.getWindow().getDecorView());
  }

  public FoodClockInActivity_ViewBinding(FoodClockInActivity target, View source) {
    this.target = target;

    // Each quoted field name appears in the failure message if the id is absent or the view is not
    // of the given class.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRighttitle = Utils.findRequiredViewAsType(source, R.id.tv_righttitle, "field 'tvRighttitle'", TextView.class);
    // The camera and food-image row: a text view, the llCamera container and the ivFood image.
    target.tvFoodIv = Utils.findRequiredViewAsType(source, R.id.tv_food_iv, "field 'tvFoodIv'", TextView.class);
    target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
    target.ivFood = Utils.findRequiredViewAsType(source, R.id.iv_food, "field 'ivFood'", ImageView.class);
    // The comment list is a RecyclerView held inside the llComment container.
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.commentRecycle = Utils.findRequiredViewAsType(source, R.id.comment_recycle, "field 'commentRecycle'", RecyclerView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    // The meal-section row: a label, two images and the RelativeLayout that contains them.
    target.tvFoodMealsection = Utils.findRequiredViewAsType(source, R.id.tv_food_mealsection, "field 'tvFoodMealsection'", TextView.class);
    target.ivFoodMealsectionBt = Utils.findRequiredViewAsType(source, R.id.iv_food_mealsection_bt, "field 'ivFoodMealsectionBt'", ImageView.class);
    target.ivFoodMealsectionRight = Utils.findRequiredViewAsType(source, R.id.iv_food_mealsection_right, "field 'ivFoodMealsectionRight'", ImageView.class);
    target.rlFoodMealsection = Utils.findRequiredViewAsType(source, R.id.rl_food_mealsection, "field 'rlFoodMealsection'", RelativeLayout.class);
    // The time row uses the same layout as the meal-section row: a label, two images and a
    // RelativeLayout.
    target.tvFoodTime = Utils.findRequiredViewAsType(source, R.id.tv_food_time, "field 'tvFoodTime'", TextView.class);
    target.ivFoodTimeBt = Utils.findRequiredViewAsType(source, R.id.iv_food_time_bt, "field 'ivFoodTimeBt'", ImageView.class);
    target.ivFoodTimeRight = Utils.findRequiredViewAsType(source, R.id.iv_food_time_right, "field 'ivFoodTimeRight'", ImageView.class);
    target.rlFoodTime = Utils.findRequiredViewAsType(source, R.id.rl_food_time, "field 'rlFoodTime'", RelativeLayout.class);
    // The EditText and the commit button are bound like every other field, so both are non-null
    // after binding.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.ivFoodBt = Utils.findRequiredViewAsType(source, R.id.iv_food_bt, "field 'ivFoodBt'", ImageView.class);
    target.tvFoodMealsection1 = Utils.findRequiredViewAsType(source, R.id.tv_food_mealsection1, "field 'tvFoodMealsection1'", TextView.class);
    // Fetched as a plain View with no class check, unlike the typed lookups around it.
    target.viewCommentLine = Utils.findRequiredView(source, R.id.view_comment_line, "field 'viewCommentLine'");
    target.tvFoodTime1 = Utils.findRequiredViewAsType(source, R.id.tv_food_time1, "field 'tvFoodTime1'", TextView.class);
    target.llRemarks = Utils.findRequiredViewAsType(source, R.id.ll_remarks, "field 'llRemarks'", LinearLayout.class);
    target.tvCommentDefult = Utils.findRequiredViewAsType(source, R.id.tv_comment_defult, "field 'tvCommentDefult'", TextView.class);
    // Another plain View with no type check, bound the same way as viewCommentLine.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // The user-info block: image, name and creation-time text inside rlUserinfo.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'tvCreatTime'", TextView.class);
    target.rlUserinfo = Utils.findRequiredViewAsType(source, R.id.rl_userinfo, "field 'rlUserinfo'", RelativeLayout.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", TextView.class);
    // Images are bound twice, as a GridView field and as a RecyclerView field; both must exist in
    // the layout or binding fails.
    target.gv_images = Utils.findRequiredViewAsType(source, R.id.gv_images, "field 'gv_images'", GridView.class);
    target.recycleImageShow = Utils.findRequiredViewAsType(source, R.id.recycleImageShow, "field 'recycleImageShow'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FoodClockInActivity target = this.target;
    // target is set to null on the first unbind, so a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here. A field added there must also be nulled
    // here, or the activity keeps a reference to that view after unbinding.
    target.llBack = null;
    target.tvTitle = null;
    target.tvRighttitle = null;
    target.tvFoodIv = null;
    target.llCamera = null;
    target.ivFood = null;
    target.tvComment = null;
    target.commentRecycle = null;
    target.llComment = null;
    target.tvFoodMealsection = null;
    target.ivFoodMealsectionBt = null;
    target.ivFoodMealsectionRight = null;
    target.rlFoodMealsection = null;
    target.tvFoodTime = null;
    target.ivFoodTimeBt = null;
    target.ivFoodTimeRight = null;
    target.rlFoodTime = null;
    target.etContent = null;
    target.btnCommit = null;
    target.ivFoodBt = null;
    target.tvFoodMealsection1 = null;
    target.viewCommentLine = null;
    target.tvFoodTime1 = null;
    target.llRemarks = null;
    target.tvCommentDefult = null;
    target.viewLine = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvCreatTime = null;
    target.rlUserinfo = null;
    target.commentEdit = null;
    // After unbind these grid and list fields are null; activity code that runs later must not use
    // them.
    target.gv_images = null;
    target.recycleImageShow = null;
  }
}

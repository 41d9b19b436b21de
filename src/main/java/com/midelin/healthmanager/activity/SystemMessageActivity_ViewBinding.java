/*
 * Connects the activity's @BindView fields to views in a view tree. Construction looks up each ID
 * in the source view and assigns the typed result to the matching field of the target activity.
 * unbind reverses this by clearing every one of those fields. The set of IDs, field names and view
 * types here must match the activity's annotated fields and the layout, or binding fails at
 * construction.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private SystemMessageActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this
   * runs or the required lookups find nothing.
   */
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if its ID is absent from source or the view is not of
   * the given type. The quoted field name is used only in that error message, so the first bad
   * entry stops the whole binding.
   */
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
    this.target = target;
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRighttitle = Utils.findRequiredViewAsType(source, R.id.tv_righttitle, "field 'tvRighttitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.imgGroup = Utils.findRequiredViewAsType(source, R.id.img_group, "field 'imgGroup'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.tvGroupname = Utils.findRequiredViewAsType(source, R.id.tv_groupname, "field 'tvGroupname'", TextView.class);
    target.tvGroupintro = Utils.findRequiredViewAsType(source, R.id.tv_groupintro, "field 'tvGroupintro'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.btnRefuse = Utils.findRequiredViewAsType(source, R.id.btn_refuse, "field 'btnRefuse'", Button.class);
    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btnAgree'", Button.class);
    target.llOwner = Utils.findRequiredViewAsType(source, R.id.ll_owner, "field 'llOwner'", LinearLayout.class);
    target.imgGroup2 = Utils.findRequiredViewAsType(source, R.id.img_group2, "field 'imgGroup2'", ImageView.class);
    target.cardView2 = Utils.findRequiredViewAsType(source, R.id.card_view2, "field 'cardView2'", CardView.class);
    target.tvGroupname2 = Utils.findRequiredViewAsType(source, R.id.tv_groupname2, "field 'tvGroupname2'", TextView.class);
    target.tvGroupintro2 = Utils.findRequiredViewAsType(source, R.id.tv_groupintro2, "field 'tvGroupintro2'", TextView.class);
    target.tvApply2 = Utils.findRequiredViewAsType(source, R.id.tv_apply2, "field 'tvApply2'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.llNoowner = Utils.findRequiredViewAsType(source, R.id.ll_noowner, "field 'llNoowner'", LinearLayout.class);
    target.btnStatus = Utils.findRequiredViewAsType(source, R.id.btn_status, "field 'btnStatus'", Button.class);
    target.rlApplymsg = Utils.findRequiredViewAsType(source, R.id.rl_applymsg, "field 'rlApplymsg'", LinearLayout.class);
    target.llAccorrefu = Utils.findRequiredViewAsType(source, R.id.ll_accorrefu, "field 'llAccorrefu'", LinearLayout.class);
    target.tvRefusemsg = Utils.findRequiredViewAsType(source, R.id.tv_refusemsg, "field 'tvRefusemsg'", TextView.class);
  }

  /**
   * Can run once per instance: the second call finds target null and throws. The reference is
   * cleared before the fields, and afterwards any code in the activity that touches these views,
   * such as a late IM or HTTP callback, finds null.
   */
  @Override
  public void unbind() {
    SystemMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRighttitle = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvCity = null;
    target.tvSex = null;
    target.tvAge = null;
    target.llMiddle = null;
    target.tvIntro = null;
    target.imgGroup = null;
    target.cardView = null;
    target.tvGroupname = null;
    target.tvGroupintro = null;
    target.tvApply = null;
    target.tvTime = null;
    target.btnRefuse = null;
    target.btnAgree = null;
    target.llOwner = null;
    target.imgGroup2 = null;
    target.cardView2 = null;
    target.tvGroupname2 = null;
    target.tvGroupintro2 = null;
    target.tvApply2 = null;
    target.tvTime2 = null;
    target.llNoowner = null;
    target.btnStatus = null;
    target.rlApplymsg = null;
    target.llAccorrefu = null;
    target.tvRefusemsg = null;
  }
}

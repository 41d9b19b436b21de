/*
 * Looks up each widget of the group info screen by resource ID under a root view and stores it in
 * the matching package-visible field of a GroupInfoActivity, then clears those fields again on
 * unbind. The one-argument constructor delegates to the two-argument one with the window decor
 * view as the root, so the activity's content must already be in its window. The target reference
 * doubles as the bound flag, so unbind can succeed only once per instance.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written; unbind sets it to null, which marks this binding as
   * cleared.
   */
  private GroupInfoActivity target;

  /**
   * Searching from the decor view means every ID below must exist somewhere in the activity's
   * whole window hierarchy.
   */
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException when the ID is absent from source or the view is not
   * of the requested class; the quoted field text is used only in that error message. Binding
   * stops at the first failure, so the later fields stay unset.
   */
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRighttitle = Utils.findRequiredViewAsType(source, R.id.tv_righttitle, "field 'tvRighttitle'", TextView.class);
    target.imgGroup = Utils.findRequiredViewAsType(source, R.id.img_group, "field 'imgGroup'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.tvGroupname = Utils.findRequiredViewAsType(source, R.id.tv_groupname, "field 'tvGroupname'", TextView.class);
    target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrcode'", ImageView.class);
    target.tvJianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvJianjie'", TextView.class);
    // tvOpen is looked up as a LinearLayout, not a TextView, so the activity's field must be
    // declared with a type that accepts a LinearLayout.
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", LinearLayout.class);
    target.groupManager = Utils.findRequiredViewAsType(source, R.id.group_manager, "field 'groupManager'", RelativeLayout.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.tvMembernum = Utils.findRequiredViewAsType(source, R.id.tv_membernum, "field 'tvMembernum'", TextView.class);
    target.imgMember = Utils.findRequiredViewAsType(source, R.id.img_member, "field 'imgMember'", ImageView.class);
    target.rvGroupmember = Utils.findRequiredViewAsType(source, R.id.rv_groupmember, "field 'rvGroupmember'", RecyclerView.class);
    target.groupMember = Utils.findRequiredViewAsType(source, R.id.group_member, "field 'groupMember'", RelativeLayout.class);
    target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.btnSwitch, "field 'btnSwitch'", Switch.class);
    target.llTotop = Utils.findRequiredViewAsType(source, R.id.ll_totop, "field 'llTotop'", LinearLayout.class);
    target.btnDonot = Utils.findRequiredViewAsType(source, R.id.btn_donot, "field 'btnDonot'", Switch.class);
    target.llDonot = Utils.findRequiredViewAsType(source, R.id.ll_donot, "field 'llDonot'", LinearLayout.class);
    target.rlGroupComplain = Utils.findRequiredViewAsType(source, R.id.rl_group_complain, "field 'rlGroupComplain'", RelativeLayout.class);
    target.btnLogoutGroup = Utils.findRequiredViewAsType(source, R.id.btn_logout_group, "field 'btnLogoutGroup'", TextView.class);
    target.rlMembers = Utils.findRequiredViewAsType(source, R.id.rl_members, "field 'rlMembers'", RelativeLayout.class);
    // line2 uses the untyped lookup, so any View is accepted and no class check is made.
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.imgOpen = Utils.findRequiredViewAsType(source, R.id.img_open, "field 'imgOpen'", ImageView.class);
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    target.groupManagerTv = Utils.findRequiredViewAsType(source, R.id.group_manager_tv, "field 'groupManagerTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    GroupInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRighttitle = null;
    target.imgGroup = null;
    target.cardView = null;
    target.tvGroupname = null;
    target.imgQrcode = null;
    target.tvJianjie = null;
    target.tvOpen = null;
    target.groupManager = null;
    target.tvMember = null;
    target.tvMembernum = null;
    target.imgMember = null;
    target.rvGroupmember = null;
    target.groupMember = null;
    target.btnSwitch = null;
    target.llTotop = null;
    target.btnDonot = null;
    target.llDonot = null;
    target.rlGroupComplain = null;
    target.btnLogoutGroup = null;
    target.rlMembers = null;
    target.line2 = null;
    target.tvClose = null;
    target.imgOpen = null;
    target.rlAdd = null;
    target.groupManagerTv = null;
    target.scrollView = null;
  }
}

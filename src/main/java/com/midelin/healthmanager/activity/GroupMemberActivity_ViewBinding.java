/*
 * Finds the member list screen's widgets by ID under a root view and assigns them to the matching
 * fields of GroupMemberActivity, including the pinyin SideBar and the list of sorted members;
 * unbind nulls them again. The one-argument constructor searches from the window decor view, and a
 * missing ID or wrong view class makes the lookup throw IllegalStateException.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.pinyinsort.SideBar;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written; null after unbind, which marks this binding as cleared.
   */
  private GroupMemberActivity target;

  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupMemberActivity_ViewBinding(GroupMemberActivity target, View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRighttitle = Utils.findRequiredViewAsType(source, R.id.tv_righttitle, "field 'tvRighttitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.imgV = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'imgV'", ImageView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    // rvGroupmember is looked up as a ListView, matching the ListView field type in the activity
    // despite its name.
    target.rvGroupmember = Utils.findRequiredViewAsType(source, R.id.rv_groupmember, "field 'rvGroupmember'", ListView.class);
    target.groupMemberTv = Utils.findRequiredViewAsType(source, R.id.tv_cy, "field 'groupMemberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second call throw IllegalStateException instead of
    // running twice; afterwards the activity keeps no reference to any of these views.
    GroupMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.nestedScrollView = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRighttitle = null;
    target.imgHead = null;
    target.imgV = null;
    target.tvRealName = null;
    target.tvNickName = null;
    target.sidebar = null;
    target.rvGroupmember = null;
    target.groupMemberTv = null;
  }
}

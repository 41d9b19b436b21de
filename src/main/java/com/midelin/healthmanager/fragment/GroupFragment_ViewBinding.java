/*
 * Binds and releases GroupFragment's annotated view fields. The constructor looks up each view by
 * its ID in the source view, casts it to the field's type and assigns it to the target fragment.
 * unbind sets all those fields back to null and drops the target, so it is meant to be called
 * once, after the views are no longer needed.
 */
package com.midelin.healthmanager.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

public class GroupFragment_ViewBinding implements Unbinder {
  private GroupFragment target;

  /**
   * Utils.findRequiredViewAsType fails with an exception naming the field when a view is missing
   * or has the wrong type, so a layout without any of these eight IDs cannot bind.
   */
  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    target.conversationLayout = Utils.findRequiredViewAsType(source, R.id.conversation_layout, "field 'conversationLayout'", ConversationLayout.class);
    target.imgCreatgroup = Utils.findRequiredViewAsType(source, R.id.img_creatgroup, "field 'imgCreatgroup'", ImageView.class);
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'imgScan'", ImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.rlAllgroup = Utils.findRequiredViewAsType(source, R.id.rl_allgroup, "field 'rlAllgroup'", RelativeLayout.class);
    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.noGroupLayout = Utils.findRequiredViewAsType(source, R.id.no_group_layout, "field 'noGroupLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GroupFragment target = this.target;
    // A second call finds the target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversationLayout = null;
    target.imgCreatgroup = null;
    target.imgScan = null;
    target.rlSearch = null;
    target.rlAllgroup = null;
    target.rvGroup = null;
    target.nestedScrollView = null;
    target.noGroupLayout = null;
  }
}

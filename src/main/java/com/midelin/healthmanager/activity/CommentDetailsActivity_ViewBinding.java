/*
 * Fills the view fields of a CommentDetailsActivity with views looked up by id under one root
 * view, and clears them again in unbind. The one-argument constructor roots the lookup at the
 * window's decor view, so the activity's content must already be set when the binding is built.
 * Every lookup is required: a missing id or a view of another class stops construction with an
 * exception naming the field. After unbind the target's fields read null, and a second unbind
 * throws.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the comment details page's title bar, the comment's header row, its reply list and the reply bar.
 */
public class CommentDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as released.
   */
  private CommentDetailsActivity target;

  /**
   * Roots the lookup at the window's decor view, which covers the whole activity layout.
   */
  public CommentDetailsActivity_ViewBinding(CommentDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentDetailsActivity_ViewBinding(CommentDetailsActivity target, View source) {
    this.target = target;

    // Each call searches source for the id, checks the class and assigns the field; the quoted
    // text is used only in the error message when the view is absent or of another type.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRighttitle = Utils.findRequiredViewAsType(source, R.id.tv_righttitle, "field 'tvRighttitle'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgV = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'imgV'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLikenum = Utils.findRequiredViewAsType(source, R.id.tv_likenum, "field 'tvLikenum'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    target.rlLike = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCommentnum = Utils.findRequiredViewAsType(source, R.id.tv_commentnum, "field 'tvCommentnum'", TextView.class);
    target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rvReply'", RecyclerView.class);
    target.rlCommentItem = Utils.findRequiredViewAsType(source, R.id.rl_comment_item, "field 'rlCommentItem'", RelativeLayout.class);
    target.rlPersonal = Utils.findRequiredViewAsType(source, R.id.rl_personal, "field 'rlPersonal'", RelativeLayout.class);
    // rlComment is filled from the et_comment id, so that view must stay a RelativeLayout in the
    // layout.
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'rlComment'", RelativeLayout.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    CommentDetailsActivity target = this.target;
    // A second call finds target already null and fails here with a clear message, instead of a
    // NullPointerException on the field writes below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even while the activity object is
    // still referenced.
    target.llBack = null;
    target.tvTitle = null;
    target.tvRighttitle = null;
    target.imgDelete = null;
    target.imgHead = null;
    target.tvName = null;
    target.imgV = null;
    target.tvTime = null;
    target.tvLikenum = null;
    target.imgLike = null;
    target.rlLike = null;
    target.tvContent = null;
    target.tvCommentnum = null;
    target.rvReply = null;
    target.rlCommentItem = null;
    target.rlPersonal = null;
    target.rlComment = null;
    target.smartrefreshlayout = null;
    target.scrollView = null;
  }
}

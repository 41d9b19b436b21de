/*
 * Writes 40 required views of PostDetailsActivity's layout into its fields and nulls the same 40
 * in unbind. Each is located by id under a single root and checked against its class. An absent or
 * mistyped view stops construction with an exception that names the field, so a layout edit that
 * drops or retypes any of these ids breaks the activity at binding time. No click listeners are
 * set here, and unbind may run only once.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.webkit.WebView;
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
 * Binds the article page's title bar, author rows, counts, web view, related and comment lists and bottom bar.
 */
public class PostDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what marks the bindings as
   * released.
   */
  private PostDetailsActivity target;

  /**
   * Uses the decor view as root, so the layout must already be set on the window.
   */
  public PostDetailsActivity_ViewBinding(PostDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostDetailsActivity_ViewBinding(PostDetailsActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCommentnum = Utils.findRequiredViewAsType(source, R.id.tv_commentnum, "field 'tvCommentnum'", TextView.class);
    target.tvLooknum = Utils.findRequiredViewAsType(source, R.id.tv_looknum, "field 'tvLooknum'", TextView.class);
    target.tvLikenum = Utils.findRequiredViewAsType(source, R.id.tv_likenum, "field 'tvLikenum'", TextView.class);
    target.tvPostname = Utils.findRequiredViewAsType(source, R.id.tv_postname, "field 'tvPostname'", TextView.class);
    // webview must be a platform android.webkit.WebView; another web view class in the layout
    // fails the class check.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.img_shade = Utils.findRequiredViewAsType(source, R.id.img_shade, "field 'img_shade'", ImageView.class);
    // The recommend and comment lists are separate RecyclerViews, and both must exist in the
    // layout even when a list has no items.
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    target.rlLike = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
    target.imgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'imgComment'", ImageView.class);
    // etCommentnum and etLikenum only need to be TextViews; any subclass passes the class check.
    target.etCommentnum = Utils.findRequiredViewAsType(source, R.id.et_commentnum, "field 'etCommentnum'", TextView.class);
    target.etLikenum = Utils.findRequiredViewAsType(source, R.id.et_likenum, "field 'etLikenum'", TextView.class);
    // smartrefreshlayout must be the com.scwang SmartRefreshLayout class; other refresh layouts
    // fail the check.
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    // etComment and rlComment are two distinct RelativeLayouts, found by the et_comment and
    // rl_comment ids.
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", RelativeLayout.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.imgV = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'imgV'", ImageView.class);
    target.rlPersonal = Utils.findRequiredViewAsType(source, R.id.rl_personal, "field 'rlPersonal'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    // rightImageMore is a RelativeLayout, not an image, and is separate from the imgMore icon
    // bound above.
    target.rightImageMore = Utils.findRequiredViewAsType(source, R.id.rightImageMore, "field 'rightImageMore'", RelativeLayout.class);
    // tvAllCommentNum is a third comment count text, apart from tvCommentnum and etCommentnum.
    target.tvAllCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_all_comment_num, "field 'tvAllCommentNum'", TextView.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    // The web-prefixed views are bound separately from tvName, imgHead and imgV, so each set must
    // exist in the layout.
    target.webpersonal = Utils.findRequiredViewAsType(source, R.id.webpersonal, "field 'webpersonal'", RelativeLayout.class);
    target.imgWebv = Utils.findRequiredViewAsType(source, R.id.img_webv, "field 'imgWebv'", ImageView.class);
    target.imgWebhead = Utils.findRequiredViewAsType(source, R.id.img_webhead, "field 'imgWebhead'", ImageView.class);
    target.tvWebname = Utils.findRequiredViewAsType(source, R.id.tv_webname, "field 'tvWebname'", TextView.class);
    target.tvWebtitle = Utils.findRequiredViewAsType(source, R.id.tv_webtitle, "field 'tvWebtitle'", TextView.class);
    // all_layout and llNolist must be LinearLayouts; the check rejects any other container class.
    target.all_layout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'all_layout'", LinearLayout.class);
    target.llNolist = Utils.findRequiredViewAsType(source, R.id.ll_nolist, "field 'llNolist'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostDetailsActivity target = this.target;
    // A repeated unbind fails here with a clear message rather than a NullPointerException on the
    // first field write.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch any of these fields; each reads null.
    target.imgBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvCommentnum = null;
    target.tvLooknum = null;
    target.tvLikenum = null;
    target.tvPostname = null;
    // Nulling the WebView field only drops the reference; it does not stop or destroy the WebView.
    target.webview = null;
    target.tvRecommend = null;
    target.img_shade = null;
    target.rvRecommend = null;
    target.rvComment = null;
    target.imgLike = null;
    target.rlLike = null;
    target.imgComment = null;
    target.etCommentnum = null;
    target.etLikenum = null;
    target.smartrefreshlayout = null;
    target.etComment = null;
    target.rlComment = null;
    target.imgMore = null;
    target.rlShare = null;
    target.imgHead = null;
    target.llTop = null;
    target.rlTime = null;
    target.imgV = null;
    target.rlPersonal = null;
    target.scrollView = null;
    target.rlTitlebar = null;
    target.rightImageMore = null;
    target.tvAllCommentNum = null;
    target.imgTitle = null;
    target.webpersonal = null;
    target.imgWebv = null;
    target.imgWebhead = null;
    target.tvWebname = null;
    target.tvWebtitle = null;
    target.all_layout = null;
    target.llNolist = null;
  }
}

/*
 * Attaches twenty-five views of VideoPlayerActivity to its fields by id and class, and nulls the
 * same fields on unbind. The constructor resolves each field with a required lookup, so a layout
 * that lacks any of these ids, or holds a view of another class under one, fails while binding
 * rather than later when the field is used. unbind drops the holder's own reference first and then
 * every field.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.tencent.liteav.demo.play.VideoPlayerView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // The decor view covers the whole window, so every id below must be somewhere in the
    // activity's view tree once its content is set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    // The expected class is VideoPlayerView, so the layout must declare that view type, or a
    // subclass of it, under superVodPlayerView.
    target.superVodPlayerView = Utils.findRequiredViewAsType(source, R.id.superVodPlayerView, "field 'superVodPlayerView'", VideoPlayerView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    // Field and id names differ here: tvCommentnum is found under tv_comment_all_num, so renaming
    // either side means changing this line too.
    target.tvCommentnum = Utils.findRequiredViewAsType(source, R.id.tv_comment_all_num, "field 'tvCommentnum'", TextView.class);
    // etComment is typed as RelativeLayout, so whatever the layout declares under et_comment must
    // be a RelativeLayout or the lookup throws.
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", RelativeLayout.class);
    target.img_shade = Utils.findRequiredViewAsType(source, R.id.img_shade, "field 'img_shade'", ImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.llNowifi = Utils.findRequiredViewAsType(source, R.id.ll_nowifi, "field 'llNowifi'", LinearLayout.class);
    target.llNolist = Utils.findRequiredViewAsType(source, R.id.ll_nolist, "field 'llNolist'", LinearLayout.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    // Underscored field names such as video_bottom are used as they stand; the quoted string only
    // labels the error message.
    target.video_bottom = Utils.findRequiredViewAsType(source, R.id.video_bottom, "field 'video_bottom'", LinearLayout.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.imgCloseRecommend = Utils.findRequiredViewAsType(source, R.id.img_close_recommend, "field 'imgCloseRecommend'", ImageView.class);
    target.video_image = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'video_image'", ImageView.class);
    target.video_img_head = Utils.findRequiredViewAsType(source, R.id.video_img_head, "field 'video_img_head'", ImageView.class);
    target.video_tv_name = Utils.findRequiredViewAsType(source, R.id.video_tv_name, "field 'video_tv_name'", TextView.class);
    target.video_tv_video_title = Utils.findRequiredViewAsType(source, R.id.video_tv_video_title, "field 'video_tv_video_title'", TextView.class);
    target.img_video_details2 = Utils.findRequiredViewAsType(source, R.id.img_video_details2, "field 'img_video_details2'", ImageView.class);
    // down_text is bound as a RelativeLayout, so the layout must use that class for this id.
    target.down_text = Utils.findRequiredViewAsType(source, R.id.down_text, "field 'down_text'", RelativeLayout.class);
    target.video_faild = Utils.findRequiredViewAsType(source, R.id.video_faild, "field 'video_faild'", ImageView.class);
    target.ll_nolist_more = Utils.findRequiredViewAsType(source, R.id.ll_nolist_more, "field 'll_nolist_more'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes a repeated unbind throw
    // IllegalStateException.
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These clears must match the twenty-five fields bound above; a field added to only one list
    // would stay referenced or never be set.
    target.imgBack = null;
    target.imgMore = null;
    target.superVodPlayerView = null;
    target.rlTitlebar = null;
    target.llComment = null;
    target.imgClose = null;
    target.rvComment = null;
    target.tvCommentnum = null;
    target.etComment = null;
    target.img_shade = null;
    target.imgPlay = null;
    target.llNowifi = null;
    target.llNolist = null;
    target.llRecommend = null;
    target.video_bottom = null;
    target.rvRecommend = null;
    target.imgCloseRecommend = null;
    target.video_image = null;
    target.video_img_head = null;
    target.video_tv_name = null;
    target.video_tv_video_title = null;
    target.img_video_details2 = null;
    target.down_text = null;
    target.video_faild = null;
    target.ll_nolist_more = null;
  }
}

/*
 * Binds the views in CourseDetailsActivity's layout to the activity's fields, and clears them
 * again when unbind is called. The constructor looks up each view by its resource ID, and the
 * lookup throws if the view is missing or has the wrong type. unbind sets every bound field back
 * to null. It may run only once; a second call throws.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.tencent.liteav.demo.play.SuperPlayerView;

public class CourseDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity; set to null on the first unbind, which is how a
   * repeated call is detected.
   */
  private CourseDetailsActivity target;

  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
    // Searches the whole window's decor view, so it only succeeds once the activity's content view
    // is set; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any view that contains all the listed IDs; every lookup below searches under
   * it.
   */
  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the ID is absent or the view cannot be cast to
    // the given class; the quoted field name is used only in that error message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPlaynum = Utils.findRequiredViewAsType(source, R.id.tv_playnum, "field 'tvPlaynum'", TextView.class);
    target.imgUserhead = Utils.findRequiredViewAsType(source, R.id.img_userhead, "field 'imgUserhead'", ImageView.class);
    target.tvAuthorname = Utils.findRequiredViewAsType(source, R.id.tv_authorname, "field 'tvAuthorname'", TextView.class);
    target.authorinfo = Utils.findRequiredViewAsType(source, R.id.authorinfo, "field 'authorinfo'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    target.tvLikenum = Utils.findRequiredViewAsType(source, R.id.tv_likenum, "field 'tvLikenum'", TextView.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.rvClasshour = Utils.findRequiredViewAsType(source, R.id.rv_classhour, "field 'rvClasshour'", RecyclerView.class);
    target.tvAllclass = Utils.findRequiredViewAsType(source, R.id.tv_allclass, "field 'tvAllclass'", TextView.class);
    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
    target.superVodPlayerView = Utils.findRequiredViewAsType(source, R.id.superVodPlayerView, "field 'superVodPlayerView'", SuperPlayerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
    // The three line views are bound as plain View with findRequiredView, so only their presence
    // is checked, not their type.
    target.relatedline = Utils.findRequiredView(source, R.id.relatedline, "field 'relatedline'");
    target.tvRelated = Utils.findRequiredViewAsType(source, R.id.tv_related, "field 'tvRelated'", TextView.class);
    target.moreLine = Utils.findRequiredView(source, R.id.more_line, "field 'moreLine'");
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.classline = Utils.findRequiredView(source, R.id.classline, "field 'classline'");
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.llNoWifi = Utils.findRequiredViewAsType(source, R.id.ll_nowifi, "field 'llNoWifi'", LinearLayout.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and nulls the field before clearing, so a second unbind fails
    // the check instead of clearing again.
    CourseDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to each bound view so they are not used after unbinding.
    target.imgBack = null;
    target.tvTitle = null;
    target.tvPlaynum = null;
    target.imgUserhead = null;
    target.tvAuthorname = null;
    target.authorinfo = null;
    target.tvIntro = null;
    target.tvDetails = null;
    target.llShare = null;
    target.imgLike = null;
    target.tvLikenum = null;
    target.llLike = null;
    target.rvClasshour = null;
    target.tvAllclass = null;
    target.rvGroup = null;
    target.rvMore = null;
    target.superVodPlayerView = null;
    target.scrollView = null;
    target.tvCourse = null;
    target.relatedline = null;
    target.tvRelated = null;
    target.moreLine = null;
    target.tvMore = null;
    target.classline = null;
    target.tvZan = null;
    target.llNoWifi = null;
    target.imgPlay = null;
  }
}

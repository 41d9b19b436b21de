/*
 * Binds the diet-detail screen's views to fields on a DietDetailActivity and sends clicks on five
 * of them to the activity's single click handler. The constructor finds each view by id under a
 * root view, casts it to the field's declared type, and stores it in the activity. Any view that
 * needs a click listener is also kept in a field here. unbind must run once, after binding, and
 * reverses all of this by nulling the activity's fields and detaching the stored listeners.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.DietTabView;

public class DietDetailActivity_ViewBinding implements Unbinder {
  private DietDetailActivity target;

  /**
   * This field and the four below keep the clickable views so unbind can remove their listeners
   * after the activity's own fields have been nulled.
   */
  private View llBackView;

  private View titleRightTvView;

  private View userImageUrlView;

  private View theLastClockTvView;

  private View nextClockTvView;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be set on the
   * activity (setContentView) or every required lookup fails.
   */
  public DietDetailActivity_ViewBinding(DietDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call throws if the id is missing from source
   * or the view has a different type; the quoted description is what names the failing field in
   * that error.
   */
  public DietDetailActivity_ViewBinding(final DietDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops further clicks that arrive before it re-enables itself on the
    // next main-thread post, so fast double taps reach the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same onViewClicked with the tapped view, so the
        // activity must tell them apart by that view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_righttitle and tv_right_title are two different ids; only the second one, bound to
    // titleRightTv, gets a click listener.
    target.tvRighttitle = Utils.findRequiredViewAsType(source, R.id.tv_righttitle, "field 'tvRighttitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'titleRightTv' and method 'onViewClicked'");
    target.titleRightTv = Utils.castView(view, R.id.tv_right_title, "field 'titleRightTv'", TextView.class);
    titleRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon_img, "field 'userIcon'", ImageView.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tabView'", DietTabView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.uploadTimeTv = Utils.findRequiredViewAsType(source, R.id.upload_time_tv, "field 'uploadTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_image_url, "field 'userImageUrlImg' and method 'onViewClicked'");
    target.userImageUrlImg = Utils.castView(view, R.id.user_image_url, "field 'userImageUrlImg'", ImageView.class);
    userImageUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dietValueTv = Utils.findRequiredViewAsType(source, R.id.diet_value_tv, "field 'dietValueTv'", TextView.class);
    target.dietTimeValueTv = Utils.findRequiredViewAsType(source, R.id.diet_time_value_tv, "field 'dietTimeValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.the_last_clock_tv, "field 'theLastClockTv' and method 'onViewClicked'");
    target.theLastClockTv = Utils.castView(view, R.id.the_last_clock_tv, "field 'theLastClockTv'", TextView.class);
    theLastClockTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_clock_tv, "field 'nextClockTv' and method 'onViewClicked'");
    target.nextClockTv = Utils.castView(view, R.id.next_clock_tv, "field 'nextClockTv'", TextView.class);
    nextClockTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userWriteCommentEdit = Utils.findRequiredViewAsType(source, R.id.user_write_comment_edit, "field 'userWriteCommentEdit'", EditText.class);
    target.commentImg = Utils.findRequiredViewAsType(source, R.id.comment_img, "field 'commentImg'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind call fail with
    // IllegalStateException instead of clearing the fields twice.
    DietDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRighttitle = null;
    target.titleRightTv = null;
    target.userIcon = null;
    target.tabView = null;
    target.userNameTv = null;
    target.uploadTimeTv = null;
    target.userImageUrlImg = null;
    target.dietValueTv = null;
    target.dietTimeValueTv = null;
    target.theLastClockTv = null;
    target.nextClockTv = null;
    target.userWriteCommentEdit = null;
    target.commentImg = null;
    target.scrollView = null;

    // The stored views are used here because the matching activity fields were set to null just
    // above.
    llBackView.setOnClickListener(null);
    llBackView = null;
    titleRightTvView.setOnClickListener(null);
    titleRightTvView = null;
    userImageUrlView.setOnClickListener(null);
    userImageUrlView = null;
    theLastClockTvView.setOnClickListener(null);
    theLastClockTvView = null;
    nextClockTvView.setOnClickListener(null);
    nextClockTvView = null;
  }
}

/*
 * Connects nine WeekReportDetailActivity view fields to views found by id, and routes clicks on
 * two back layouts, ll_back1 and ll_back, to the same onViewClicked method. The clicked view is
 * passed through, so onViewClicked can tell the two apart by its id. unbind nulls every field and
 * detaches both listeners, and a second unbind throws IllegalStateException.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class WeekReportDetailActivity_ViewBinding implements Unbinder {
  private WeekReportDetailActivity target;

  private View view7f090355;

  private View view7f090354;

  @UiThread
  public WeekReportDetailActivity_ViewBinding(WeekReportDetailActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeekReportDetailActivity_ViewBinding(final WeekReportDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    // The view is kept in view7f090355 so that unbind can remove this listener later.
    view = Utils.findRequiredView(source, R.id.ll_back1, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back1, "field 'llBack'", LinearLayout.class);
    view7f090355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView field is bound to the view with id scrollView; a view of another type there
    // makes findRequiredViewAsType throw.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.img_empty_list, "field 'emptyView'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    // A second, separate back view, bound to llBackLef and kept in view7f090354, with the same
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBackLef' and method 'onViewClicked'");
    target.llBackLef = Utils.castView(view, R.id.ll_back, "field 'llBackLef'", LinearLayout.class);
    view7f090354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitleCenter'", TextView.class);
    target.titleRealNameTv = Utils.findRequiredViewAsType(source, R.id.user_real_name_tv, "field 'titleRealNameTv'", TextView.class);
    target.titleNickNameTv = Utils.findRequiredViewAsType(source, R.id.user_nick_name_tv, "field 'titleNickNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekReportDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.llBack = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.titleBar = null;
    target.llBackLef = null;
    target.tvTitleCenter = null;
    target.titleRealNameTv = null;
    target.titleNickNameTv = null;

    // Both stored click views are cleared, one for each listener registered in the constructor.
    view7f090355.setOnClickListener(null);
    view7f090355 = null;
    view7f090354.setOnClickListener(null);
    view7f090354 = null;
  }
}

/*
 * Finds the sugar detail screen's views in the inflated layout and stores them in the activity's
 * fields, and routes taps on the back icon to the activity's onViewClicked. The constructor does
 * all of the binding at once. unbind undoes it exactly once, nulling every field and the click
 * listener so nothing keeps pointing at the finished activity.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.MediumBoldTextView;
import com.midelin.healthmanager.view.NoScrollViewPager;

public class SugarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null here means the bindings have already been cleared.
   */
  private SugarDetailActivity target;

  /**
   * Keeps the back icon view after binding so that unbind can take its click listener off again.
   */
  private View view7f0800ff;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the
   * activity's whole content.
   */
  public SugarDetailActivity_ViewBinding(SugarDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SugarDetailActivity_ViewBinding(final SugarDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view has another type; the quoted text
    // names the field in that failure.
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'userName'", TextView.class);
    target.userInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'userInfoTv'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.icon_head, "field 'userIcon'", ImageView.class);
    target.dayTitleText = Utils.findRequiredViewAsType(source, R.id.day_titleText, "field 'dayTitleText'", MediumBoldTextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.lastMonth = Utils.findRequiredViewAsType(source, R.id.last_month, "field 'lastMonth'", ImageView.class);
    target.nextMonth = Utils.findRequiredViewAsType(source, R.id.next_month, "field 'nextMonth'", ImageView.class);
    target.topMonthLayout = Utils.findRequiredViewAsType(source, R.id.top_month_layout, "field 'topMonthLayout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0800ff = view;
    // The debouncing listener stops a burst of repeated taps from calling onViewClicked more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SugarDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call finds it null and hits the check
    // above.
    this.target = null;

    target.userName = null;
    target.userInfoTv = null;
    target.userIcon = null;
    target.dayTitleText = null;
    target.calendarView = null;
    target.calendarLayout = null;
    target.lastMonth = null;
    target.nextMonth = null;
    target.topMonthLayout = null;
    target.viewPager = null;
    target.ll_back = null;

    // The anonymous listener captures the activity, so removing it drops that last reference from
    // the view.
    view7f0800ff.setOnClickListener(null);
    view7f0800ff = null;
  }
}

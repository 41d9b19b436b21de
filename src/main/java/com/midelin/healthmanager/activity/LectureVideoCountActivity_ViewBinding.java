/*
 * ButterKnife binding for LectureVideoCountActivity. It finds each @BindView view by id, stores it
 * in the activity's package-visible field, and unbind sets every field back to null.
 * Utils.findRequiredViewAsType throws, naming the quoted field, when a view is missing or has
 * another type, so these ids must exist in the layout with matching types. Binding must happen
 * before any code reads these fields, and unbind may run only once.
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
import com.midelin.healthmanager.view.MediumBoldTextView;
import com.midelin.healthmanager.view.MyDinTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LectureVideoCountActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which marks the binding as cleared.
   */
  private LectureVideoCountActivity target;

  public LectureVideoCountActivity_ViewBinding(LectureVideoCountActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public LectureVideoCountActivity_ViewBinding(LectureVideoCountActivity target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MediumBoldTextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    // titlebarView is declared as a plain View, so findRequiredView needs no type check.
    target.titlebarView = Utils.findRequiredView(source, R.id.titlebar_view, "field 'titlebarView'");
    target.tvRighttitle = Utils.findRequiredViewAsType(source, R.id.tv_righttitle, "field 'tvRighttitle'", MediumBoldTextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    target.lastMonth = Utils.findRequiredViewAsType(source, R.id.last_month, "field 'lastMonth'", ImageView.class);
    target.dayTitleText = Utils.findRequiredViewAsType(source, R.id.day_titleText, "field 'dayTitleText'", MediumBoldTextView.class);
    target.nextMonth = Utils.findRequiredViewAsType(source, R.id.next_month, "field 'nextMonth'", ImageView.class);
    target.topMonthLayout = Utils.findRequiredViewAsType(source, R.id.top_month_layout, "field 'topMonthLayout'", RelativeLayout.class);
    target.peopleTitle = Utils.findRequiredViewAsType(source, R.id.peopleTitle, "field 'peopleTitle'", TextView.class);
    target.monthNumberText = Utils.findRequiredViewAsType(source, R.id.monthNumberText, "field 'monthNumberText'", MyDinTextView.class);
    target.promptImage = Utils.findRequiredViewAsType(source, R.id.prompt_image, "field 'promptImage'", ImageView.class);
    target.videoCountInfoList = Utils.findRequiredViewAsType(source, R.id.videoCountInfoList, "field 'videoCountInfoList'", RecyclerView.class);
    target.day_select = Utils.findRequiredViewAsType(source, R.id.day_select, "field 'day_select'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNoData'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LectureVideoCountActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, then clears each field it set in the constructor.
    this.target = null;

    target.imgClose = null;
    target.llBack = null;
    target.tvTitle = null;
    target.titleLayout = null;
    target.titlebarView = null;
    target.tvRighttitle = null;
    target.tvRightTitle = null;
    target.imgRight = null;
    target.llImg = null;
    target.lastMonth = null;
    target.dayTitleText = null;
    target.nextMonth = null;
    target.topMonthLayout = null;
    target.peopleTitle = null;
    target.monthNumberText = null;
    target.promptImage = null;
    target.videoCountInfoList = null;
    target.day_select = null;
    target.tvNoData = null;
    target.refreshLayout = null;
  }
}

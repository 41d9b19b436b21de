/*
 * Binds the glucose-monitor screen's views, including a LineChart, a RecyclerView and several
 * MyFrontTextView labels, to fields on a DynamicBloodGlucoseMeterActivity. Each of five clickable
 * views is wired to a separate no-argument method on the activity rather than to one shared
 * handler. The constructor checks every id under the root view and assigns the fields. unbind,
 * called once, clears those fields and then detaches the listeners through the views stored in
 * this class.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.midelin.healthmanager.R;
import com.tencent.qcloud.tim.uikit.utils.MyFrontTextView;

public class DynamicBloodGlucoseMeterActivity_ViewBinding implements Unbinder {
  private DynamicBloodGlucoseMeterActivity target;

  /**
   * This field and the four below hold the clickable views so their listeners can be removed in
   * unbind, after the activity's fields are null.
   */
  private View llBackView;

  private View tvRighttitleView;

  private View llNewBloodsugerView;

  private View imgFullscreenView;

  private View llEventNumView;

  /**
   * Looks views up from the window's decor view, so the activity's content view must be set before
   * this runs.
   */
  public DynamicBloodGlucoseMeterActivity_ViewBinding(DynamicBloodGlucoseMeterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong class makes the lookup throw at bind time, naming the
   * field or method from the description string.
   */
  public DynamicBloodGlucoseMeterActivity_ViewBinding(final DynamicBloodGlucoseMeterActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'finishThis'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other listeners, these handlers take no view argument; each click source has
        // its own method, so the tapped view is never passed on.
        target.finishThis();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Here tv_righttitle is clickable and opens toWearRecode, while in DietDetailActivity's
    // binding the same id has no listener.
    view = Utils.findRequiredView(source, R.id.tv_righttitle, "field 'tvRighttitle' and method 'toWearRecode'");
    target.tvRighttitle = Utils.castView(view, R.id.tv_righttitle, "field 'tvRighttitle'", TextView.class);
    tvRighttitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWearRecode();
      }
    });
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.tvNewBloodsuger = Utils.findRequiredViewAsType(source, R.id.tv_new_bloodsuger, "field 'tvNewBloodsuger'", MyFrontTextView.class);
    target.tvNewTime = Utils.findRequiredViewAsType(source, R.id.tv_new_time, "field 'tvNewTime'", TextView.class);
    target.imgHeart = Utils.findRequiredViewAsType(source, R.id.img_heart, "field 'imgHeart'", ImageView.class);
    target.tvBloodsugerStatus = Utils.findRequiredViewAsType(source, R.id.tv_bloodsuger_status, "field 'tvBloodsugerStatus'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvnum1 = Utils.findRequiredViewAsType(source, R.id.tvnum1, "field 'tvnum1'", MyFrontTextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvnum2 = Utils.findRequiredViewAsType(source, R.id.tvnum2, "field 'tvnum2'", MyFrontTextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    target.tvnum3 = Utils.findRequiredViewAsType(source, R.id.tvnum3, "field 'tvnum3'", MyFrontTextView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", LinearLayout.class);
    target.tvnum4 = Utils.findRequiredViewAsType(source, R.id.tvnum4, "field 'tvnum4'", MyFrontTextView.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", LinearLayout.class);
    // The activity field keeps the name ll_new_bloodsuger, underscores and all; renaming it in the
    // activity needs the same change here and in unbind.
    view = Utils.findRequiredView(source, R.id.ll_new_bloodsuger, "field 'll_new_bloodsuger' and method 'toH5'");
    target.ll_new_bloodsuger = Utils.castView(view, R.id.ll_new_bloodsuger, "field 'll_new_bloodsuger'", RelativeLayout.class);
    llNewBloodsugerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toH5();
      }
    });
    target.tvDevicesName = Utils.findRequiredViewAsType(source, R.id.tv_devices_name, "field 'tvDevicesName'", TextView.class);
    target.llDevicesName = Utils.findRequiredViewAsType(source, R.id.ll_devices_name, "field 'llDevicesName'", LinearLayout.class);
    // The field is named lineChart but its layout id is chart, so the two names must be changed
    // separately.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'lineChart'", LineChart.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    // Taps are debounced, so several quick taps on the fullscreen icon call toFullScreen only once
    // before the listener is enabled again.
    view = Utils.findRequiredView(source, R.id.img_fullscreen, "field 'imgFullscreen' and method 'toFullScreen'");
    target.imgFullscreen = Utils.castView(view, R.id.img_fullscreen, "field 'imgFullscreen'", ImageView.class);
    imgFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFullScreen();
      }
    });
    target.rvBloodEvent = Utils.findRequiredViewAsType(source, R.id.rv_blood_event, "field 'rvBloodEvent'", RecyclerView.class);
    target.tvEventNum = Utils.findRequiredViewAsType(source, R.id.tv_event_num, "field 'tvEventNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_event_num, "field 'llEventNum' and method 'toAllEventDetails'");
    target.llEventNum = Utils.castView(view, R.id.ll_event_num, "field 'llEventNum'", RelativeLayout.class);
    llEventNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllEventDetails();
      }
    });
  }

  @Override
  public void unbind() {
    DynamicBloodGlucoseMeterActivity target = this.target;
    // Nulling target before clearing the fields makes any second call throw rather than repeat the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRighttitle = null;
    target.imgClose = null;
    target.titleBar = null;
    target.tvNewBloodsuger = null;
    target.tvNewTime = null;
    target.imgHeart = null;
    target.tvBloodsugerStatus = null;
    target.llTop = null;
    target.tvStart = null;
    target.tvLast = null;
    target.imgRight = null;
    target.tv1 = null;
    target.tvnum1 = null;
    target.layout1 = null;
    target.tv2 = null;
    target.tvnum2 = null;
    target.layout2 = null;
    target.tvnum3 = null;
    target.layout3 = null;
    target.tvnum4 = null;
    target.layout4 = null;
    target.ll_new_bloodsuger = null;
    target.tvDevicesName = null;
    target.llDevicesName = null;
    target.lineChart = null;
    target.llStatus = null;
    target.imgFullscreen = null;
    target.rvBloodEvent = null;
    target.tvEventNum = null;
    target.llEventNum = null;

    // The stored views are needed because the activity fields that point at the same objects are
    // already null.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvRighttitleView.setOnClickListener(null);
    tvRighttitleView = null;
    llNewBloodsugerView.setOnClickListener(null);
    llNewBloodsugerView = null;
    imgFullscreenView.setOnClickListener(null);
    imgFullscreenView = null;
    llEventNumView.setOnClickListener(null);
    llEventNumView = null;
  }
}

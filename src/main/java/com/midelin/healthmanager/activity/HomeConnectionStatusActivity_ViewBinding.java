/*
 * Connects HomeConnectionStatusActivity's fields to their views and routes four clicks (back, end
 * wear, reconnect, cancel) to its annotated methods. ButterKnife.bind finds this class by name,
 * and the one-argument form searches the activity's decor view. Each clickable view is also kept
 * in a field so unbind can detach its listener. unbind nulls every view field and the target, and
 * throws IllegalStateException if called again.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class HomeConnectionStatusActivity_ViewBinding implements Unbinder {
  private HomeConnectionStatusActivity target;

  /**
   * Kept only so unbind can remove the listeners; the activity's own fields are nulled separately.
   */
  private View llBackView;
  private View btnOverView;
  private View llAginConnectionView;
  private View btnCancelView;

  @UiThread
  public HomeConnectionStatusActivity_ViewBinding(HomeConnectionStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeConnectionStatusActivity_ViewBinding(final HomeConnectionStatusActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, using the quoted text that names both the
    // field and the handler in its error message; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'finishThis'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap triggers
    // the handler once. target is declared final so the anonymous listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishThis();
      }
    });
    // Non-clickable views are bound by id and type in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rl_logo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'rl_logo'", RelativeLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_over, "field 'btnOver' and method 'overWear'");
    target.btnOver = Utils.castView(view, R.id.btn_over, "field 'btnOver'", Button.class);
    btnOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.overWear();
      }
    });
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_agin_connection, "field 'llAginConnection' and method 'connection'");
    target.llAginConnection = Utils.castView(view, R.id.ll_agin_connection, "field 'llAginConnection'", LinearLayout.class);
    llAginConnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connection();
      }
    });
    target.llConnecting = Utils.findRequiredViewAsType(source, R.id.ll_connecting, "field 'llConnecting'", LinearLayout.class);
    target.tvDevicesName = Utils.findRequiredViewAsType(source, R.id.tv_devices_name, "field 'tvDevicesName'", TextView.class);
    target.llConnect = Utils.findRequiredViewAsType(source, R.id.ll_connect, "field 'llConnect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'cancelConnect'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelConnect();
      }
    });
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeConnectionStatusActivity target = this.target;
    // A null target means unbind already ran, so it fails here before touching the listener
    // fields, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.rl_logo = null;
    target.imgLogo = null;
    target.layoutError = null;
    target.tvTime = null;
    target.btnOver = null;
    target.tvPower = null;
    target.llAginConnection = null;
    target.llConnecting = null;
    target.tvDevicesName = null;
    target.llConnect = null;
    target.btnCancel = null;
    target.imgStatus = null;

    // Setting the listener to null detaches the anonymous listener, which holds the activity, from
    // the view.
    llBackView.setOnClickListener(null);
    llBackView = null;
    btnOverView.setOnClickListener(null);
    btnOverView = null;
    llAginConnectionView.setOnClickListener(null);
    llAginConnectionView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}

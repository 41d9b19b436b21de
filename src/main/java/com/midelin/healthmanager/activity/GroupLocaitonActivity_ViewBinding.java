/*
 * Writes nine required views of GroupLocaitonActivity's layout into its fields and sets them all
 * back to null in unbind. Each is found by id under one root and checked against its expected
 * class. A missing or mistyped view aborts construction with an exception naming the field, and
 * unbind may run only once.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.midelin.healthmanager.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupLocaitonActivity_ViewBinding implements Unbinder {
  private GroupLocaitonActivity target;

  /**
   * Looks views up from the decor view, so the activity's content view has to be in place first.
   */
  public GroupLocaitonActivity_ViewBinding(GroupLocaitonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupLocaitonActivity_ViewBinding(GroupLocaitonActivity target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.btnUse = Utils.findRequiredViewAsType(source, R.id.btn_use, "field 'btnUse'", Button.class);
    // The mapview id must hold a com.amap MapView, or the class check fails.
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.rlNolocaiton = Utils.findRequiredViewAsType(source, R.id.rl_nolocaiton, "field 'rlNolocaiton'", RelativeLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupLocaitonActivity target = this.target;
    // A second unbind fails here instead of with a NullPointerException below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object is still
    // referenced.
    target.imgClose = null;
    target.btnUse = null;
    target.mapview = null;
    target.imgSelect = null;
    target.rlNolocaiton = null;
    target.rlSearch = null;
    target.smartrefreshlayout = null;
    target.scrollView = null;
    target.rvLocation = null;
  }
}

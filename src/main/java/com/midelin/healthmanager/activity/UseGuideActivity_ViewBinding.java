/*
 * Connects each bound field of UseGuideActivity to its view in a layout tree and clears those
 * fields again on unbind.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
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

public class UseGuideActivity_ViewBinding implements Unbinder {
  private UseGuideActivity target;

  /**
   * Uses the window's decor view as the search root, so it can only find the views once the
   * activity's content view has been set.
   */
  public UseGuideActivity_ViewBinding(UseGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UseGuideActivity_ViewBinding(UseGuideActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the given class; the quoted field name only labels that error.
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.llTopBack = Utils.findRequiredViewAsType(source, R.id.ll_top_back, "field 'llTopBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNoData'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing the holder's reference before the fields makes a repeated unbind find null and
    // throw IllegalStateException.
    UseGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same ten fields bound in the constructor are released here.
    target.layout_title = null;
    target.rlTop = null;
    target.llBack = null;
    target.llTopBack = null;
    target.tvTitle = null;
    target.ivNoData = null;
    target.ivShare = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.smartrefreshlayout = null;
  }
}

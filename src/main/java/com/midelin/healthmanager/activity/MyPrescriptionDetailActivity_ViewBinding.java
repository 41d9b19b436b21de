/*
 * Binds MyPrescriptionDetailActivity's views and wires two of them, the back row and publish_tv,
 * to the activity's onViewClicked. Each view is found by id under one root; a missing or mistyped
 * view aborts construction with an exception naming the field. The two clickable views are also
 * kept here so unbind can remove their listeners after nulling the activity's fields.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class MyPrescriptionDetailActivity_ViewBinding implements Unbinder {
  private MyPrescriptionDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener set on it.
   */
  private View llBackView;

  private View publishTvView;

  public MyPrescriptionDetailActivity_ViewBinding(MyPrescriptionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPrescriptionDetailActivity_ViewBinding(final MyPrescriptionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Found untyped first so the same view can receive both the field assignment and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, and passes the clicked view so onViewClicked can tell the two sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRighttitle = Utils.findRequiredViewAsType(source, R.id.tv_righttitle, "field 'tvRighttitle'", TextView.class);
    // recyclerView is filled from the scrollView id and must be a RecyclerView there.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'recyclerView'", RecyclerView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.publish_tv, "field 'publishTv' and method 'onViewClicked'");
    target.publishTv = Utils.castView(view, R.id.publish_tv, "field 'publishTv'", TextView.class);
    publishTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleRealNameTv = Utils.findRequiredViewAsType(source, R.id.user_real_name_tv, "field 'titleRealNameTv'", TextView.class);
    target.titleNickNameTv = Utils.findRequiredViewAsType(source, R.id.user_nick_name_tv, "field 'titleNickNameTv'", TextView.class);
    target.llBack1 = Utils.findRequiredViewAsType(source, R.id.ll_back1, "field 'llBack1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyPrescriptionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRighttitle = null;
    target.recyclerView = null;
    target.titleLayout = null;
    target.publishTv = null;
    target.titleRealNameTv = null;
    target.titleNickNameTv = null;
    target.llBack1 = null;

    // Removing the listeners releases the anonymous classes' hold on the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    publishTvView.setOnClickListener(null);
    publishTvView = null;
  }
}

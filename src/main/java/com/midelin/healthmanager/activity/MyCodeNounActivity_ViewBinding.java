/*
 * Binds and releases MyCodeNounActivity's view fields by resource ID. The constructor assigns each
 * field from a root view, and unbind nulls the target and every field it assigned.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class MyCodeNounActivity_ViewBinding implements Unbinder {
  private MyCodeNounActivity target;

  public MyCodeNounActivity_ViewBinding(MyCodeNounActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MyCodeNounActivity_ViewBinding(MyCodeNounActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRighttitle = Utils.findRequiredViewAsType(source, R.id.tv_righttitle, "field 'tvRighttitle'", TextView.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.tltle_bar, "field 'title_layout'", RelativeLayout.class);
    // titlebar_view is declared as a plain View, so it is looked up without a type cast.
    target.titlebar_view = Utils.findRequiredView(source, R.id.titlebar_view, "field 'titlebar_view'");
    target.doctor_image = Utils.findRequiredViewAsType(source, R.id.doctor_image, "field 'doctor_image'", ImageView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.doctorInfor = Utils.findRequiredViewAsType(source, R.id.doctor_infor, "field 'doctorInfor'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCodeNounActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRighttitle = null;
    target.title_layout = null;
    target.titlebar_view = null;
    target.doctor_image = null;
    target.imgUser = null;
    target.tvName = null;
    target.doctorInfor = null;
  }
}

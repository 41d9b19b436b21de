/*
 * Binds the search screen's views into SearchDevicesActivity fields and routes clicks on four
 * views to its methods. The back row calls finishThis, the no-devices text calls findDevices, the
 * next button calls next and the right title calls searchDevices. Each constructor looks the views
 * up under a root view, and unbind undoes all of this once, clearing the fields and the listeners.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class SearchDevicesActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; null marks the bindings as already cleared.
   */
  private SearchDevicesActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View llBackView;

  private View tvNoDevicesView;

  private View btnNextView;

  private View tvRighttitleView;

  public SearchDevicesActivity_ViewBinding(SearchDevicesActivity target) {
    // Binding an activity uses its window's decor view as the root, so ids are looked up across
    // the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public SearchDevicesActivity_ViewBinding(final SearchDevicesActivity target, View source) {
    this.target = target;

    View view;
    // The view is required; the description names the field and method in the error thrown when
    // the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'finishThis'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishThis();
      }
    });
    // Views with no click binding are looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'rvDevices'", RecyclerView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_devices, "field 'tvNoDevices' and method 'findDevices'");
    target.tvNoDevices = Utils.castView(view, R.id.tv_no_devices, "field 'tvNoDevices'", TextView.class);
    tvNoDevicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findDevices();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.tvFoundDevices = Utils.findRequiredViewAsType(source, R.id.tv_found_devices, "field 'tvFoundDevices'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_righttitle, "field 'tvRighttitle' and method 'searchDevices'");
    target.tvRighttitle = Utils.castView(view, R.id.tv_righttitle, "field 'tvRighttitle'", TextView.class);
    tvRighttitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchDevices();
      }
    });
  }

  @Override
  public void unbind() {
    SearchDevicesActivity target = this.target;
    // A second unbind throws instead of running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvIntro = null;
    target.rvDevices = null;
    target.tvAll = null;
    target.tvNoDevices = null;
    target.btnNext = null;
    target.tvFoundDevices = null;
    target.tvRighttitle = null;

    // Removing the listeners drops the views' references to callbacks that hold the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvNoDevicesView.setOnClickListener(null);
    tvNoDevicesView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvRighttitleView.setOnClickListener(null);
    tvRighttitleView = null;
  }
}

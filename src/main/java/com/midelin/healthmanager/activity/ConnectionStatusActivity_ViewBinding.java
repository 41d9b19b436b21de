/*
 * Connects ConnectionStatusActivity to its layout. The constructor looks up five views, stores
 * them in the activity's fields, and sends clicks on the back row to finishThis and clicks on the
 * search button to search. unbind undoes all of this by nulling the fields and removing both
 * listeners, and it may run only once per binding.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class ConnectionStatusActivity_ViewBinding implements Unbinder {
  private ConnectionStatusActivity target;

  /**
   * This is kept apart from the activity's field so that unbind can still remove the listener
   * after it has nulled that field.
   */
  private View llBackView;

  private View btnSearchView;

  public ConnectionStatusActivity_ViewBinding(ConnectionStatusActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ConnectionStatusActivity_ViewBinding(final ConnectionStatusActivity target, View source) {
    this.target = target;

    View view;
    // Throws at once if the layout lacks this view, and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'finishThis'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishThis();
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'search'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    ConnectionStatusActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvStatus = null;
    target.imgStatus = null;
    target.tvIntro = null;
    target.btnSearch = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}

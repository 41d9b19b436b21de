/*
 * Binds C2CChatActivity's title views, recycler view and back layout. It also wires a click on the
 * back layout to goBack. The view is kept in a field so that unbind can remove the listener as
 * well as clear the activity's fields.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class C2CChatActivity_ViewBinding implements Unbinder {
  private C2CChatActivity target;

  /**
   * Stores the back view separately because unbind clears target.llBack before it removes the
   * click listener.
   */
  private View llBackView;

  public C2CChatActivity_ViewBinding(C2CChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public C2CChatActivity_ViewBinding(final C2CChatActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the llBack field and the goBack click, so the error text names both.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener ignores a click that arrives in the same frame as one already
    // handled, so a double tap calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRighttitle = Utils.findRequiredViewAsType(source, R.id.tv_righttitle, "field 'tvRighttitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    C2CChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvRighttitle = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}

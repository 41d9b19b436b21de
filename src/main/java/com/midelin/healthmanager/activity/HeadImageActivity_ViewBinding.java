/*
 * Connects HeadImageActivity's three view fields to the views with matching ids. ButterKnife.bind
 * finds this class by the activity's name plus _ViewBinding, and the one-argument constructor
 * searches the window's decor view. unbind clears the fields and the held activity; a second
 * unbind throws IllegalStateException because target is already null.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class HeadImageActivity_ViewBinding implements Unbinder {
  private HeadImageActivity target;

  @UiThread
  public HeadImageActivity_ViewBinding(HeadImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeadImageActivity_ViewBinding(HeadImageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or of the wrong type, naming the field from
    // the quoted string.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.llChangehead = Utils.findRequiredViewAsType(source, R.id.ll_changehead, "field 'llChangehead'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.imgHead = null;
    target.llChangehead = null;
  }
}

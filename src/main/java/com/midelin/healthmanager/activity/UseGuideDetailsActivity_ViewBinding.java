/*
 * Binds and releases the four views of UseGuideDetailsActivity, with the title resolved as a
 * MediumBoldTextView.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.MediumBoldTextView;

public class UseGuideDetailsActivity_ViewBinding implements Unbinder {
  private UseGuideDetailsActivity target;

  public UseGuideDetailsActivity_ViewBinding(UseGuideDetailsActivity target) {
    // The decor view is the search root, so binding must follow setting the content view.
    this(target, target.getWindow().getDecorView());
  }

  public UseGuideDetailsActivity_ViewBinding(UseGuideDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from source or the view has another class, e.g. a
    // view under tv_title that is not a MediumBoldTextView fails.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MediumBoldTextView.class);
  }

  @Override
  public void unbind() {
    UseGuideDetailsActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.ivShare = null;
    target.webview = null;
    target.tvTitle = null;
  }
}

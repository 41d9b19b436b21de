/*
 * Binds PrivacyAgreementActivity's two panel fields and attaches one click listener to each of
 * five clickable views. Every listener forwards to onViewClicked, which distinguishes the views by
 * id. Each clickable view is also kept in its own field so that unbind can detach its listener
 * before dropping it. unbind may be called only once per binding.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class PrivacyAgreementActivity_ViewBinding implements Unbinder {
  private PrivacyAgreementActivity target;

  /**
   * Each of these five fields holds one clickable view, so that unbind can remove that view's
   * listener later.
   */
  private View view7f0904cf;

  private View view7f090691;

  private View view7f090756;

  private View view7f09016b;

  private View view7f09004f;

  /**
   * Searches from the window's decor view, which covers the whole activity layout.
   */
  public PrivacyAgreementActivity_ViewBinding(PrivacyAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyAgreementActivity_ViewBinding(final PrivacyAgreementActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if either panel id is missing from the layout or the view is not of the declared
    // class.
    target.distinctNetworkLayout = Utils.findRequiredViewAsType(source, R.id.distinct_network_layout, "field 'distinctNetworkLayout'", LinearLayout.class);
    target.privacyRl = Utils.findRequiredViewAsType(source, R.id.privacy_rl, "field 'privacyRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.reload_tv, "method 'onViewClicked'");
    view7f0904cf = view;
    // ButterKnife's DebouncingOnClickListener drops a further click that arrives before the main
    // thread re-enables clicks. A quick double tap on agree or disagree therefore runs
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    view7f090691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onViewClicked'");
    view7f090756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disagree_tv, "method 'onViewClicked'");
    view7f09016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onViewClicked'");
    view7f09004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyAgreementActivity target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distinctNetworkLayout = null;
    target.privacyRl = null;

    // Listeners are removed before each view reference is dropped, so a later click on a view that
    // is still attached no longer reaches the activity.
    view7f0904cf.setOnClickListener(null);
    view7f0904cf = null;
    view7f090691.setOnClickListener(null);
    view7f090691 = null;
    view7f090756.setOnClickListener(null);
    view7f090756 = null;
    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
    view7f09004f.setOnClickListener(null);
    view7f09004f = null;
  }
}

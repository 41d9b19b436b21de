/*
 * Binds the consultation list screen's six view fields to views looked up by id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * that root. Each lookup is required, so a missing id or a view of the wrong type fails while the
 * binding is being built. unbind can run only once, because it nulls its own target first.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ConsultationListActivity_ViewBinding implements Unbinder {
  private ConsultationListActivity target;

  @UiThread
  public ConsultationListActivity_ViewBinding(ConsultationListActivity target) {
    // The decor view contains the layout only after the activity has set its content view, so this
    // constructor must not run before that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultationListActivity_ViewBinding(ConsultationListActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.noInquiryRl = Utils.findRequiredViewAsType(source, R.id.rl_no_inquiry, "field 'noInquiryRl'", RelativeLayout.class);
    target.noInquiryButton = Utils.findRequiredViewAsType(source, R.id.btn_no_inquiry, "field 'noInquiryButton'", TextView.class);
    target.statusTabLayout = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'statusTabLayout'", MagicIndicator.class);
    target.stateViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_state, "field 'stateViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationListActivity target = this.target;
    // A second unbind finds target already null and throws here instead of silently clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.noInquiryRl = null;
    target.noInquiryButton = null;
    target.statusTabLayout = null;
    target.stateViewPager = null;
  }
}

/*
 * Connects WearBloodGlucoseActivity's five fields to their views and wires three clickable views
 * to its finishThis, next and answer methods. Each of those three views is also kept in this class
 * so that unbind can take its listener off again. Listeners are DebouncingOnClickListener, which
 * ignores a second tap that arrives too soon after the first.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.midelin.healthmanager.R;

public class WearBloodGlucoseActivity_ViewBinding implements Unbinder {
  private WearBloodGlucoseActivity target;

  private View llBackView;
  private View btnNextView;
  private View tvAnswerView;

  public WearBloodGlucoseActivity_ViewBinding(WearBloodGlucoseActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it and call it later.
   */
  public WearBloodGlucoseActivity_ViewBinding(final WearBloodGlucoseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView then castView lets one lookup serve both the field and the click listener;
    // the description names both in any error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'finishThis'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishThis();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", SubsamplingScaleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer' and method 'answer'");
    target.tvAnswer = Utils.castView(view, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    tvAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.answer();
      }
    });
  }

  @Override
  public void unbind() {
    WearBloodGlucoseActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.btnNext = null;
    target.imageview = null;
    target.tvAnswer = null;

    // Removing the listeners stops the views from keeping the activity reachable through target.
    llBackView.setOnClickListener(null);
    llBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvAnswerView.setOnClickListener(null);
    tvAnswerView = null;
  }
}

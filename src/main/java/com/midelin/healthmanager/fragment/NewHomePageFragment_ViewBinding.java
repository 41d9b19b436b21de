/*
 * Finds the FloorViewPager with id vp in the inflated root and assigns it to
 * NewHomePageFragment.vp. unbind nulls it again, and a second call throws because the target is
 * already cleared.
 */
package com.midelin.healthmanager.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.FloorViewPager;

public class NewHomePageFragment_ViewBinding implements Unbinder {
  private NewHomePageFragment target;

  public NewHomePageFragment_ViewBinding(NewHomePageFragment target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", FloorViewPager.class);
  }

  @Override
  public void unbind() {
    NewHomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
  }
}

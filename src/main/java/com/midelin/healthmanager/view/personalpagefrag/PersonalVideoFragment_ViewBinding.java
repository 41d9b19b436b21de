/*
 * Connects PersonalVideoFragment's list, label and empty-layout fields to views in the inflated
 * root and clears them on unbind. findRequiredViewAsType throws if any id is missing or bound to a
 * view of another type. unbind nulls the fields and the target reference, so a repeated call
 * throws IllegalStateException.
 */
package com.midelin.healthmanager.view.personalpagefrag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class PersonalVideoFragment_ViewBinding implements Unbinder {
  private PersonalVideoFragment target;

  public PersonalVideoFragment_ViewBinding(PersonalVideoFragment target, View source) {
    this.target = target;

    target.rvArticle = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'rvArticle'", RecyclerView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llNolist = Utils.findRequiredViewAsType(source, R.id.ll_nolist, "field 'llNolist'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArticle = null;
    target.tvContent = null;
    target.llNolist = null;
  }
}

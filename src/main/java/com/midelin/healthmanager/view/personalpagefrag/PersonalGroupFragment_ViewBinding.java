/*
 * Connects PersonalGroupFragment's list, label and empty-layout fields to views in the inflated
 * root and clears them again. Lookups use findRequiredViewAsType, which throws when an id is
 * missing or the view has another type. unbind nulls the fields and the stored target, so calling
 * it a second time throws IllegalStateException.
 */
package com.midelin.healthmanager.view.personalpagefrag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class PersonalGroupFragment_ViewBinding implements Unbinder {
  private PersonalGroupFragment target;

  public PersonalGroupFragment_ViewBinding(PersonalGroupFragment target, View source) {
    this.target = target;

    target.rvArticle = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'rvArticle'", RecyclerView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llNolist = Utils.findRequiredViewAsType(source, R.id.ll_nolist, "field 'llNolist'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArticle = null;
    target.tvContent = null;
    target.llNolist = null;
  }
}

/*
 * Connects PersonalArticleFragment's three view fields to views in an inflated root and clears
 * them on unbind. The constructor looks up each view by id with findRequiredViewAsType, which
 * throws if a view is missing or has another type. unbind nulls the fields and its own target
 * reference, so a second call throws IllegalStateException.
 */
package com.midelin.healthmanager.view.personalpagefrag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class PersonalArticleFragment_ViewBinding implements Unbinder {
  private PersonalArticleFragment target;

  public PersonalArticleFragment_ViewBinding(PersonalArticleFragment target, View source) {
    this.target = target;

    target.rvArticle = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'rvArticle'", RecyclerView.class);
    target.llNolist = Utils.findRequiredViewAsType(source, R.id.ll_nolist, "field 'llNolist'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArticle = null;
    target.llNolist = null;
    target.tvContent = null;
  }
}

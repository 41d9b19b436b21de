/*
 * Binds each annotated view field of PersonalDocumentActivity to its view by id, and clears those
 * fields on unbind. The bindings are built from either the activity's decor view or a given root
 * view.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class PersonalDocumentActivity_ViewBinding implements Unbinder {
  private PersonalDocumentActivity target;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * layout.
   */
  public PersonalDocumentActivity_ViewBinding(PersonalDocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each field is set by finding its id under source and casting it to the field's type. The
   * quoted field name appears in the error raised when an id is absent or has the wrong type.
   */
  public PersonalDocumentActivity_ViewBinding(PersonalDocumentActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.rlCity = Utils.findRequiredViewAsType(source, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
    target.tvBrithday = Utils.findRequiredViewAsType(source, R.id.tv_brithday, "field 'tvBrithday'", TextView.class);
    target.rlBrithday = Utils.findRequiredViewAsType(source, R.id.rl_brithday, "field 'rlBrithday'", RelativeLayout.class);
    target.tvSynopsis = Utils.findRequiredViewAsType(source, R.id.tv_synopsis, "field 'tvSynopsis'", TextView.class);
    target.rlSynopsis = Utils.findRequiredViewAsType(source, R.id.rl_synopsis, "field 'rlSynopsis'", RelativeLayout.class);
  }

  /**
   * Nulls every bound field so the activity no longer refers to its views. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    PersonalDocumentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.imgHead = null;
    target.rlHead = null;
    target.tvName = null;
    target.rlName = null;
    target.tvSex = null;
    target.rlSex = null;
    target.tvCity = null;
    target.rlCity = null;
    target.tvBrithday = null;
    target.rlBrithday = null;
    target.tvSynopsis = null;
    target.rlSynopsis = null;
  }
}

/*
 * Connects the view fields of CreateGroupActivity to the views of its layout and releases them in
 * unbind. Construction looks up each id under the given root, checks its class and writes it into
 * the activity's field; any absent or mismatched view aborts with an exception that names the
 * field. unbind may run once: it clears its own target reference first, then nulls every bound
 * field.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  private CreateGroupActivity target;

  /**
   * Roots the lookup at the window decor view, so the content view must be set before this runs.
   */
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateGroupActivity_ViewBinding(CreateGroupActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", ImageView.class);
    target.tvGroupname = Utils.findRequiredViewAsType(source, R.id.tv_groupname, "field 'tvGroupname'", TextView.class);
    target.llGrouoname = Utils.findRequiredViewAsType(source, R.id.ll_grouoname, "field 'llGrouoname'", LinearLayout.class);
    target.etProfile = Utils.findRequiredViewAsType(source, R.id.et_profile, "field 'etProfile'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    // btnSwitch must be an android.widget.Switch in the layout, or the class check fails.
    target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.btnSwitch, "field 'btnSwitch'", Switch.class);
    // saveTextView is found by the save id and must be a TextView.
    target.saveTextView = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveTextView'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.groupImg = null;
    target.tvGroupname = null;
    target.llGrouoname = null;
    target.etProfile = null;
    target.tvCount = null;
    target.llLocation = null;
    target.btnSwitch = null;
    target.saveTextView = null;
    target.tvTitle = null;
    target.tvAddress = null;
  }
}

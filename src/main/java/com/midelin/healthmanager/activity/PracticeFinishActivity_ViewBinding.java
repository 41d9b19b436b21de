/*
 * Looks up each of the nine views that PracticeFinishActivity declares and stores it in the
 * matching field, then clears those fields again in unbind. Binding has to happen before the
 * activity's code reads any of the fields.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class PracticeFinishActivity_ViewBinding implements Unbinder {
  private PracticeFinishActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the whole activity layout can
   * be found.
   */
  public PracticeFinishActivity_ViewBinding(PracticeFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PracticeFinishActivity_ViewBinding(PracticeFinishActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // is of another class, so the layout and the field types must agree.
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoTitle2 = Utils.findRequiredViewAsType(source, R.id.video_title2, "field 'videoTitle2'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.finishTime = Utils.findRequiredViewAsType(source, R.id.finish_time, "field 'finishTime'", TextView.class);
    target.numQianka = Utils.findRequiredViewAsType(source, R.id.num_qianka, "field 'numQianka'", TextView.class);
    target.numTime = Utils.findRequiredViewAsType(source, R.id.num_time, "field 'numTime'", TextView.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", Button.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PracticeFinishActivity target = this.target;
    // A second unbind call throws instead of doing nothing, because target has already been
    // cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once binding ends.
    target.videoTitle = null;
    target.videoTitle2 = null;
    target.imgHead = null;
    target.userName = null;
    target.finishTime = null;
    target.numQianka = null;
    target.numTime = null;
    target.finishBtn = null;
    target.llBack = null;
  }
}

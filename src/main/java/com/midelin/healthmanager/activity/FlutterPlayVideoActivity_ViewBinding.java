/*
 * Links each view field of FlutterPlayVideoActivity to the view with the matching id, looked up in
 * a source view that defaults to the window's decor view. Each lookup is required and typed, so a
 * missing id or a view of another class fails at bind time. unbind nulls the same seven fields and
 * can run only once per binding.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.MediumBoldTextView;
import com.tencent.liteav.demo.play.SuperPlayerView;

public class FlutterPlayVideoActivity_ViewBinding implements Unbinder {
  private FlutterPlayVideoActivity target;

  public FlutterPlayVideoActivity_ViewBinding(FlutterPlayVideoActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public FlutterPlayVideoActivity_ViewBinding(FlutterPlayVideoActivity target, View source) {
    this.target = target;

    // The field name in quotes is used in the error message when the view is missing or has the
    // wrong type.
    target.VideoPlayerView = Utils.findRequiredViewAsType(source, R.id.VideoPlayerView, "field 'VideoPlayerView'", SuperPlayerView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.yulanText = Utils.findRequiredViewAsType(source, R.id.yulan_text, "field 'yulanText'", MediumBoldTextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", FrameLayout.class);
    target.play_video_faid = Utils.findRequiredViewAsType(source, R.id.play_video_faid, "field 'play_video_faid'", TextView.class);
  }

  @Override
  public void unbind() {
    FlutterPlayVideoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the views be collected; any activity code that runs afterwards
    // sees null.
    target.VideoPlayerView = null;
    target.imgClose = null;
    target.llBack = null;
    target.yulanText = null;
    target.rightText = null;
    target.topToolbar = null;
    target.play_video_faid = null;
  }
}

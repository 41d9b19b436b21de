/*
 * Fills the four view fields of ShowPhotoCardActivity from a root view and clears them again on
 * unbind. Unlike the camera binding, it attaches no listeners, because that activity sets its own
 * click handlers.
 */
package com.midelin.healthmanager.customcamera.opencamera;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class ShowPhotoCardActivity_ViewBinding implements Unbinder {
  private ShowPhotoCardActivity target;

  public ShowPhotoCardActivity_ViewBinding(ShowPhotoCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowPhotoCardActivity_ViewBinding(ShowPhotoCardActivity target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, throws IllegalStateException at bind time.
    target.showImage = Utils.findRequiredViewAsType(source, R.id.showImage, "field 'showImage'", ImageView.class);
    target.saveText = Utils.findRequiredViewAsType(source, R.id.save_text, "field 'saveText'", TextView.class);
    target.usePhoto = Utils.findRequiredViewAsType(source, R.id.use_photo, "field 'usePhoto'", Button.class);
    target.layoutBottomSure = Utils.findRequiredViewAsType(source, R.id.layout_bottom_sure, "field 'layoutBottomSure'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShowPhotoCardActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showImage = null;
    target.saveText = null;
    target.usePhoto = null;
    target.layoutBottomSure = null;
  }
}

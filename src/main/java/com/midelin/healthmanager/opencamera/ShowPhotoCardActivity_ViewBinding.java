/*
 * Assigns ShowPhotoCardActivity's four @BindView fields by looking up their ids in a view tree,
 * and clears them again on unbind. The one-argument constructor searches the activity window's
 * decor view. findRequiredViewAsType fails when a view is missing or has a different type.
 */
package com.midelin.healthmanager.opencamera;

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
        target.showImage = Utils.findRequiredViewAsType(source, R.id.showImage, "field 'showImage'", ImageView.class);
        target.saveText = Utils.findRequiredViewAsType(source, R.id.save_text, "field 'saveText'", TextView.class);
        target.usePhoto = Utils.findRequiredViewAsType(source, R.id.use_photo, "field 'usePhoto'", Button.class);
        target.layoutBottomSure = Utils.findRequiredViewAsType(source, R.id.layout_bottom_sure, "field 'layoutBottomSure'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ShowPhotoCardActivity target = this.target;
        // unbind works only once, because it nulls target and a second call throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.showImage = null;
        target.saveText = null;
        target.usePhoto = null;
        target.layoutBottomSure = null;
    }
}

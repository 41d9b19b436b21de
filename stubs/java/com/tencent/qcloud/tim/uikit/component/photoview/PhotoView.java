/*
 * Stand-in for TUIKit's PhotoView (com.tencent.qcloud.tim.uikit, not served): an ImageView that
 * fits its picture in the view.
 */
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}

/*
 * Stand-in for ImageViewTouch's ImageViewTouchBase (it.sephiroth.android.library.imagezoom, as
 * Matisse bundles it): an ImageView that lays its picture out by a DisplayType.
 */
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

    /** How the picture is laid out in the view. */
    public enum DisplayType {
        /** As it is, not scaled. */
        NONE,
        /** Scaled to fit the view, up or down. */
        FIT_TO_SCREEN,
        /** Scaled down to fit the view only when bigger than it. */
        FIT_IF_BIGGER
    }

    private DisplayType displayType = DisplayType.FIT_IF_BIGGER;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDisplayType(displayType);
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        setScaleType(type == DisplayType.NONE ? ScaleType.CENTER : type == DisplayType.FIT_TO_SCREEN ? ScaleType.FIT_CENTER : ScaleType.CENTER_INSIDE);
    }

    public DisplayType getDisplayType() {
        return displayType;
    }
}

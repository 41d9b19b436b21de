/*
 * Stand-in for com.tencent.qcloud.tim.uikit.utils.ScreenUtil of Tencent's TUIKit (not served): screen sizes from
 * the framework's resources, with the members the app calls.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

public class ScreenUtil {

    /** Pixels to density-independent pixels, rounded. */
    public static int px2dip(float pxValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /** Height of the system navigation bar in pixels, 0 when the system names none. */
    public static int getNavigationBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}

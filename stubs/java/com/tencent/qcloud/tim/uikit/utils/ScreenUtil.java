/*
 * Stand-in for TUIKit's screen helper (com.tencent.qcloud.tim.uikit.utils, not served).
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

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

/*
 * Stand-in for TUIKit's status-bar helper (com.tencent.qcloud.tim.uikit.utils, not served): lays the
 * page under a transparent status bar (or back).
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class StatusBarUtils {

    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(translucent ? decor.getSystemUiVisibility() | flags : decor.getSystemUiVisibility() & ~flags);
        if (translucent) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}

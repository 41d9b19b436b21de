/*
 * Changes one status bar setting per call on the given window.
 */
package com.midelin.healthmanager.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * 状态栏：浅色模式（深色图标）、状态栏颜色
 */
public class StatusBarUtil {

    public static void setStatusBarLightMode(Window window) {
        View decor = window.getDecorView();
        // The OR keeps every system UI flag already set and only adds the light flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        // colorResId is a resource ID, resolved to a color value here.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }
}

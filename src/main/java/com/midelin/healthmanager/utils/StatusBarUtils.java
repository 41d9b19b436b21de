/*
 * Toggles the window flag FLAG_TRANSLUCENT_STATUS and leaves the window's other flags as they are;
 * repeating a call with the same value changes nothing further.
 */
package com.midelin.healthmanager.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * true: 半透明状态栏，内容延伸到状态栏下；false: 恢复
     */
    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}

/*
 * Stand-in for TUIKit's screen helper (com.tencent.qcloud.tim.uikit.utils, not served).
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

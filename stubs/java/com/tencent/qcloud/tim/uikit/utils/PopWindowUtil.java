/*
 * Stand-in for TUIKit's popup helper (com.tencent.qcloud.tim.uikit.utils, not served): shows content in
 * a focusable popup at (x, y) of the anchor's window.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowUtil {

    public static PopupWindow popupWindow(View content, View anchor, int x, int y) {
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setOutsideTouchable(true);
        window.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
        return window;
    }
}

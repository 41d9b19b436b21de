/*
 * Stand-in for com.tencent.qcloud.tim.uikit.utils.ToastUtil of Tencent's TUIKit (not served): shows a
 * toast (long or short) on the main thread with the application's context.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    public static void toastLongMessage(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityThread.currentApplication(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void toastShortMessage(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityThread.currentApplication(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

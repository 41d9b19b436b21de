/*
 * Sets the number on the app's launcher icon, using the class name of the launch activity. An app
 * without a launch intent is left unchanged. Devices that pass BrandUtil.isBrandHuawei, or whose
 * brand is exactly "HONOR", go through a launcher content-provider call. Every other device gets a
 * badge broadcast, and the launcher decides whether to honour it.
 */
package com.midelin.healthmanager.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

/**
 * 桌面图标角标：华为、荣耀桌面经其角标接口，其他桌面经角标广播
 */
public class BadgeUtils {
    private static final String TAG = "BadgeUtils";

    public static void setCount(int count, Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        if (launcher == null) {
            return;
        }
        if (BrandUtil.isBrandHuawei() || "HONOR".equals(Build.BRAND)) {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcher.getClassName());
            extra.putInt("badgenumber", count);
            try {
                // The provider call can throw when the launcher does not offer it. The error is
                // only logged, and no broadcast is sent instead.
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
            } catch (Exception e) {
                Log.e(TAG, "change_badge " + e);
            }
        } else {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launcher.getClassName());
            // The broadcast is sent without a reply, so nothing reports whether a launcher applied
            // the count.
            context.sendBroadcast(intent);
        }
    }
}

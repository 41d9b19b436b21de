/*
 * Reads the app's versionName and the Android release string.
 */
package com.midelin.healthmanager.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 版本信息（请求头 X-KOIB-APP-VERSION / X-KOIB-SYS-VERSION）
 */
public class CommonUtils {

    /** 应用的 versionName，取不到时为 "" */
    public static String getAppVersionName(Context context) {
        try {
            // Flags of 0 ask only for basic package info. A null versionName returns "", the same
            // as a missing package.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 系统版本，如 "10" */
    public static String getSystemVersion() {
        // RELEASE is the version string shown to users, not the API level number.
        return Build.VERSION.RELEASE;
    }
}

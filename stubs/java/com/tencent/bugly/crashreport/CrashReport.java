/*
 * Stand-in for Tencent Bugly's CrashReport (the served SDK sends to Bugly's server from init, which no
 * run here may reach): keeps the app id it was started with; null until then.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }
}

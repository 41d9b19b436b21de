/*
 * Starts Bugly crash reporting with the application context and the configured app ID, but only
 * once the stored user-agreement flag reads "1".
 */
package com.midelin.healthmanager.thirdsdkconfig;

import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.MyApplication;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Describe: Bugly的初始化
 */
public class BuglyConfig {

    public static void init() {
        // 用户同意协议后才初始化
        if (BizSharedPreferencesUtils.getUserArgeement().equals("1")) {
            // The final false argument leaves Bugly's debug mode off.
            CrashReport.initCrashReport(MyApplication.getInstance(), Constant.BUGLY_ID, false);
        }
    }
}

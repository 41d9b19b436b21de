/*
 * Sets up Umeng analytics in two stages. preInit always enables logging and pre-initializes with
 * key and key1, while the full init runs only when the user-agreement flag is "1".
 */
package com.midelin.healthmanager.thirdsdkconfig;

import com.midelin.healthmanager.MyApplication;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.umeng.commonsdk.UMConfigure;

/**
 * Describe: 友盟数据统计
 */
public class UMConfig {
    private static String key = "YOUR_UMENG_APP_KEY";
    private static String key1 = "koib_hm";

    public static void preInit() {
        //配置需要，初始化友盟统计
        UMConfigure.setLogEnabled(true);
        UMConfigure.preInit(MyApplication.getInstance(), key, key1);
        if (BizSharedPreferencesUtils.getUserArgeement().equals("1")) {
            initUM();
        }

    }

    public static void initUM() {
        // key1 goes in as the channel, with the phone device type and an empty push secret.
        UMConfigure.init(MyApplication.getInstance(), key, key1, UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}

/*
 * Initializes the one-key login SDK with the application context once the stored user-agreement
 * flag is "1". It then uploads the SDK's init status code and message as a log entry.
 */
package com.midelin.healthmanager.thirdsdkconfig;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.midelin.healthmanager.MyApplication;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.utils.BlueToothLogUpLoadUtils;

/**
 * Describe: 一键登陆的初始化
 */
public class OneKeyConfig {

    public static void init() {
        // 用户同意协议后才初始化
        if (BizSharedPreferencesUtils.getUserArgeement().equals("1")) {
            OneKeyLoginManager.getInstance().init(MyApplication.getInstance(), "YOUR_SHANYAN_APP_ID", new InitListener() {
                @Override
                public void getInitStatus(int code, String result) {
                    // The result and code are joined as "msg:<result>,code:<code>" and filed under
                    // "initOneKeyLogin", with "oneKeyLogin" as the last argument and the other
                    // fields left empty.
                    BlueToothLogUpLoadUtils.uploadLog("initOneKeyLogin", "",
                            "", "",
                            "msg:" + result + ",code:" + code,
                            "", "", "", "", "oneKeyLogin");
                }
            });
        }


    }
}

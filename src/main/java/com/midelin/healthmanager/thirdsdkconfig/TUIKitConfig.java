/*
 * Once the stored user-agreement flag is "1", fills TUIKit's configs object with a general config
 * carrying the SDK app ID, an IM SDK config and a fresh custom-face config. It then initializes
 * TUIKit with those configs and sets the live SDK log level.
 */
package com.midelin.healthmanager.thirdsdkconfig;

import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.MyApplication;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.rtmp.TXLiveBase;

public class TUIKitConfig {

    public static void init() {
        /*
         *  TUIKit配置项
         */
        if (BizSharedPreferencesUtils.getUserArgeement().equals("1")) {
            TUIKitConfigs configs = TUIKit.getConfigs();
            // A missing general config is created first so that the setSDKAppId call below cannot
            // hit null.
            if (configs.getGeneralConfig() == null) {
                configs.setGeneralConfig(new GeneralConfig());
            }
            configs.getGeneralConfig().setSDKAppId(Constant.SDK_ID);

            V2TIMSDKConfig v2TIMSDKConfig = configs.getSdkConfig();
            // An existing SDK config is reused and a new one is made only when none is set. Either
            // way it is stored back, so configs holds a non-null SDK config afterwards.
            if (v2TIMSDKConfig == null) {
                v2TIMSDKConfig = new V2TIMSDKConfig();
            }
            configs.setSdkConfig(v2TIMSDKConfig);

            CustomFaceConfig customFaceConfig = new CustomFaceConfig(); // 这里修改为自己的表情方案
            configs.setCustomFaceConfig(customFaceConfig);

            TUIKit.init(MyApplication.getInstance(), Constant.SDK_ID, configs);


            // 这里修改直播SDK的log开放
            TXLiveBase.setLogLevel(6);
        }


    }

}

/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, Tencent's IM UI kit as the app customised it; not
 * served): the kit's entry. init keeps the configs and opens the kit's preferences; the kit's context is
 * the running application (the one the app hands to init);
 * login logs in to the IM SDK stand-in (com.tencent.imsdk.v2) and answers on the caller's thread.
 */
package com.tencent.qcloud.tim.uikit;

import android.app.ActivityThread;
import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.SharedPreferencesUtils;

public class TUIKit {
    private static TUIKitConfigs configs;

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        TUIKit.configs = configs;
        SharedPreferencesUtils.getInstance().init(context.getApplicationContext());
    }

    public static TUIKitConfigs getConfigs() {
        if (configs == null) {
            configs = new TUIKitConfigs();
        }
        return configs;
    }

    /** The application context. */
    public static Context getAppContext() {
        return ActivityThread.currentApplication();
    }

    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userid, usersig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIKit", code, desc);
            }
        });
    }
}

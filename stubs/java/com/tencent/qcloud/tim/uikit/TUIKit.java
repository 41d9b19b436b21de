/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, Tencent's IM UI kit as the app customised it; not
 * served): the kit's entry. init keeps the application context and opens the kit's preferences;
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
    private static Context appContext;
    private static TUIKitConfigs configs;

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        appContext = context.getApplicationContext();
        TUIKit.configs = configs;
        SharedPreferencesUtils.getInstance().init(appContext);
    }

    public static TUIKitConfigs getConfigs() {
        if (configs == null) {
            configs = new TUIKitConfigs();
        }
        return configs;
    }

    /** The application context (the running application when init was not called). */
    public static Context getAppContext() {
        return appContext != null ? appContext : ActivityThread.currentApplication();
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

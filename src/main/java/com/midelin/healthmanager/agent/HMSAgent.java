package com.midelin.healthmanager.agent;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.midelin.healthmanager.agent.common.handler.ConnectHandler;
import com.midelin.healthmanager.agent.push.handler.GetTokenHandler;
import com.midelin.healthmanager.pushmanager.ThirdPushTokenMgr;

import java.util.UUID;

/**
 * Stand-in for the app's Huawei HMS agent (HMS Core is a service of Huawei phones, not available here):
 * connecting succeeds on a Huawei or HONOR phone; the push token, made for this app on this device, is
 * handed to ThirdPushTokenMgr as HMS's push receiver would, then the handler gets 0. Answers come on
 * the main thread.
 */
public class HMSAgent {
    /** No HMS Core on this phone */
    public static final int NO_HMS = 907135000;

    private static Context appContext;
    private static boolean connected;

    public static boolean init(Context context) {
        appContext = context.getApplicationContext();
        return true;
    }

    public static void connect(Context context, final ConnectHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = appContext != null && ("HUAWEI".equalsIgnoreCase(Build.BRAND) || "HONOR".equalsIgnoreCase(Build.BRAND));
                handler.onConnect(connected ? 0 : NO_HMS);
            }
        });
    }

    public static class Push {

        public static void getToken(final GetTokenHandler handler) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!connected) {
                        handler.onResult(NO_HMS);
                        return;
                    }
                    String device = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    ThirdPushTokenMgr.getInstance().setThirdPushToken(
                            UUID.nameUUIDFromBytes(("hms" + appContext.getPackageName() + device).getBytes()).toString());
                    handler.onResult(0);
                }
            });
        }
    }
}

/*
 * Stand-in for Xiaomi's MiPush client (com.xiaomi.mipush.sdk, a vendor download, not served): registering
 * gives this app on this device its registration id, answered on the main thread. The real SDK hands it
 * to a receiver of the app; the app declares none, so the id is only kept.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.UUID;

public class MiPushClient {
    private static String regId;

    public static void registerPush(final Context context, final String appId, String appKey) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                regId = UUID.nameUUIDFromBytes(("mi" + appId + context.getPackageName() + device).getBytes()).toString();
            }
        });
    }
}

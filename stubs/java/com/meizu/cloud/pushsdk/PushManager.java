/*
 * Stand-in for Meizu push (com.meizu.cloud.pushsdk, not served): registering broadcasts the push id
 * (made for this app on this device) to the app's MzPushMessageReceiver, on the main thread, as the
 * push service does.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.UUID;

public class PushManager {

    public static void register(final Context context, final String appId, String appKey) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                Intent intent = new Intent(MzPushMessageReceiver.REGISTER_FEEDBACK);
                intent.setPackage(context.getPackageName());
                intent.putExtra(MzPushMessageReceiver.PUSH_ID, UUID.nameUUIDFromBytes(("meizu" + appId + context.getPackageName() + device).getBytes()).toString());
                context.sendBroadcast(intent);
            }
        });
    }
}

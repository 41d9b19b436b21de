/*
 * Stand-in for HeyTap (OPPO) push (com.heytap.mcssdk, a vendor download, not served): only the brands
 * whose phones carry the push service (OPPO, OnePlus, realme) support it; registering answers on the
 * main thread with a registration id made for this app on this device.
 */
package com.heytap.mcssdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.heytap.mcssdk.callback.PushAdapter;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String[] BRANDS = {"oppo", "oneplus", "realme"};

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        for (String brand : BRANDS) {
            if (brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public void register(final Context context, final String appKey, String appSecret, final PushAdapter callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isSupportPush(context)) {
                    callback.onRegister(-1, null);
                    return;
                }
                String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                callback.onRegister(0, UUID.nameUUIDFromBytes(("oppo" + appKey + context.getPackageName() + device).getBytes()).toString());
            }
        });
    }
}

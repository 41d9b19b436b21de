/*
 * Stand-in for vivo push (com.vivo.push, a vendor download, not served): the service exists on vivo
 * phones only; turning push on answers on the main thread, and then the registration id (made for this
 * app on this device) is there to read.
 */
package com.vivo.push;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {
    /** State for a phone without the vivo push service. */
    private static final int NOT_SUPPORTED = 101;
    private static PushClient instance;

    private final Context context;
    private boolean initialized;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    private static boolean supported() {
        return "vivo".equalsIgnoreCase(Build.BRAND) || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void initialize() throws VivoPushException {
        if (!supported()) {
            throw new VivoPushException("vivo push is not supported on this phone");
        }
        initialized = true;
    }

    public void turnOnPush(final IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    listener.onStateChanged(NOT_SUPPORTED);
                    return;
                }
                String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                regId = UUID.nameUUIDFromBytes(("vivo" + context.getPackageName() + device).getBytes()).toString();
                listener.onStateChanged(0);
            }
        });
    }

    /** null until push was turned on. */
    public String getRegId() {
        return regId;
    }
}

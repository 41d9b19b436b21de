/*
 * Stand-in for Shanyan one-key login (com.chuanglan.shanyan_sdk, a vendor download, not served; the real
 * SDK asks the carrier, over the phone's mobile data, for the number of the SIM). This phone has no
 * carrier data, so init and opening the auth page answer NO_CARRIER with a JSON result, on the main
 * thread after the call returns. It keeps the themes and the listener of the auth page's login button,
 * which the SDK answers after that button with (1000, {"token": ...}); getOneKeyLoginListener hands it
 * out to give that answer, until the auth page is finished.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** No mobile data network with a carrier to ask. */
    public static final int NO_CARRIER = 1023;
    private static final String NO_CARRIER_RESULT = "{\"innerCode\":" + NO_CARRIER + ",\"innerDesc\":\"未检测到移动数据网络\"}";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private OneKeyLoginListener loginListener;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, final InitListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(NO_CARRIER, NO_CARRIER_RESULT);
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    public void openLoginAuth(boolean finishOnLogin, final OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        this.loginListener = loginListener;
        main.post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(NO_CARRIER, NO_CARRIER_RESULT);
            }
        });
    }

    /** Shows or hides the loading view of the portrait theme. */
    public void setLoadingVisibility(boolean visible) {
        Object[] loading = portraitConfig == null ? null : portraitConfig.get("LoadingView");
        if (loading != null) {
            ((View) loading[0]).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void finishAuthActivity() {
        loginListener = null;
    }

    /** The listener of the open auth page's login button; null when none is open. */
    public OneKeyLoginListener getOneKeyLoginListener() {
        return loginListener;
    }
}

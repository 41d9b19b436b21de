/*
 * Keeps one process-wide push token from the device vendor's push service and gives it to the IM
 * SDK's offline push manager, together with a business ID chosen by phone brand. setThirdPushToken
 * has to run before setPushTokenToTIM, which returns early while the token is null or empty. The
 * SDK reports its result only to the log.
 */
package com.midelin.healthmanager.pushmanager;

import android.os.Build;
import android.text.TextUtils;

import com.midelin.healthmanager.PrivateConstants;
import com.midelin.healthmanager.utils.BrandUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

/**
 * 厂商推送 token 管理：保存厂商返回的 token，并连同本品牌在 IM 控制台的证书 ID 交给 IM 离线推送
 */
public class ThirdPushTokenMgr {
    private static final String TAG = "ThirdPushTokenMgr";
    /**
     * Created eagerly, so getInstance returns the same object on every call and needs no lock.
     */
    private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();

    /**
     * Written by setThirdPushToken and read by setPushTokenToTIM; a later set replaces the earlier
     * token.
     */
    private String thirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return instance;
    }

    public void setThirdPushToken(String token) {
        thirdPushToken = token;
    }

    /**
     * 还没有 token 或品牌没有对应的推送通道时不设置
     */
    public void setPushTokenToTIM() {
        if (TextUtils.isEmpty(thirdPushToken)) {
            Logger.i(TAG, "setPushTokenToTIM no token");
            return;
        }
        long businessId;
        // Checks run in order and the first match wins. The "HONOR" brand test is case-sensitive,
        // unlike the meizu test.
        if (BrandUtil.isBrandXiaoMi()) {
            businessId = PrivateConstants.XM_PUSH_BUZID;
        } else if (BrandUtil.isBrandHuawei() || Build.BRAND.equals("HONOR")) {
            businessId = PrivateConstants.HW_PUSH_BUZID;
        } else if (BrandUtil.isBrandOppo()) {
            businessId = PrivateConstants.OPPO_PUSH_BUZID;
        } else if ("meizu".equalsIgnoreCase(Build.BRAND)) {
            businessId = PrivateConstants.MZ_PUSH_BUZID;
        } else if (BrandUtil.isBrandVivo()) {
            businessId = PrivateConstants.VIVO_PUSH_BUZID;
        } else {
            // Any other brand gets no config, no SDK call and no log line.
            return;
        }
        // The call is asynchronous. Success, or the error code with its description, is only
        // logged, and nothing retries.
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(new V2TIMOfflinePushConfig(businessId, thirdPushToken), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "setOfflinePushConfig success");
            }

            @Override
            public void onError(int code, String desc) {
                Logger.e(TAG, "setOfflinePushConfig err " + code + " " + desc);
            }
        });
    }
}

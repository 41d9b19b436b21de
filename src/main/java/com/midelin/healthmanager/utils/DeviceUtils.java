/*
 * Tells whether more than one SIM subscription is active, converts dp to pixels, and gives a
 * device ID read from ANDROID_ID, plus its MD5 for sending. getLocalDeviceId reads through
 * MyApplication.getInstance(), so that instance must exist before the call.
 */
package com.midelin.healthmanager.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.midelin.healthmanager.MyApplication;
import com.tencent.qcloud.tim.uikit.utils.MD5Utils;

import java.util.List;

/**
 * 设备信息：设备 ID、双卡判断、dp 换算
 */
public class DeviceUtils {

    /**
     * 两张及以上 SIM 卡在用时为 true；无读取电话状态权限时按单卡处理
     */
    public static boolean isDoubleSimCard(Context context) {
        // SubscriptionManager appeared in API 22, so older devices count as single-SIM.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return false;
        }
        try {
            List<SubscriptionInfo> subscriptions = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
            // A null list counts as single-SIM, the same as one subscription.
            return subscriptions != null && subscriptions.size() > 1;
        } catch (SecurityException e) {
            return false;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel like AbScreenUtils.dp2px but takes fractional dp: 1.5 dp at
        // density 3 is 4.5 + 0.5, giving 5 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 本机的设备 ID（ANDROID_ID，本应用在本机上不变）
     */
    public static String getLocalDeviceId() {
        String id = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ID becomes "", so getMd5DeviceId always hashes a string.
        return id == null ? "" : id;
    }

    /**
     * 设备 ID 的 MD5，作为请求头 X-KOIB-DEVICE-ID 发送
     */
    public static String getMd5DeviceId() {
        return MD5Utils.getMD5String(getLocalDeviceId());
    }
}

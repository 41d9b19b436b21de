/*
 * Groups the push-service settings for several device-vendor channels and FCM. Each channel has a
 * long business id, and most also have string app ids, keys or secrets, depending on what that
 * channel needs.
 */
package com.midelin.healthmanager;

public class PrivateConstants {

    //小米推送
    public static final long XM_PUSH_BUZID = 14450;
    public static final String XM_PUSH_APPID = "YOUR_XM_PUSH_APPID";
    public static final String XM_PUSH_APPKEY = "YOUR_XM_PUSH_APPKEY";

    //华为推送
    public static final long HW_PUSH_BUZID = 9749;
    public static final String HW_PUSH_APPID = "YOUR_HW_PUSH_APPID";

    //oppo 推送
    public static final long OPPO_PUSH_BUZID = 9777;
    public static final String OPPO_PUSH_APPIDKEY = "YOUR_OPPO_PUSH_APPKEY";
    public static final String OPPO_PUSH_APPSECKET = "YOUR_OPPO_PUSH_APPSECRET";

    //vivo 推送
    public static final long VIVO_PUSH_BUZID = 20739;
    public static final String VIVO_PUSH_APPID = "YOUR_VIVO_PUSH_APPID";
    public static final String VIVO_PUSH_APPKEY = "YOUR_VIVO_PUSH_APPKEY";

    //魅族 推送
    public static final long MZ_PUSH_BUZID = 9771;
    public static final String MZ_PUSH_APPID = "YOUR_MZ_PUSH_APPID";
    public static final String MZ_PUSH_APPKEY = "YOUR_MZ_PUSH_APPKEY";

    //谷歌 FCM
    public static final long GOOGLE_FCM_PUSH_BUZID = 0;
}

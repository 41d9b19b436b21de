/*
 * Decodes the profile's Identity bytes with the platform default charset and gives "" when the key
 * is absent.
 */
package com.midelin.healthmanager.utils;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;

/**
 * IM 用户资料的自定义字段
 */
public class UserCustomInfoUtil {

    /**
     * 身份（资料自定义字段 Identity），"0" 或 "" 为普通用户
     */
    public static String getUserIdentity(V2TIMUserFullInfo info) {
        byte[] identity = info.getCustomInfo().get("Identity");
        return identity == null ? "" : new String(identity);
    }
}

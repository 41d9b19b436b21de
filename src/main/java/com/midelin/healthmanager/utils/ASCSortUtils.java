/*
 * Signs parameters. A TreeMap sorts the keys in String order, the pairs are joined as key=value
 * with "&", and the text is hashed by MD5Utils: {b=2, a=1} becomes "a=1&b=2".
 */
package com.midelin.healthmanager.utils;

import com.tencent.qcloud.tim.uikit.utils.MD5Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 签名：参数按 key 的 ASCII 顺序拼成 k=v&k=v，取 MD5（小写十六进制）
 */
public class ASCSortUtils {

    public static String getSignToken(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A TreeMap with natural ordering throws on a null key.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return MD5Utils.getMD5String(sb.toString());
    }
}

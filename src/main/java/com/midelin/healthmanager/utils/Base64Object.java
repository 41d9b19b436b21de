package com.midelin.healthmanager.utils;

/**
 * 编码转换
 */
public class Base64Object {

    /**
     * 十六进制字符串转十进制数，如 "0038" → 56
     */
    public static int decodeHexStringToDec(String hex) {
        return Integer.parseInt(hex, 16);
    }
}

/*
 * Pure conversions between byte arrays and hex text, with no state.
 */
package com.midelin.healthmanager.utils.bluetoothutils.utils;

/**
 * 十六进制字符串与字节数组互转：每个字节两位小写十六进制，无分隔符
 */
public class HexUtil {

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The & 0xff keeps negative bytes from gaining a sign: -1 prints as "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] hexStringToBytes(String hex) {
        // An odd trailing digit is dropped, so "0a1" gives one byte; a non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}

/*
 * Encodes text as Base64, decodes Base64 image data into a bitmap, and parses hex strings to ints.
 */
package com.midelin.healthmanager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 编解码
 */
public class Base64Object {

    /**
     * 字符串转 Base64（不换行）
     */
    public static String stringToBase64(String text) {
        // A null input returns an empty result instead of throwing.
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Base64 图片转 Bitmap，解不出时为 null
     */
    public static Bitmap base64ToBitmap(String base64) {
        // Malformed Base64 makes decode throw IllegalArgumentException. Only bytes that decode but
        // are not an image give a null bitmap.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 十六进制字符串转十进制
     */
    public static int decodeHexStringToDec(String hex) {
        // "ff" gives 255 and "-1a" gives -26. Non-hex text, or a value above Integer.MAX_VALUE,
        // throws NumberFormatException.
        return Integer.parseInt(hex, 16);
    }
}

/*
 * Stand-in for TUIKit's MD5 helper (com.tencent.qcloud.tim.uikit.utils, not served): the MD5 of a
 * text's UTF-8 bytes in lower-case hex.
 */
package com.tencent.qcloud.tim.uikit.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static String getMD5String(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

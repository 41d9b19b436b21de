/*
 * Stand-in for TUIKit's string helper (com.tencent.qcloud.tim.uikit.utils, not served): null-safe
 * length, emptiness and value.
 */
package com.tencent.qcloud.tim.uikit.utils;

public class StringUtils {

    public static int length(String s) {
        return s == null ? 0 : s.length();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }
}

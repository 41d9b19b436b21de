package com.midelin.healthmanager.utils;

public class StringUtils {

    /**
     * null → ""
     */
    public static String safeString(String value) {
        return value == null ? "" : value;
    }

    /**
     * null 或 ""
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}

package com.midelin.healthmanager.utils;

public class StringUtils {

    /**
     * null → ""
     */
    public static String safeString(String value) {
        return value == null ? "" : value;
    }
}

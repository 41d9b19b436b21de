/*
 * Treats a null list the same as an empty one, so callers need no separate null check.
 */
package com.midelin.healthmanager.utils;

import java.util.List;

public class ListUtils {

    /**
     * null 或没有元素
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}

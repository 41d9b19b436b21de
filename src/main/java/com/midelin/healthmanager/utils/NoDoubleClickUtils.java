/*
 * Throttles clicks app-wide through one static timestamp.
 */
package com.midelin.healthmanager.utils;

/**
 * 防止重复点击
 */
public class NoDoubleClickUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    // 距上次点击不到 1 秒时返回 true
    public static synchronized boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        boolean isDouble = time - lastClickTime < MIN_CLICK_DELAY_TIME;
        // Only accepted clicks move the mark: clicks at 0, 600 and 1100 ms block the one at 600
        // and pass the one at 1100.
        if (!isDouble) {
            lastClickTime = time;
        }
        return isDouble;
    }
}

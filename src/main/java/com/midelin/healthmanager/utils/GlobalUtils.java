package com.midelin.healthmanager.utils;

/**
 * 颜色工具
 */
public class GlobalUtils {

    /**
     * color with its alpha replaced by alpha (0-255).
     */
    public static int setAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}

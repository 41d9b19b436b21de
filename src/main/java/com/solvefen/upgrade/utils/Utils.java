package com.solvefen.upgrade.utils;

public class Utils {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Whole days (24 h periods) from fromMillis to toMillis.
     */
    public static long getDistanceDays(long fromMillis, long toMillis) {
        return (toMillis - fromMillis) / DAY;
    }
}

/*
 * Stand-in for the SuperPlayer module's Utils (Tencent LiteAV, not served): its count formatting is the
 * app's AppStringUtils one.
 */
package com.tencent.liteav.demo.play.utils;

import com.midelin.healthmanager.utils.AppStringUtils;

public class Utils {

    public static String formatNum(String num, boolean showUnit) {
        return AppStringUtils.formatNum(num, showUnit);
    }

    public static int parseUnitToValue(String num) {
        return AppStringUtils.parseUnitToValue(num);
    }
}

/*
 * Each check compares Build.BRAND and Build.MANUFACTURER without regard to case, so a match in
 * either field counts.
 */
package com.midelin.healthmanager.utils;

import android.os.Build;

/**
 * 手机品牌判断（厂商推送按品牌选择）
 */
public class BrandUtil {

    /** 小米、红米（厂商均为 Xiaomi） */
    public static boolean isBrandXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.BRAND) || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** 华为；荣耀由调用处另行判断 */
    public static boolean isBrandHuawei() {
        return "huawei".equalsIgnoreCase(Build.BRAND) || "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** OPPO 及同用 OPPO 推送的一加、realme */
    public static boolean isBrandOppo() {
        // Returns true at the first name that matches either field, and false when none of the
        // three does.
        for (String brand : new String[]{"oppo", "oneplus", "realme"}) {
            if (brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBrandVivo() {
        // Uses the same either-field rule as the other checks.
        return "vivo".equalsIgnoreCase(Build.BRAND) || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

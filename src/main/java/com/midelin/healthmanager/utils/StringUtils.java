/*
 * Null-safe string helpers, two labels that delegate to ConsultationUtils, and a full-width to
 * half-width converter.
 */
package com.midelin.healthmanager.utils;

import android.content.Context;

import com.midelin.healthmanager.patient_consultation.util.ConsultationUtils;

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

    /**
     * 患者性别文字
     */
    public static String getPatientSexName(Context context, String sex) {
        return ConsultationUtils.getPatientSexName(context, sex);
    }

    /**
     * 问诊订单状态文字
     */
    public static String getOrderStatusValue(Context context, String status) {
        return ConsultationUtils.getOrderStatusValue(context, status);
    }

    /**
     * 全角转半角
     */
    public static String toDbc(String input) {
        // Works on a copy of the characters; input must not be null.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space, and 65281–65374 are the full-width forms of ASCII
            // 33–126, so subtracting 65248 maps "！" (65281) to "!" (33).
            if (c[i] == 12288) {
                c[i] = ' ';
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
}

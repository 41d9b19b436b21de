/*
 * Turns numeric string codes from consultation data into localized display labels taken from
 * string resources. Each helper compares the code against fixed string values with
 * TextUtils.equals. For sex, an unknown or missing code falls back to a secrecy label. For order
 * status and prescription status, an unknown code gives an empty string.
 */
package com.midelin.healthmanager.patient_consultation.util;

import android.content.Context;
import android.text.TextUtils;

import com.midelin.healthmanager.R;

public class ConsultationUtils {

    /**
     * Example: "1" gives the man label and "2" the woman label; null, "", "0" or "3" all give the
     * consultation_secrecy label.
     */
    public static String getPatientSexName(Context context,String sex) {
        // TextUtils.isEmpty treats null and "" alike, so both go to the fallback.
        if(!TextUtils.isEmpty(sex)) {
            if(TextUtils.equals("1",sex)) {
                return context.getResources().getString(R.string.man);
            } else if(TextUtils.equals("2",sex)) {
                return context.getResources().getString(R.string.woman);
            }
        }
        return context.getString(R.string.consultation_secrecy);
    }

    /**
     * Accepts codes "0" through "5", for example "3" gives in_consultation and "5" gives
     * already_finish; anything else, including null, falls through to "".
     */
    public static String getOrderStatusValue(Context context,String estate) {
        if(!TextUtils.isEmpty(estate)) {
            if(TextUtils.equals("0",estate)) {
                return context.getResources().getString(R.string.already_close);
            } else if(TextUtils.equals("1",estate)) {
                return context.getResources().getString(R.string.wait_pay_money);
            } else if(TextUtils.equals("2",estate)) {
                return context.getResources().getString(R.string.wait_treatment);
            } else if(TextUtils.equals("3",estate)) {
                return context.getResources().getString(R.string.in_consultation);
            } else if(TextUtils.equals("4",estate)) {
                return context.getResources().getString(R.string.already_cancel);
            } else if(TextUtils.equals("5",estate)) {
                return context.getResources().getString(R.string.already_finish);
            }
        }
        // Returns an empty string rather than null, so the result can be set on a TextView
        // directly.
        return "";
    }

    /**
     * Has no emptiness check because TextUtils.equals accepts null, so a null status simply
     * matches nothing and yields "".
     */
    public static String getPrescriptionStatus(Context context,String status) {
        if(TextUtils.equals("0",status)) { // 已作废
            return context.getResources().getString(R.string.nullify);
        } else if(TextUtils.equals("1",status)) { // 可用
            return context.getResources().getString(R.string.can_use);
        } else if(TextUtils.equals("2",status)) { //已使用
            return context.getResources().getString(R.string.already_use);
        } else if(TextUtils.equals("3",status)) {  //已过期
            return context.getResources().getString(R.string.expired);
        }
        return "";
    }

}

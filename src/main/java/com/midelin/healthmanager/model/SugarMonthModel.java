/*
 * Wraps a month's daily blood sugar flags in one string, read as getData().getDate().
 */
package com.midelin.healthmanager.model;

/**
 * 某月每天的血糖标记：date 第 i 个字符为第 i 天，'0' 无记录，'1' 都正常，'2' 有异常
 */
public class SugarMonthModel {

    private int code;
    private int error_code;
    private String error_msg;
    private Data data;

    public int getError_code() {
        return error_code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * For "012", day 1 has no record, day 2 is all normal and day 3 has an abnormal reading.
         */
        private String date;

        public String getDate() {
            return date;
        }
    }
}

/*
 * Public-field holder for one meal check-in; every field is a string, and the fixed-width
 * created_at format orders correctly by plain text comparison.
 */
package com.midelin.healthmanager.model;

/**
 * 一条饮食打卡（GET_MEAL_CLOCK_DETAIL、MEAL_CLOCK 的上一条/下一条）
 */
public class MealClockModel {
    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public static class Data {
        public String id;
        public String user_avatar;
        public String user_name;
        /**
         * "yyyy-MM-dd HH:mm:ss"
         */
        public String created_at;
        public String image_src;
        public String time_type_lang;
        public String dominated_comments;
        public String remark;
    }
}

/*
 * Response holder listing the measuring periods. Apart from isSelect, every period field is a
 * string.
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * 血糖测量时段：name、type，时段 start_time ~ end_time（"H:mm"，可跨零点），intro 为时段提示
 */
public class BloodSugerTypeModel {

    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public static class Data {
        public List<TypeList> list;

        public static class TypeList {
            public String name;
            public String type;
            public String intro;
            public String start_time;
            /**
             * Can be earlier than start_time when the period crosses midnight, e.g. start "22:00"
             * and end "3:00".
             */
            public String end_time;
            // 本地选中状态
            public boolean isSelect;
        }
    }
}

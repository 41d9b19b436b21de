/*
 * Response holder whose settings come as a list of name/value pairs rather than fixed fields.
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * APP_CONFIG 返回的应用配置：每项为 field_name / field_value
 */
public class AppConfigModel {

    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public static class Data {
        public List<Item> list;
    }

    /**
     * One setting; the value is always a string, whatever it represents.
     */
    public static class Item {
        public String field_name;
        public String field_value;
    }
}

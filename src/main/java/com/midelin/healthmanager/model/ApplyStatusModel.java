/*
 * Response holder whose data carries an int status plus group_id_en and refuse strings.
 */
package com.midelin.healthmanager.model;

/**
 * 操作结果：入群申请的状态，也是发布点评的返回
 */
public class ApplyStatusModel {
    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public static class Data {
        public int status;
        public String group_id_en;
        public String refuse;
    }
}

/*
 * Public-field holder for a list of blood sugar readings with a total count; Record sits directly
 * in the model beside Data, and its fixed-width record_time sorts correctly as plain text.
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * 血糖记录列表（按日期或按一次佩戴 batch_id），按 record_time 先后排列
 */
public class SugarRecordListModel {
    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public static class Data {
        public List<Record> list;
        public int total;
    }

    public static class Record {
        public String id;
        public String type;
        public String type_name;
        // mmol/L，如 "5.6"
        public String num;
        // "yyyy-MM-dd HH:mm:ss"
        public String record_time;
    }
}

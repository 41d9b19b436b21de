package com.midelin.healthmanager.model;

/**
 * APPLY_STATUS: a user's application to a group. status 0 pending, 4 taken in, 6 member, 9 refused
 * (refuse holds the reason); group_id_en is the group id as share links carry it.
 */
public class ApplyStatusModel {

    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public class Data {
        public int status;
        public String refuse;
        public String group_id_en;
    }
}

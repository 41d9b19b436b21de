/*
 * Holds the group details returned for a scanned code: name, group id, place and distance text,
 * join option, introduction, image, member count, a diabetes flag, and whether the user has
 * joined.
 */
package com.midelin.healthmanager.model;

public class ScanQrCodeModel {

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    public class Data {
        /**
         * name : 疾病管理
         * im_group_id : @TGS#29SJYLKAG
         * distance : 果1.6m
         * join_option : 1
         * count : 1
         * flag_info : {"is_diabetes":false}
         * is_joined : 0
         */

        public String name;
        public String im_group_id;
        public String place;
        public String distance;
        public String join_option;
        public String introduce;
        public String img_url;
        /**
         * count is an int, while is_joined below is a String ("0" in the sample) that must be
         * compared as text.
         */
        public int count;
        public Flag_Info flag_info;
        public String place_poi;
        public String is_joined;

        /**
         * A separate type from SearchGroupModel's Flag_Info, although both hold only is_diabetes.
         */
        public class Flag_Info {
            /**
             * is_diabetes : false
             */

            public boolean is_diabetes;
        }
    }
}

/*
 * Holds one page of group search results. The total, page and pagesize numbers sit next to a list
 * of GroupInfo entries. Each entry has the same kinds of fields as a scanned-group result, plus an
 * owner name and a status.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public class SearchGroupModel {

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    public class Data {

        public int total;
        /**
         * page and pagesize are ints next to total, and all three come straight from the response.
         */
        public int page;
        public int pagesize;
        public List<GroupInfo> list;


        public class GroupInfo {
            public String name;
            public String im_owner_name;
            public String im_group_id;
            public String place;
            public String distance;
            public String join_option;
            public String introduce;
            public String img_url;
            public int count;
            /**
             * status and is_joined are Strings, while count is an int.
             */
            public String status;
            public String is_joined;
            public Flag_Info flag_info;
            public String place_poi;
            public class Flag_Info {
                /**
                 * is_diabetes : false
                 */
                public boolean is_diabetes;
            }
        }
    }
}

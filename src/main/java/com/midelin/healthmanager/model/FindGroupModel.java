package com.midelin.healthmanager.model;

import java.util.List;

/**
 * Groups found for a course (COURSE_GROUP). error_code 1003: none.
 */
public class FindGroupModel {

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    public class Data {
        public List<GroupInfo> list;

        public class GroupInfo {
            public String im_group_id;
            public String name;
            public String img_url;
            public String introduce;
            public int count;
        }
    }
}

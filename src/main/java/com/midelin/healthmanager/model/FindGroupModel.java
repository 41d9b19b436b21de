/*
 * Public-field holder for the group list reply, where each GroupInfo in data.list describes one
 * group.
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * 小组列表：{"error_code":0,"data":{"list":[{"name":..,"im_group_id":..,"img_url":..,"introduce":..}]}}
 */
public class FindGroupModel {
    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    /**
     * Data and GroupInfo are non-static inner classes, so creating one directly needs an enclosing
     * outer instance.
     */
    public class Data {
        public List<GroupInfo> list;

        public class GroupInfo {
            public String name;
            public String im_group_id;
            public String img_url;
            public String introduce;
        }
    }
}

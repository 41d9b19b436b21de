/*
 * Holds a list of support teams, each with a name, a group id, an introduction and an image path,
 * inside the usual envelope.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public class SupportTeamModel {

    /**
     * code : 0
     * data : {"list":[{"name":"疾病管理","im_group_id":"@TGS#2LSYL33AT","introduce":"这一群\u2026\u2026什么都有","img_url":"/user2/app/user/2021-01-11/1610333001_个人信息_img_head.png"}]}
     * error_code : 0
     * error_msg :
     */

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    /**
     * Static nested, unlike most models here, so Data and TeamList can be created without an outer
     * instance.
     */
    public static class Data {
        public List<TeamList> list;


        public static class TeamList {
            /**
             * name : 疾病管理
             * im_group_id : @TGS#2LSYL33AT
             * introduce : 这一群……什么都有
             * img_url : /user2/app/user/2021-01-11/1610333001_个人信息_img_head.png
             */

            public String name;
            public String im_group_id;
            public String introduce;
            /**
             * A relative path in the sample, not a full address.
             */
            public String img_url;
        }
    }
}

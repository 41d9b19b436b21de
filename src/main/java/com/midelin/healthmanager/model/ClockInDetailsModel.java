/*
 * Response holder for one check-in: who made it, when, its photos and text, its exercise figures
 * and the comments on it.
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * 饮食或运动打卡的详情（CLOCK_IN_DETILES）
 */
public class ClockInDetailsModel {
    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public static class Data {
        public String time_type_lang;
        public String start_time;
        public TeamInfo team_info;
        /**
         * Reuses DietDetailModel.Data.CommentData, so the comment_type values described there hold
         * here too.
         */
        public List<DietDetailModel.Data.CommentData> comment_info;
        public String user_id;
        public String user_name;
        public String user_avatar;
        public String image_src;
        public List<String> image_src_list;
        public List<String> image_src_list_thumbnail;
        public String cdate;
        public String remark;
        public String created_at;
        public String sport_name;
        /**
         * 运动时长（分钟）
         */
        public String value;
        public String calorie;

        public static class TeamInfo {
            /**
             * Only field of team_info.
             */
            public String im_group_id;
        }
    }
}

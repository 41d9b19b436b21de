/*
 * Field holders for a post-detail response. The envelope wraps Data, which carries the post text,
 * media links, counts, status and times, a BehaviorInfo like status, the author name plus an
 * Author profile with certification info, and a VedioInfo with video feed and duration. Counts and
 * statuses are Strings.
 */
package com.midelin.healthmanager.model;

public class PostDetailsModel {

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;


    public class Data {
        /**
         * id : 640
         * type : video
         * title : 吃一只猪肘子后，我的7天心情日记！
         * content :
         * vedio_thumbnail :
         * view_count : 6
         * like_count : 0
         * comment_count : 0
         * behavior_info : {"like_status":"0"}
         * status : 1
         * created_at : 2020-12-21 17:04:16
         * create_at : 2020-12-21 17:00:00
         * flag : 0
         */

        public String id;
        public String type;
        public String title;
        public String content;
        public String video_url;
        public String vedio_thumbnail;
        /**
         * view_count, like_count and comment_count are Strings ("6" and "0" in the sample), so
         * parse them before changing a count, for example after a like.
         */
        public String view_count;
        public String like_count;
        public String comment_count;
        public BehaviorInfo behavior_info;
        public String status;
        /**
         * created_at and create_at are two separate keys with different sample values; keep both
         * names exactly as they are.
         */
        public String created_at;
        public String create_at;
        public String author;
        /**
         * author is a plain String, while author_info holds the nested profile.
         */
        public Author author_info;
        public String flag;
        public VedioInfo video_info;

        public class BehaviorInfo {
            /**
             * like_status : 0
             */
            public String like_status;
        }

        public class Author {
            /**
             * gender : M
             * intro : 1313
             * addition_info : {"is_certified":"6","is_certified_desc":"密码用户"}
             */

            public String nick_name;
            public String gender;
            public String avatar;
            public String intro;
            public AdditionInfo addition_info;

            /**
             * is_certified is a code paired with its is_certified_desc label.
             */
            public class AdditionInfo {
                public String is_certified;
                public String is_certified_desc;
            }
        }

        public class VedioInfo {
            /**
             * video_time_duration : 10
             */

            public String video_feed;
            /**
             * A String ("10" in the sample); parse it before doing arithmetic.
             */
            public String video_time_duration;
        }
    }
}

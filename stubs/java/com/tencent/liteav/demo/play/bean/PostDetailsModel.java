/*
 * The SuperPlayer module's copy of the app's post bean (the module is a stand-in for Tencent LiteAV's
 * SuperPlayer, not served): one video post as POST_DETAILS answers it.
 */
package com.tencent.liteav.demo.play.bean;

public class PostDetailsModel {

    public int error_code;
    public String error_msg;
    public Data data;

    public static class Data {
        public String id;
        public String title;
        public String content;
        public String view_count;
        public String like_count;
        public String comment_count;
        public String created_at;
        public String author;
        public String video_thumbnail_img;
        public String video_thumbnail_width;
        public String video_thumbnail_height;
        public Author author_info;
        public VideoInfo video_info;
        public BehaviorInfo behavior_info;

        public static class Author {
            public String nick_name;
            public String avatar;
            public AdditionInfo addition_info;

            public static class AdditionInfo {
                public String identity;
                public String is_certified;
                public String is_certified_desc;
            }
        }

        public static class VideoInfo {
            public String video_feed;
            public String video_time_duration;
        }

        public static class BehaviorInfo {
            public String like_status;
        }
    }
}

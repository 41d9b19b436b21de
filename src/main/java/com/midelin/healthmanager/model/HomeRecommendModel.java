/*
 * Describes one page of the recommendation feed; data.list holds the entries, and each entry keeps
 * its author, images, video details and flags in nested static classes.
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * One page of articles and videos (HOME_RECOMMEND, POST_RECOMMEND, PERSONAL_ARTICLE).
 */
public class HomeRecommendModel {

    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public static class Data {
        public List<RecommendList> list;
        /**
         * Number of pages.
         */
        public int total;

        public static class RecommendList {
            public String id;
            /**
             * "1" article, "2" video.
             */
            public String type;
            public String title;
            public String content;
            /**
             * view_count is text, not a number, so sorting or summing needs parsing.
             */
            public String view_count;
            public String video_thumbnail_img;
            public AuthorInfo author_info;
            public List<Img> img_list;
            public VideoInfo video_info;
            public FlagInfo flag_info;

            public static class AuthorInfo {
                public String nick_name;
                public AdditionInfo addition_info;

                public static class AdditionInfo {
                    /**
                     * is_certified is a string flag, unlike is_authority below, which is a real
                     * boolean.
                     */
                    public String is_certified;
                }
            }

            public static class Img {
                public String img_url;
            }

            public static class VideoInfo {
                /**
                 * The duration is held as a string, not a number.
                 */
                public String video_time_duration;
            }

            public static class FlagInfo {
                public boolean is_authority;
            }
        }
    }
}

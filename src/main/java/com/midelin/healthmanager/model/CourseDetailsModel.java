/*
 * Response holder for one course, with its counts, author and like state in nested non-static
 * classes.
 */
package com.midelin.healthmanager.model;

/**
 * One course as COURSE_DETAILS answers it, read by CourseDetailsActivity.
 */
public class CourseDetailsModel {

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    public class Data {
        public String id;
        public String title;
        public String brief_intro;
        /**
         * HTML, shown by CourseDetailsDialog.
         */
        public String intro;
        /**
         * The play and like counts are ints, while the like status below is a string.
         */
        public int play_num;
        public int like_num;
        public AuthorInfo author_info;
        /**
         * Nested state object that carries only like_status.
         */
        public BehaviorInfo behavior_info;

        public class AuthorInfo {
            public String avatar;
            public String nick_name;
            public String intro;
        }

        /**
         * like_status "1" liked, "0" not.
         */
        public class BehaviorInfo {
            public String like_status;
        }
    }
}

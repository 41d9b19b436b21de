/*
 * Response holder for a course list. Each entry has an id, title, short intro, cover image and
 * play count, in nested non-static classes.
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * Courses related to one course (COURSE_RELATED). error_code 1003: none.
 */
public class CourseListModel {

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    public class Data {
        public List<CourseList> list;

        public class CourseList {
            public String id;
            public String title;
            public String brief_intro;
            public String cover_image;
            public int play_num;
        }
    }
}

package com.midelin.healthmanager.model;

import java.util.List;

/**
 * The lessons of one course (CLASS_HOUR). error_code 1003: the course has no lessons.
 */
public class ClassHourModel {

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    public class Data {
        public List<ClassHourList> list;

        public class ClassHourList {
            public String course_id;
            public String id;
            public String video_id;
            public String title;
            public String intro;
            /**
             * Not sent by the server: set on the lesson that the player is playing.
             */
            public boolean isplay;
        }
    }
}

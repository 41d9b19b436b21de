/*
 * Holds a paged video list in public fields: code and error fields, then Data with total, page,
 * pagesize and total_uv_count as Strings, and one VideoList per video with a nested VideoInfo.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public class VideoStatisticsModel {

    public int code;
    public String error_msg;
    public int error_code;

    public Data data;

    /**
     * Data, VideoList and VideoInfo are non-static inner classes, so each one needs an instance of
     * its enclosing class.
     */
    public class Data{
        public String total;
        public String page;
        public String pagesize;
        public List<VideoList> list;
        public String total_uv_count;


        public class VideoList{
            public String id;
            public String title;
            public String video_thumbnail_img;
            public String status;
            public String created_at;
            public VideoInfo video_info;
            public String view_count;
            public String uv_count;
            public String specifield_dates_uv_count;


            public class VideoInfo{

                public String video_time_duration;
            }
        }

    }

}

/*
 * Field holders for a course-details response. Data carries the course text, effort and duration
 * values as Strings, a course-level VideoInfo, an equipment list, and course_series_info sections.
 * Each section holds SeriesList items with timing values and a SeriesInfo, which lists per-type
 * videos and images. Every nested class is a non-static inner class, so creating one with new
 * needs an enclosing instance.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public class NewCourseDetailsModel {

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    /**
     * Non-static inner class: code that creates it with new needs a NewCourseDetailsModel
     * instance, and the same holds for every type nested below.
     */
    public class Data {

        public String id;
        public String title;
        public String cover_image;
        public String intro;
        public String feel_tired;
        public String difficulty;
        public String bg_image;
        public String duration;
        public String fat_burn;
        /**
         * A course-level video summary. It is a different type from SeriesInfo.VideoInfo even
         * though the simple name is the same.
         */
        public VideoInfo video_info;
        /**
         * Kept as a String, so parse it before using it as a number.
         */
        public String course_series_count;
        public String brief_intro;
        public String immediate_effect;
        public String secular_effect;
        public EquipmentInfo equipment_info;
        public List<CourseSeriesInfo> course_series_info;

        /**
         * video_size and video_time_duration are numeric text in the sample; parse them before
         * doing arithmetic.
         */
        public class VideoInfo {
            /**
             * video_size : 13.2
             * video_time_duration : 985
             */

            public String video_size;
            public String video_time_duration;
            public String video_feed;

        }

        public class EquipmentInfo {

            /**
             * The equipment entries sit one level down in a list field, matching the nesting of
             * the response.
             */
            public List<EquipmentList> list;

            public class EquipmentList {
                /**
                 * name : 手环
                 * method : 佩戴整个课程都需要
                 * introduce : 把它佩戴在手腕上
                 * alternative : 用AAA测试替代
                 */

                public String name;
                public String equipment_img;
                public String method;
                public String introduce;
                public String alternative;
            }
        }

        /**
         * One section. In the sample, three items share section 1 under one section_name.
         */
        public class CourseSeriesInfo {
            /**
             * section_name : 1-3 节身体评估
             * list : [{"id":"1","course_id":"1","series_id":"1","section":"1","count_down_time":"30","train_count":"0","train_time":"0","count_start_time":"0","count_start_decrease_time":"0","interval_time":"0","series_info":{"id":"1","title":"直立检查","intro":"测试教程","equ_info":null,"video_info":[{"video_id":"vod08acc65287896269938822b25","video_type":"3","video_size":"0","video_duration":"6299"}],"action_image":"","cover_image":""}},{"id":"2","course_id":"1","series_id":"2","section":"1","count_down_time":"30","train_count":"0","train_time":"0","count_start_time":"0","count_start_decrease_time":"0","interval_time":"0","series_info":{"id":"2","title":"背面检查","intro":"测试教程","equ_info":null,"video_info":[{"video_id":"vodf7753666701838932150","video_type":"3","video_size":"0","video_duration":"7778"}],"action_image":"","cover_image":""}},{"id":"3","course_id":"1","series_id":"4","section":"1","count_down_time":"30","train_count":"0","train_time":"0","count_start_time":"0","count_start_decrease_time":"0","interval_time":"0","series_info":{"id":"4","title":"测试","intro":"测试","equ_info":null,"video_info":[{"video_id":"vodf7753666701838932150","video_type":"3","video_size":"0","video_duration":"7778"}],"action_image":"","cover_image":""}}]
             */

            public String section_name;
            public List<SeriesList> list;

            /**
             * count_down_time, train_count, interval_time and the other timing fields are Strings
             * ("30" and "0" in the sample) and must be parsed before any counting.
             */
            public class SeriesList {
                public String id;
                public String course_id;
                public String series_id;
                public String section;
                public String count_down_time;
                public String train_count;
                public String train_time;
                public String count_start_time;
                public String count_start_decrease_time;
                public String interval_time;
                public SeriesInfo series_info;
                /**
                 * equ_info is null in every sample item, so check it before reading its list.
                 */
                public class SeriesInfo{
                    public String id;
                    public String title;
                    public String intro;
                    public EquInfo equ_info;// 节 对应 器材
                    public class EquInfo{
                        public List<EquList> list;
                        public class EquList{
                            public  String equipment_img;
                        }
                    }
                    /**
                     * One entry per video variant, told apart by the video_type text. Each sample
                     * item has a single entry.
                     */
                    public List<VideoInfo> video_info;
                    public class VideoInfo{
                        public String  video_id;
                        public String  video_type;
                        public String video_size;
                        public String  video_duration;

                    }
                    /**
                     * Both images are empty strings in the sample, so test for empty text as well
                     * as null.
                     */
                    public String action_image;
                    public String cover_image;
                }

                /**
                 * series_info is printed with SeriesInfo's inherited Object.toString, which gives
                 * the class name and hash, not the field values.
                 */
                @Override
                public String toString() {
                    return "SeriesList{" +
                            "id='" + id + '\'' +
                            ", series_id='" + series_id + '\'' +
                            ", course_id='" + course_id + '\'' +
                            ", section='" + section + '\'' +
                            ", count_down_time='" + count_down_time + '\'' +
                            ", train_count='" + train_count + '\'' +
                            ", train_time='" + train_time + '\'' +
                            ", count_start_time='" + count_start_time + '\'' +
                            ", count_start_decrease_time='" + count_start_decrease_time + '\'' +
                            ", interval_time='" + interval_time + '\'' +
                            ", series_info=" + series_info +
                            '}';
                }
            }
        }
    }
}

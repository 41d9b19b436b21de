/*
 * Read-only view of one course reply, nested as reply, DataBean, CourseSeriesInfoBean, ListBeanXX,
 * SeriesInfoBean and VideoInfoBeanX. DataBean holds the course's header text and figures as
 * strings plus an equipment list. course_series_info is a list of sections; each section lists
 * entries that each wrap one series, and each series lists its videos. Reaching a video therefore
 * crosses three nested lists, for example
 * getCourse_series_info().get(0).getList().get(0).getSeries_info().getVideo_info().get(0).
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * One course as COURSE_DETAILS answers it, read through getters by MultiCourseHomeActivity and
 * MultiCourseDetailModel (the same JSON as NewCourseDetailsModel).
 */
public class VideoMessageModel2 {

    private int error_code;
    private String error_msg;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bg_image;
        private String title;
        private String brief_intro;
        private String intro;
        /**
         * fat_burn, duration and feel_tired are strings, so parse them before any arithmetic or
         * comparison.
         */
        private String fat_burn;
        private String duration;
        private String feel_tired;
        /**
         * The equipment list is wrapped in an object, so the names are read at
         * getEquipment_info().getList(), with one ListBean per item.
         */
        private EquipmentInfoBean equipment_info;
        /**
         * Every list getter in this model returns null when its field was never set, so each level
         * needs a null check before iterating.
         */
        private List<CourseSeriesInfoBean> course_series_info;

        public String getBg_image() {
            return bg_image;
        }

        public String getTitle() {
            return title;
        }

        public String getBrief_intro() {
            return brief_intro;
        }

        public String getIntro() {
            return intro;
        }

        public String getFat_burn() {
            return fat_burn;
        }

        public String getDuration() {
            return duration;
        }

        public String getFeel_tired() {
            return feel_tired;
        }

        public EquipmentInfoBean getEquipment_info() {
            return equipment_info;
        }

        public List<CourseSeriesInfoBean> getCourse_series_info() {
            return course_series_info;
        }

        public static class EquipmentInfoBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * One section of the course and its series.
         */
        public static class CourseSeriesInfoBean {
            private List<ListBeanXX> list;

            public List<ListBeanXX> getList() {
                return list;
            }

            public static class ListBeanXX {
                /**
                 * series_info is a single object per entry, not a list, so every entry adds one
                 * wrapping level around its series.
                 */
                private SeriesInfoBean series_info;

                public SeriesInfoBean getSeries_info() {
                    return series_info;
                }

                public static class SeriesInfoBean {
                    private String title;
                    private String intro;
                    private String cover_image;
                    private String action_image;
                    private List<VideoInfoBeanX> video_info;

                    public String getTitle() {
                        return title;
                    }

                    public String getIntro() {
                        return intro;
                    }

                    public String getCover_image() {
                        return cover_image;
                    }

                    public String getAction_image() {
                        return action_image;
                    }

                    public List<VideoInfoBeanX> getVideo_info() {
                        return video_info;
                    }

                    /**
                     * video_type "1" to "4", as a string; video_duration in seconds.
                     */
                    public static class VideoInfoBeanX {
                        private String video_id;
                        /**
                         * Compare video_type as text, for example "2".equals(getVideo_type()),
                         * because it is not an int.
                         */
                        private String video_type;
                        /**
                         * "90" means 90 seconds; Integer.parseInt gives 90, and 90 / 60 = 1 with
                         * 90 % 60 = 30, which shows as 1:30.
                         */
                        private String video_duration;

                        public String getVideo_id() {
                            return video_id;
                        }

                        public String getVideo_type() {
                            return video_type;
                        }

                        public String getVideo_duration() {
                            return video_duration;
                        }
                    }
                }
            }
        }
    }
}

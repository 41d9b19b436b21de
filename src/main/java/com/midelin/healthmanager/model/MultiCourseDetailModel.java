/*
 * Flattens a course-detail response from VideoMessageModel2.DataBean into display fields: scalar
 * course values, one equipment string joined with "、", and a flat list of CourseVideoInfo entries.
 * The outer constructor first copies the scalar fields. It then walks each section and each item
 * in it, in order. It skips items that have no series info, no videos, or exactly one type-4
 * video. Every remaining item becomes a CourseVideoInfo that takes the series bean plus the course
 * name and short intro already stored on this object. CourseVideoInfo picks one video by type
 * preference and lets the cover and action images fall back to each other.
 */
package com.midelin.healthmanager.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.midelin.healthmanager.utils.AppStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiCourseDetailModel {
    public String bgUrl;// 背景图
    public String courseName;// 课程名称
    public String courseShortIntro;// 课程短介绍
    public String courseIntroduce;// 课程介绍
    public String qikaNum;// 卡路里消耗
    public String timeMinuteNum;// 分钟数
    public String feelNum;// 累的程度 值
    public String feelDescribe;// 累的程度 描述
    public String equipments;// 器材

    /**
     * Entries are added in section-then-item order. The list stays null when the response has no
     * sections, and it is empty when sections exist but every item is skipped.
     */
    public List<CourseVideoInfo> courseVideoList;

    /**
     * Holds only String fields and implements Serializable, so an entry can pass through Java
     * serialization as a whole. The only way to fill it is the constructor below, from one series
     * bean.
     */
    public static class CourseVideoInfo implements Serializable {
        public String courseName;
        public String courseShortIntro;
        public String bgUrl;
        public String pauseBgUrl;
        public String videoName;
        public String videoId;
        public String videoSecondNum;
        public String videoIntroduce;

        /**
         * The two images fall back to each other. With only a cover image, both bgUrl and
         * pauseBgUrl end up as the cover. With both images empty, both fields stay empty, because
         * TextUtils.isEmpty treats null and "" alike.
         */
        public CourseVideoInfo(String courseName, VideoMessageModel2.DataBean.CourseSeriesInfoBean.ListBeanXX.SeriesInfoBean videoInfo, String courseShortIntro) {
            this.courseName = courseName;
            this.courseShortIntro = courseShortIntro;
            this.bgUrl = videoInfo.getCover_image();
            this.pauseBgUrl = videoInfo.getAction_image();
            if (TextUtils.isEmpty(bgUrl)) {
                bgUrl = videoInfo.getAction_image();
            }
            if (TextUtils.isEmpty(pauseBgUrl)) {
                pauseBgUrl = videoInfo.getCover_image();
            }
            this.videoName = videoInfo.getTitle();
            this.videoIntroduce = videoInfo.getIntro();
            List<VideoMessageModel2.DataBean.CourseSeriesInfoBean.ListBeanXX.SeriesInfoBean.VideoInfoBeanX> videoInfos = videoInfo.getVideo_info();
            // 获取 videoId 优先 type = 2 其次 type = 1 其次 type = 3
            SparseArray<VideoMessageModel2.DataBean.CourseSeriesInfoBean.ListBeanXX.SeriesInfoBean.VideoInfoBeanX> map = new SparseArray<>();
            // Indexes the videos by their parsed video_type. A later video of the same type
            // replaces an earlier one. Type text that is not a number makes Integer.parseInt throw
            // NumberFormatException.
            for (VideoMessageModel2.DataBean.CourseSeriesInfoBean.ListBeanXX.SeriesInfoBean.VideoInfoBeanX video : videoInfos) {
                map.put(Integer.parseInt(video.getVideo_type()), video);
            }
            // Preference is type 2, then 1, then 3. For example, types [3, 1] give null for get(2)
            // and a hit for get(1), so the type-1 video is used. Other types are never picked.
            VideoMessageModel2.DataBean.CourseSeriesInfoBean.ListBeanXX.SeriesInfoBean.VideoInfoBeanX video = map.get(2);
            if (video == null) {
                video = map.get(1);
                if (video == null) {
                    video = map.get(3);
                }
            }
            this.videoId = video.getVideo_id();
            this.videoSecondNum = video.getVideo_duration();

        }

        /**
         * Leaves out courseName, courseShortIntro and pauseBgUrl.
         */
        @Override
        public String toString() {
            return "CourseVideoInfo{" +
                    "bgUrl='" + bgUrl + '\'' +
                    ", videoName='" + videoName + '\'' +
                    ", videoId='" + videoId + '\'' +
                    ", videoSecondNum='" + videoSecondNum + '\'' +
                    ", videoIntroduce='" + videoIntroduce + '\'' +
                    '}';
        }
    }

    /**
     * The scalar fields are assigned before the video loop because each CourseVideoInfo copies
     * courseName and courseShortIntro from this object, so every entry gets the same two values.
     */
    public MultiCourseDetailModel(VideoMessageModel2.DataBean data) {
        this.bgUrl = data.getBg_image();
        this.courseName = data.getTitle();// 课程名称
        this.courseShortIntro = data.getBrief_intro();// 课程短介绍
        this.courseIntroduce = data.getIntro();// 课程介绍
        this.qikaNum = data.getFat_burn();// 卡路里消耗
        this.timeMinuteNum = data.getDuration();// 分钟数
        this.feelNum = data.getFeel_tired();// 累的程度 值
        // Derived from the same raw feel_tired value that feelNum keeps unchanged.
        this.feelDescribe = AppStringUtils.getFeelDescribe(data.getFeel_tired());// 累的程度 描述

        StringBuilder stringBuilder = new StringBuilder();
        if (data.getEquipment_info() != null) {
            List<VideoMessageModel2.DataBean.EquipmentInfoBean.ListBean> listBeans = data.getEquipment_info().getList();
            // equipments is set only for a non-empty list; otherwise it stays null.
            if (listBeans != null && listBeans.size() > 0) {
                for (VideoMessageModel2.DataBean.EquipmentInfoBean.ListBean listBean : listBeans) {
                    stringBuilder.append(listBean.getName());
                    stringBuilder.append("、");
                }
                // Removes the single trailing separator: names A and B build "A、B、", which becomes
                // "A、B". The list is non-empty here, so there is always one separator to drop.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                this.equipments = stringBuilder.toString();// 器材
            }
        }

        // 课程视频集合
        List<VideoMessageModel2.DataBean.CourseSeriesInfoBean> courseSeriesInfoBeans = data.getCourse_series_info();
        if (courseSeriesInfoBeans != null && courseSeriesInfoBeans.size() > 0) {
            // The capacity is the section count, but one section can add several entries, so the
            // list may grow past it.
            courseVideoList = new ArrayList<>(courseSeriesInfoBeans.size());
            for (int i = 0; i < courseSeriesInfoBeans.size(); i++) {
                // 当前节集合
                VideoMessageModel2.DataBean.CourseSeriesInfoBean courseSeriesInfoBean = courseSeriesInfoBeans.get(i);
                List<VideoMessageModel2.DataBean.CourseSeriesInfoBean.ListBeanXX> listBeanXXes = courseSeriesInfoBean.getList();
                if (listBeanXXes != null && listBeanXXes.size() > 0) {
                    for (int j = 0; j < listBeanXXes.size(); j++) {
                        VideoMessageModel2.DataBean.CourseSeriesInfoBean.ListBeanXX listBeanXX = listBeanXXes.get(j);

                        VideoMessageModel2.DataBean.CourseSeriesInfoBean.ListBeanXX.SeriesInfoBean seriesInfoBean = listBeanXX.
                                getSeries_info();
                        if (seriesInfoBean != null) {
                            // 组成CourseVideoInfo
                            List<VideoMessageModel2.DataBean.CourseSeriesInfoBean.ListBeanXX.SeriesInfoBean.VideoInfoBeanX> videoInfoBeanXXES =
                                    seriesInfoBean.getVideo_info();

                            if (videoInfoBeanXXES != null && videoInfoBeanXXES.size() > 0) {
                                // True only when there is exactly one video and its type parses to
                                // 4. A type-4 video next to other videos does not cause a skip,
                                // and the type pick in CourseVideoInfo never chooses it.
                                boolean is_equipment_ins = videoInfoBeanXXES.size() == 1
                                        && Integer.parseInt(videoInfoBeanXXES.get(0).getVideo_type()) == 4;

                                if (!is_equipment_ins) {
                                    CourseVideoInfo courseVideoInfo = new CourseVideoInfo(courseName, seriesInfoBean,
                                            courseShortIntro);
                                    courseVideoList.add(courseVideoInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Prints every field; the list is shown through each CourseVideoInfo.toString.
     */
    @Override
    public String toString() {
        return "MultiCourseDetailModel{" +
                "bgUrl='" + bgUrl + '\'' +
                ", courseName='" + courseName + '\'' +
                ", courseShortIntro='" + courseShortIntro + '\'' +
                ", courseIntroduce='" + courseIntroduce + '\'' +
                ", qikaNum='" + qikaNum + '\'' +
                ", timeMinuteNum='" + timeMinuteNum + '\'' +
                ", feelNum='" + feelNum + '\'' +
                ", feelDescribe='" + feelDescribe + '\'' +
                ", equipments='" + equipments + '\'' +
                ", courseVideoList=" + courseVideoList +
                '}';
    }
}

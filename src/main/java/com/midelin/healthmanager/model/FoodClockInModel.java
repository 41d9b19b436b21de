/*
 * Public-field holder for a meal check-in reply, holding the saved entry's id, date, main image,
 * remark and two image URL lists.
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * 饮食打卡的返回（FOOD_CLOCK_IN）
 */
public class FoodClockInModel {
    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public static class Data {
        public String id;
        public String cdate;
        public String image_src;
        public String remark;
        public List<String> image_src_list;
        public List<String> image_src_list_thumbnail;
    }
}

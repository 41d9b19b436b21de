/*
 * Holds one sport clock-in record: id, date, remark, a single image_src file name, and two image
 * lists.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public class SportClockInModel {

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    public class Data {
        /**
         * id : 3369
         * cdate : 2020-11-27
         * remark : 123
         * image_src : 1606471623419841966.png
         */

        public String id;
        public String cdate;
        public String remark;
        public String image_src;
        /**
         * image_src_list_thumbnail and image_src_list are separate lists; nothing here keeps their
         * lengths or order matched.
         */
        public List<String> image_src_list_thumbnail;
        public List<String> image_src_list;
    }
}

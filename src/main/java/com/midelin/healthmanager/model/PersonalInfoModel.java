/*
 * Field holders for a personal-profile response. The code and error envelope wraps Data, which has
 * identity and contact text, location names, a flag string, AdditionInfo with body values and
 * certification status, and a list of UserIndexList health indices. Every value is a String,
 * including numeric ones such as height, weight and age, so callers parse before doing arithmetic.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public class PersonalInfoModel {

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    public class Data {
        /**
         * user_id : 295952
         * intro :
         * real_name :
         * nick_name : 测试
         * gender : F
         * age : n
         * province_name : 北京
         * city_name : 东城区
         * distrct_name : 东直门街道
         * flag : {"noticeFlag":{"follow":"0"},"infoFlag":{"profile":"1","all":"1"}}
         * addition_info : {"height":"165","weight":"70","is_certified":"7","is_certified_desc":"普通用户","physician_nodes":""}
         * user_index_list : [{"index_name":"血压","index_name_lang":"{\"cn\":\"血压\"}","index_value":"","index_unit":""},{"index_name":"心率","index_name_lang":"{\"cn\":\"心率\"}","index_value":"","index_unit":""}]
         */

        public String user_id;
        public String intro;
        public String real_name;
        public String nick_name;
        public String avatar;
        public String gender;
        /**
         * A String; the sample value is not a number, so parse it defensively.
         */
        public String age;
        public String phone_num;
        public String province_name;
        public String city_name;
        public String distrct_name;
        public String flag;
        public AdditionInfo addition_info;
        /**
         * One entry per health index. In the sample, every value and unit is an empty string.
         */
        public List<UserIndexList> user_index_list;

        /**
         * height and weight are numeric text in the sample. is_certified is a code paired with its
         * is_certified_desc label.
         */
        public class AdditionInfo {
            /**
             * height : 165
             * weight : 70
             * is_certified :
             * is_certified_desc :
             * physician_nodes :
             */
            public String physician_nodes;
            public String height;
            public String weight;
            public String is_certified;
            public String is_certified_desc;
        }

        public class UserIndexList {
            /**
             * index_name : 血压
             * index_name_lang : {"cn":"血压"}
             * index_value :
             * index_unit :
             */

            public String index_name;
            /**
             * Holds JSON text rather than an object: the sample value maps a language key to a
             * name, and reading it needs a second parse.
             */
            public String index_name_lang;
            public String index_value;
            public String index_unit;
        }
    }
}

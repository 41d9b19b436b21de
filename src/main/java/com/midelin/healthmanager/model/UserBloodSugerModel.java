/*
 * Holds a list of typed readings under the usual code and error envelope. Each reading is a type
 * key, an id and format_num text.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public class UserBloodSugerModel {


    /**
     * code : 0
     * data : {"list":[{"type":"redBloodCellCount","format_num":"108"},{"type":"hemoglobin","format_num":"113.59"},{"type":"leukocytes","format_num":"5.38"},{"type":"platelets","format_num":"182.18"}]}
     * error_code : 0
     * error_msg :
     */

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    public class Data {
        /**
         * list : [{"type":"redBloodCellCount","format_num":"108"},{"type":"hemoglobin","format_num":"113.59"},{"type":"leukocytes","format_num":"5.38"},{"type":"platelets","format_num":"182.18"}]
         */

        public List<BloodSuger> list;

        /**
         * type is a key string such as hemoglobin in the sample. format_num is text that may carry
         * decimals, so parse it before comparing. id is not in the sample and stays null unless
         * set.
         */
        public class BloodSuger {
            public String type;
            public String id;
            public String format_num;
        }
    }
}

/*
 * Holds the list of sport sections inside the usual code and error envelope. Each MealSection
 * pairs a String id with a sport_name.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public class SportMealSectionModel {


    /**
     * code : 0
     * data : {"list":[{"id":"1","sport_name":"有氧"},{"id":"2","sport_name":"塑形"},{"id":"3","sport_name":"加油"},{"id":"4","sport_name":"燃脂"},{"id":"5","sport_name":"减肚子"},{"id":"6","sport_name":"减腿"},{"id":"7","sport_name":"减手臂"}]}
     * error_code : 0
     * error_msg :
     */

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    public class Data {
        /**
         * list : [{"id":"1","sport_name":"有氧"},{"id":"2","sport_name":"塑形"},{"id":"3","sport_name":"加油"},{"id":"4","sport_name":"燃脂"},{"id":"5","sport_name":"减肚子"},{"id":"6","sport_name":"减腿"},{"id":"7","sport_name":"减手臂"}]
         */

        public List<MealSection> list;

        /**
         * ids are Strings, so sorting them as text puts "10" before "2"; parse them for numeric
         * order. Field access goes through data.list, and both may be null if not set.
         */
        public class MealSection {
            /**
             * id : 1
             * sport_name : 有氧
             */

            public String id;
            public String sport_name;
        }
    }
}

/*
 * Holds a list of device bindings for a user. Each BindList has ids, status text, a batch code, a
 * device name, a creation time, its own remove_at, an is_wear boolean, and first and last records.
 * Last and First declare the same ten String fields. Neither has a ratio field, unlike the records
 * in UserBindFDevicesStatusModel, so the ratio in the sample has no field here. These types are
 * distinct from the similarly named ones in that model, even where the fields match.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public class UserBindRecodeModel {


    /**
     * code : 0
     * data : {"list":[{"id":"11570","user_id":"100020","status":"completion","batch_code":"00020A9BE100","created_at":"2021-06-17 18:22:33","device_name":"SCALE","first":{"id":"3930","user_id":"100020","record_time":"2021-06-16 00:00:00","remove_at":"2021-06-16 15:41:48","status":"miss","batch_id":"00004359","package_id":"6.1","batch_code":"00020A9BE100","ratio":"6601","device_name":"SCALE","created_at":"2021-06-17 18:30:26"},"last":{"id":"11406","user_id":"100020","record_time":"2021-06-07 00:00:00","remove_at":"2021-06-07 14:06:18","status":"miss","batch_id":"00004354","package_id":"6.1","batch_code":"00020A9BE100","ratio":"6601","device_name":"SCALE","created_at":"2021-06-17 16:48:33"},"remove_at":"2021-06-17 18:22:41","is_wear":false}]}
     * error_code : 0
     * error_msg :
     */

    public int code;
    /**
     * null unless set; check it and its list before iterating.
     */
    public Data data;
    public int error_code;
    public String error_msg;

    /**
     * Wraps the bindings list as the response nests it.
     */
    public class Data {
        /**
         * list : [{"id":"11570","user_id":"100020","status":"completion","batch_code":"00020A9BE100","created_at":"2021-06-17 18:22:33","device_name":"SCALE","first":{"id":"3930","user_id":"100020","record_time":"2021-06-16 00:00:00","remove_at":"2021-06-16 15:41:48","status":"miss","batch_id":"00004359","package_id":"6.1","batch_code":"00020A9BE100","ratio":"6601","device_name":"SCALE","created_at":"2021-06-17 18:30:26"},"last":{"id":"11406","user_id":"100020","record_time":"2021-06-07 00:00:00","remove_at":"2021-06-07 14:06:18","status":"miss","batch_id":"00004354","package_id":"6.1","batch_code":"00020A9BE100","ratio":"6601","device_name":"SCALE","created_at":"2021-06-17 16:48:33"},"remove_at":"2021-06-17 18:22:41","is_wear":false}]
         */

        public List<BindList> list;

        /**
         * One binding entry. Its fields are Strings except is_wear, and first and last each stay
         * null if never set.
         */
        public class BindList {
            /**
             * id : 11570
             * user_id : 100020
             * status : completion
             * batch_code : 00020A9BE100
             * created_at : 2021-06-17 18:22:33
             * device_name : SCALE
             * first : {"id":"3930","user_id":"100020","record_time":"2021-06-16 00:00:00","remove_at":"2021-06-16 15:41:48","status":"miss","batch_id":"00004359","package_id":"6.1","batch_code":"00020A9BE100","ratio":"6601","device_name":"SCALE","created_at":"2021-06-17 18:30:26"}
             * last : {"id":"11406","user_id":"100020","record_time":"2021-06-07 00:00:00","remove_at":"2021-06-07 14:06:18","status":"miss","batch_id":"00004354","package_id":"6.1","batch_code":"00020A9BE100","ratio":"6601","device_name":"SCALE","created_at":"2021-06-17 16:48:33"}
             * remove_at : 2021-06-17 18:22:41
             * is_wear : false
             */

            public String id;
            public String user_id;
            /**
             * Text ("completion" in the sample, against "wear" in the status model), so compare it
             * as a string.
             */
            public String status;
            public String batch_code;
            public String created_at;
            public String device_name;
            public First first;
            public Last last;
            /**
             * The binding's own remove_at, separate from the remove_at inside first and last.
             */
            public String remove_at;
            /**
             * The only boolean field; one that is never set reads false.
             */
            public boolean is_wear;

            /**
             * Declared before First but has the same ten fields. It has no ratio, so the ratio in
             * the sample is not kept.
             */
            public class Last {
                /**
                 * id : 11406
                 * user_id : 100020
                 * record_time : 2021-06-07 00:00:00
                 * remove_at : 2021-06-07 14:06:18
                 * status : miss
                 * batch_id : 00004354
                 * package_id : 6.1
                 * batch_code : 00020A9BE100
                 * device_name : SCALE
                 * created_at : 2021-06-17 16:48:33
                 */

                public String id;
                public String user_id;
                /**
                 * In the sample, first's record_time is later than last's, so the names first and
                 * last do not imply time order.
                 */
                public String record_time;
                public String remove_at;
                public String status;
                public String batch_id;
                public String package_id;
                public String batch_code;
                public String device_name;
                public String created_at;
            }

            /**
             * The same fields as Last, and a different type from
             * UserBindFDevicesStatusModel.Data.First.
             */
            public class First {
                /**
                 * id : 3930
                 * user_id : 100020
                 * record_time : 2021-06-16 00:00:00
                 * remove_at : 2021-06-16 15:41:48
                 * status : miss
                 * batch_id : 00004359
                 * package_id : 6.1
                 * batch_code : 00020A9BE100
                 * device_name : SCALE
                 * created_at : 2021-06-17 18:30:26
                 */

                public String id;
                public String user_id;
                public String record_time;
                public String remove_at;
                public String status;
                public String batch_id;
                public String package_id;
                public String batch_code;
                public String device_name;
                public String created_at;
            }
        }
    }
}

/*
 * Holds the current binding status of a user's device. It has the binding record's ids, status,
 * batch code, device name and creation time, a first and a last reading record, and diff_value and
 * diff_at. First and Last are separate types with the same eleven fields, so one cannot be passed
 * where the other is expected. Every value, including numbers and clock times, is a String, so
 * callers parse before comparing or computing.
 */
package com.midelin.healthmanager.model;

public class UserBindFDevicesStatusModel {


    /**
     * code : 0
     * data : {"id":"95955","user_id":"100020","mac_address":"transFFFF;\\,&FFFFFFFF;\\","status":"wear","batch_code":"00020A9BE100","diff_at":"12:03:22","created_at":"2021-06-25 12:58:47","device_name":"SCALE","first":{"id":"11772","user_id":"100020","record_time":"2021-06-25 11:58:47","remove_at":"2021-06-25 12:23:28","status":"miss","batch_id":"00004377","package_id":"6.27","batch_code":"00020A9BE100","ratio":"6627","device_name":"SCALE","created_at":"2021-06-28 17:43:42"},"last":{"id":"11775","user_id":"100020","record_time":"2021-06-25 13:03:41","remove_at":"2021-06-25 12:12:17","status":"miss","batch_id":"00004377","package_id":"6.29","batch_code":"00020A9BE100","ratio":"6629","device_name":"SCALE","created_at":"2021-06-28 17:43:42"},"diff_value":"68.56","diff_at":"12:03:22"}
     * error_code : 0
     * error_msg :
     */

    public int code;
    /**
     * null unless set, so check it before reading any nested field.
     */
    public Data data;
    public int error_code;
    public String error_msg;

    /**
     * diff_at appears twice in the sample with the same value, and the class keeps one field for
     * it.
     */
    public class Data {
        /**
         * id : 95955
         * user_id : 100020
         * mac_address : transFFFF;\\,&FFFFFFFF;\\
         * status : wear
         * batch_code : 00020A9BE100
         * diff_at : 12:03:22
         * created_at : 2021-06-25 12:58:47
         * device_name : SCALE
         * first : {"id":"11772","user_id":"100020","record_time":"2021-06-25 11:58:47","remove_at":"2021-06-25 12:23:28","status":"miss","batch_id":"00004377","package_id":"6.27","batch_code":"00020A9BE100","ratio":"6627","device_name":"SCALE","created_at":"2021-06-28 17:43:42"}
         * last : {"id":"11775","user_id":"100020","record_time":"2021-06-25 13:03:41","remove_at":"2021-06-25 12:12:17","status":"miss","batch_id":"00004377","package_id":"6.29","batch_code":"00020A9BE100","ratio":"6629","device_name":"SCALE","created_at":"2021-06-28 17:43:42"}
         * diff_value : 68.56
         * diff_at : 12:03:22
         */

        public String id;
        public String user_id;
        public String mac_address;
        /**
         * Text: "wear" here, and "miss" in both records in the sample; compare as strings.
         */
        public String status;
        public String batch_code;
        /**
         * A clock-formatted string; nothing here computes it from the record times.
         */
        public String diff_at;
        public String created_at;
        public String device_name;
        /**
         * first and last are separate nested objects, and either stays null if never set.
         */
        public First first;
        public Last last;
        /**
         * Numeric text (68.56 in the sample); parse it before doing arithmetic.
         */
        public String diff_value;

        /**
         * In the sample, Last's remove_at is earlier than its record_time, so code should not
         * assume any order between these two strings.
         */
        public class First {
            /**
             * id : 11772
             * user_id : 100020
             * record_time : 2021-06-25 11:58:47
             * remove_at : 2021-06-25 12:23:28
             * status : miss
             * batch_id : 00004377
             * package_id : 6.27
             * batch_code : 00020A9BE100
             * ratio : 6627
             * device_name : SCALE
             * created_at : 2021-06-28 17:43:42
             */

            public String id;
            public String user_id;
            public String record_time;
            public String remove_at;
            public String status;
            public String batch_id;
            public String package_id;
            public String batch_code;
            /**
             * ratio and package_id are both Strings; keep them as given rather than deriving one
             * from the other.
             */
            public String ratio;
            public String device_name;
            public String created_at;
        }

        /**
         * The same eleven fields as First, declared as a separate type.
         */
        public class Last {
            /**
             * id : 11775
             * user_id : 100020
             * record_time : 2021-06-25 13:03:41
             * remove_at : 2021-06-25 12:12:17
             * status : miss
             * batch_id : 00004377
             * package_id : 6.29
             * batch_code : 00020A9BE100
             * ratio : 6629
             * device_name : SCALE
             * created_at : 2021-06-28 17:43:42
             */

            public String id;
            public String user_id;
            public String record_time;
            public String remove_at;
            public String status;
            public String batch_id;
            public String package_id;
            public String batch_code;
            public String ratio;
            public String device_name;
            public String created_at;
        }
    }
}

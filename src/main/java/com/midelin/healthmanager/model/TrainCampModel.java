/*
 * Holds only a status string inside the usual code and error envelope; the sample status is "1".
 */
package com.midelin.healthmanager.model;

public class TrainCampModel {

    /**
     * code : 0
     * data : {"status":"1"}
     * error_code : 0
     * error_msg :
     */

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    public class Data {
        /**
         * status : 1
         */

        public String status;
    }
}

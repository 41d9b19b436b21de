/*
 * Holds only an int task total inside the usual code and error envelope.
 */
package com.midelin.healthmanager.model;

public class TaskListModel {

    /**
     * code : 0
     * data : {"total":1}
     * error_code : 0
     * error_msg :
     */

    public int code;
    /**
     * data stays null unless set, so check it before reading total.
     */
    public Data data;
    public int error_code;
    public String error_msg;

    public class Data {
        /**
         * total : 1
         */

        public int total;
    }
}

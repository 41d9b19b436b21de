/*
 * Holds a list of WearRecode entries under Data next to code and error fields; every entry value,
 * times and status included, is a String left for the caller to parse.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public class WearRecodeModel {

    public int code;
    public String error_msg;
    public int error_code;

    public Data data;

    public class Data{
        public List<WearRecode> list;

        public class WearRecode{
            public String id;
            public String user_id;
            public String device_name;
            public String first;
            public String last;
            public String created_at;
            public String status;
            public String batch_code;
            public String remove_at;


        }
    }

}

/*
 * Holds one response in public fields: a code, an error code and message, and a Data payload
 * listing camp entries, each with ids, a status and a nested batch record, all as Strings.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public  class UserCampResultModel {
    public int code;
    public int error_code;
    public String error_msg;

    public Data data;

    public class Data{
        public List<CampList> list;

        public class CampList{

            public String id;
            public String batch_id;
            public String service_id;
            public String status;

            public BatchInfo batch_info;
            public class BatchInfo{
                public String start_time;
                public String end_time;
                public String batch_name;

            }
        }
    }
}

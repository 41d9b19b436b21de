/*
 * Holds a team's type string and a flag_info with an is_clockin boolean, nested as
 * data.team.flag_info inside the usual envelope.
 */
package com.midelin.healthmanager.model;

public class TeamInfoModel {
    /**
     * code : 0
     * data : {"team":{"type":"0","flag_info":{"is_clockin":true}}}
     * error_code : 0
     * error_msg :
     */

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    public class Data {
        /**
         * team : {"type":"0","flag_info":{"is_clockin":true}}
         */

        public TeamInfo team;

        public class TeamInfo {
            /**
             * type : 0
             * flag_info : {"is_clockin":true}
             */

            public String type;
            public FlagInfo flag_info;

            public class FlagInfo {
                /**
                 * is_clockin : true
                 */

                public boolean is_clockin;
            }
        }
    }
}

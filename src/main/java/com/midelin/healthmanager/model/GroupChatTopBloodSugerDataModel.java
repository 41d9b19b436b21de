/*
 * Mirrors the group's monthly blood sugar summary as nested public inner classes: counts and rate
 * as strings, active users under current_active_user, and the diabetes flag under
 * team_info.flag_info.
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * team/sugar-data：小组本月血糖汇总（测量次数、平均达标率、测量人数与最活跃成员、小组标记）
 */
public class GroupChatTopBloodSugerDataModel {
    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public class Data {
        public String measure_total;
        /**
         * The rate is kept as a string, so any arithmetic needs parsing first.
         */
        public String avg_qualified_rate;
        public CurrentActiveUser current_active_user;
        public TeamInfo team_info;

        public class CurrentActiveUser {
            public String current_count;
            public List<TopActiveUser> top_active_user;

            public class TopActiveUser {
                public String user_id;
                public String avatar;
            }
        }

        public class TeamInfo {
            public FlagInfo flag_info;

            public class FlagInfo {
                public boolean is_diabetes;
            }
        }
    }
}

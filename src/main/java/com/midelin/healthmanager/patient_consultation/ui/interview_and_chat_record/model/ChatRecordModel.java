/*
 * Plain fields for the JSON reply of the chat-record request in ChatRecordActivity: status codes,
 * paging counts, and a page of messages, each with sender profile and team name.
 */
package com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.model;

import java.util.List;
import java.util.Map;

public class ChatRecordModel {

    public int code;
    public Data data;
    /**
     * ChatRecordActivity reads error_code, not code: 0 with non-null data means success, and 1003
     * on a later page only clears the loading state.
     */
    public int error_code;
    public String error_msg;

    public class Data {

        public int page;
        public int pagesize;
        public int total;
        public List<MessageList> list;

        public class MessageList {

            public String content_type;
            public String created_at;
            public String from_account;
            public FromAccountInfo from_account_info;
            public String group_id;
            public String id;
            public boolean isSelf;
            /**
             * Per-message content as string pairs, logged by ChatRecordActivity for each record.
             */
            public Map<String, String> my_msg_content_detail;
            public String send_time;
            public String team_id;
            public TeamInfo team_info;
            public String to_account;

            public class FromAccountInfo {

                public String avatar;
                public String from_account;
                public String nick_name;
                public String real_name;
            }

            public class TeamInfo {

                public String name;
            }

        }
    }

}

/*
 * Field holders for the response to publishing a comment. The envelope's data field is typed as
 * MealClockModel.Data. A nested Data type declares its own code, msg and DataInfo record. DataInfo
 * mirrors a dated record with numeric ids, flags and times, and it embeds a CommentInfo with the
 * comment text, the commenter, and the resource the comment points to.
 */
package com.midelin.healthmanager.model;

public class PublishCommentModel {

    public int code;
    /**
     * Typed as MealClockModel.Data, not the Data class below, so the payload is read through that
     * class's fields.
     */
    public MealClockModel.Data data;
    public int error_code;
    public String error_msg;

    /**
     * Has its own code and msg, separate from the outer code and error fields.
     */
    public class Data {

        public int code;
        public DataInfo data;
        public String msg;

        public class DataInfo {
            /**
             * behavior_type : 1
             * calorie : 0
             * cdate : 2021-01-06
             * created_at : 2021-01-06 10:42:16
             * deleted_at : null
             * dominated_comments : 509
             * end_time :
             * external_id : 8
             * id : 8
             * image :
             * is_commented : 0
             * plan_id : 0
             * project : 10
             * remark :
             * reserve_field1 :
             * start_time :
             * status : 0
             * time_type : 0
             * updated_at : 2021-01-06 10:42:16
             * user_id : 5
             * value :
             */

            public int behavior_type;
            public int calorie;
            public String cdate;
            /**
             * Not in the sample but declared, so it stays null unless something sets it.
             */
            public CommentInfo comment_info;
            public String created_at;
            /**
             * null in the sample; it is a String and may be null.
             */
            public String deleted_at;
            /**
             * A String holding a number. In the sample it equals CommentInfo.id (509), and
             * CommentInfo.resource_id equals this record's id (8).
             */
            public String dominated_comments;
            public String end_time;
            public int external_id;
            public int id;
            public String image;
            /**
             * An int flag, 0 in the sample.
             */
            public int is_commented;
            public int plan_id;
            public int project;
            public String remark;
            public String reserve_field1;
            public String start_time;
            public int status;
            public int time_type;
            public String updated_at;
            public int user_id;
            public String user_name;
            public String value;

            public class CommentInfo {
                /**
                 * comment_user_id : 5
                 * content : test
                 * created_at : 2021-01-06 10:42:16
                 * deleted_at : null
                 * diet_info :
                 * id : 509
                 * resource_id : 8
                 * resource_type : 1
                 * status : 0
                 * updated_at : 2021-01-06 10:42:16
                 */

                public int comment_user_id;
                /**
                 * Not in the sample but declared next to comment_user_id.
                 */
                public String comment_user_name;
                public String content;
                public String created_at;
                public String deleted_at;
                public String diet_info;
                public int id;
                /**
                 * resource_id and resource_type are ints; the sample pairs resource_id 8 with
                 * resource_type 1.
                 */
                public int resource_id;
                public int resource_type;
                public int status;
                public String updated_at;
            }
        }
    }
}

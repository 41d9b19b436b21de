/*
 * Response holder whose Data carries only an id. CommentData is nested under Data and is also the
 * element type of ClockInDetailsModel's comment list.
 */
package com.midelin.healthmanager.model;

/**
 * 打卡的点评和提问（DIED_COMMENT_DETAIL 的返回，也是打卡详情里的评论）
 */
public class DietDetailModel {
    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    /**
     * CommentData is static, so it can be created without a Data instance.
     */
    public static class Data {
        public String id;

        /**
         * comment_type：1 点评，2 提问
         */
        public static class CommentData {
            public int comment_type;
            public String comment_user_id;
            public String comment_user_name;
            public String comment_user_avatar;
            public String created_at;
            public String content;
        }
    }
}

package com.midelin.healthmanager.model;

import java.util.List;

/**
 * One page of a content's comments (COMMENT_LIST). Each comment carries its first replies.
 */
public class CommentListModel {

    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public static class Data {
        public List<CommentList> list;
        /**
         * Number of pages, compared with the page number to know whether more may be loaded.
         */
        public int total;

        public static class CommentList {
            public String id;
            public String like_status;
            public String like_count;
            public String created_at;
            public String comment_user_id;
            public String commented_id;
            public String content;
            /**
             * Number of replies to this comment.
             */
            public int total;
            public CommentUserInfo comment_user_info;
            public List<ReplyList> reply_list;

            public static class CommentUserInfo {
                public String nick_name;
                public String avatar;
                public AdditionInfo addition_info;

                public static class AdditionInfo {
                    /**
                     * Contains "1" for a certified user.
                     */
                    public String is_certified;
                }
            }

            public static class ReplyList {
                public String id;
                public String comment_user_id;
                public String content;
                public String created_at;
                /**
                 * "is_comment" for a reply to the comment itself, "is_reply" for a reply to a reply.
                 */
                public String comment_type;
                public String like_status;
                public String like_count;
                public CommentUserInfo comment_user_info;
                public CommentUserInfo reply_to_user_info;
            }
        }
    }
}

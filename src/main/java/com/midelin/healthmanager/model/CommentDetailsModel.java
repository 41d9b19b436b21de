package com.midelin.healthmanager.model;

import java.util.List;

/**
 * One comment with a page of its replies (COMMENT_DETAILS), also the answer to SEND_COMMENT. Posted on
 * EventBus with the position of the comment's row when a reply was sent from the comment details.
 */
public class CommentDetailsModel {

    public int code;
    public int error_code;
    public String error_msg;
    /**
     * Row of the comment in the list that opened the comment details.
     */
    public int position;
    public Data data;

    public static class Data {
        public String id;
        public String like_status;
        public String like_count;
        public String created_at;
        public String comment_user_id;
        public String commented_id;
        public String content;
        /**
         * Number of replies to the comment.
         */
        public int total;
        public CommentListModel.Data.CommentList.CommentUserInfo comment_user_info;
        public List<CommentListModel.Data.CommentList.ReplyList> reply_list;
    }
}

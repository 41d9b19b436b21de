/*
 * Wraps a comment record in Data beside status and error fields, but the constructor sets only
 * data, so code and error_code start at 0 and error_msg at null.
 */
package com.midelin.healthmanager.event;

import com.midelin.healthmanager.model.CommentListModel;

import java.util.List;

public class SendCommentEvent {

    public int code;
    public String error_msg;
    public int error_code;
    public Data data;

    public SendCommentEvent(Data data){
        this.data = data;
    }

    /**
     * Data is an inner, non-static class, so each instance needs an enclosing SendCommentEvent, as
     * in outer.new Data().
     */
    public class Data{

        public String id;
        public String type;
        public String comment_user_id;
        public String parent_id;
        public int page;
        public int pagesize;
        public String commented_id;
        public String like_count;
        public String reply_to_user_id;
        public String resource_id;
        public String content;
        public String created_at;
        public int total;
        public String status;
        public String like_status;

        /**
         * Borrows nested CommentListModel types for the commenting user's details and the list of
         * replies.
         */
        public CommentListModel.Data.CommentList.CommentUserInfo  comment_user_info;
        public List<CommentListModel.Data.CommentList.ReplyList> reply_list;

    }

}

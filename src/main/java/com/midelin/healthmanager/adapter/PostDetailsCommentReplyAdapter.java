/*
 * Renders the replies under one post comment as single lines of colored HTML text, capped at three
 * rows. Each user name and the content are escaped before being wrapped in font tags, so
 * characters such as < or & in user text show as text instead of being parsed by Html.fromHtml.
 */
package com.midelin.healthmanager.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.model.CommentListModel;

import java.util.List;

public class PostDetailsCommentReplyAdapter extends RecyclerView.Adapter<PostDetailsCommentReplyAdapter.ViewHolder> {

    private Context context;
    private List<CommentListModel.Data.CommentList.ReplyList> list;

    public PostDetailsCommentReplyAdapter(Context context, List<CommentListModel.Data.CommentList.ReplyList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_postdetails_comment_reply, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String comment = "<font color='#999999'>" + escapeText(list.get(position).comment_user_info.nick_name) + ": </font>";
        String reply = "<font color='#999999'>" + escapeText(list.get(position).reply_to_user_info.nick_name) + ": </font>";
        String content = "<font color='#333333'>" + escapeText(list.get(position).content) + "</font>";
        // contains matches substrings. A type containing neither marker leaves the recycled
        // TextView holding the previous row's text.
        if (list.get(position).comment_type.contains("is_comment")) {
            holder.tv_content.setText(Html.fromHtml(comment + content));
        } else if (list.get(position).comment_type.contains("is_reply")) {
            // The reply form reads "commenter 回复 target: content", using both users' nick names.
            holder.tv_content.setText(Html.fromHtml("<font color='#999999'>" + escapeText(list.get(position).comment_user_info.nick_name) + " </font><font color='#666666'> 回复 </font>" + reply + content));
        }
    }

    private static String escapeText(Object text) {
        // String.valueOf turns a null name or content into the text "null" instead of throwing.
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    @Override
    public int getItemCount() {
        // Shows at most three replies: five replies give 3 rows, two give 2.
        if (list.size()>3){
            return 3;
        }else {
            return list.size();
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        LinearLayout rl_item;

        public ViewHolder(View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            rl_item = view.findViewById(R.id.rl_item);
        }
    }
}

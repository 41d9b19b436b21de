/*
 * Shows the comments under a clock-in record, labelling reviews "name 点评" and questions
 * (comment_type 2) "name 提问". setList replaces the whole list and records the owner's name.
 * addList appends one entry to the end. Each call triggers a full refresh.
 */
package com.midelin.healthmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.model.DietDetailModel;
import com.midelin.healthmanager.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡的点评（comment_type 1）和打卡人的提问（2）
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentHolder> {

    private Context mContext;
    /**
     * Starts empty so getItemCount and addList work before setList is first called.
     */
    private List<DietDetailModel.Data.CommentData> list = new ArrayList<>();
    private String ownerName;

    public CommentListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * ownerName：打卡人，提问显示为"打卡人 提问"
     */
    public void setList(List<DietDetailModel.Data.CommentData> list, String ownerName) {
        // The given list is kept by reference, so later addList calls append to the caller's list
        // too.
        this.list = list;
        this.ownerName = ownerName;
        notifyDataSetChanged();
    }

    public void addList(DietDetailModel.Data.CommentData commentData) {
        list.add(commentData);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_clock_in_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        DietDetailModel.Data.CommentData comment = list.get(position);
        GlideUtils.showHeadImg(mContext, holder.head, comment.comment_user_avatar);
        // A question uses the owner's name when it is set, otherwise the commenter's name; every
        // other type is labelled as a review, so a type 1 comment from "A" reads "A 点评".
        holder.name.setText(comment.comment_type == 2 ? (ownerName != null ? ownerName : comment.comment_user_name) + " 提问"
                : comment.comment_user_name + " 点评");
        holder.time.setText(comment.created_at);
        holder.content.setText(comment.content);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        private ImageView head;
        private TextView name;
        private TextView time;
        private TextView content;

        CommentHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.img_head);
            name = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_time);
            content = itemView.findViewById(R.id.tv_content);
        }
    }
}

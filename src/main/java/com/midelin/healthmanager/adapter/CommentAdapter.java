/*
 * Binds comments held by the LoadMoreAdapter base and offers add, replace and remove by position,
 * each followed by a full refresh. Each row builds its own reply adapter. A like tap sends a
 * request through RequestLikeClick, and only an answer with error code 0 flips the row bean's like
 * state and count and redraws the list. Content taps go to OnContentClickListener with the
 * position, comment id and author name. Taps on the reply area open CommentDetailsActivity with
 * "id" and "position" extras.
 */
package com.midelin.healthmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.CommentDetailsActivity;
import com.midelin.healthmanager.model.CommentListModel;
import com.midelin.healthmanager.model.CommonModel;
import com.midelin.healthmanager.request.RequestLikeClick;
import com.midelin.healthmanager.utils.AppStringUtils;
import com.midelin.healthmanager.utils.GlideUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;

/**
 * 文章、视频的评论列表：头像、昵称、认证标、时间、内容、点赞；每条评论下最多三条回复。
 * 点内容回复该评论（OnContentClickListener），点回复区打开评论详情（id、position）。
 */
public class CommentAdapter extends LoadMoreAdapter<CommentListModel.Data.CommentList> {

    private Context context;
    private OnContentClickListener onContentClickListener;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    // 新评论排在最前
    public void addList(CommentListModel.Data.CommentList bean) {
        getDataList().add(0, bean);
        notifyDataSetChanged();
    }

    /**
     * Replaces the comment at position in place; position must lie inside the current list or
     * List.set throws.
     */
    public void setList(CommentListModel.Data.CommentList bean, int position) {
        getDataList().set(position, bean);
        notifyDataSetChanged();
    }

    /**
     * Removes the comment at position, shifting every later comment up by one.
     */
    public void delList(int position) {
        getDataList().remove(position);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolderSuper(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        CommentListModel.Data.CommentList bean = getDataList().get(position);
        GlideUtils.showHeadImg(context, viewHolder.imgHead, bean.comment_user_info.avatar);
        viewHolder.tvName.setText(bean.comment_user_info.nick_name);
        // The badge shows when is_certified contains "1" anywhere in its text; a null
        // addition_info or null flag hides it.
        boolean certified = bean.comment_user_info.addition_info != null && bean.comment_user_info.addition_info.is_certified != null
                && bean.comment_user_info.addition_info.is_certified.contains("1");
        viewHolder.imgV.setVisibility(certified ? View.VISIBLE : View.GONE);
        viewHolder.tvTime.setText(bean.created_at);
        viewHolder.tvContent.setText(bean.content);
        // This state sets the icon and colour now. The click handler also captures it, deciding
        // which request to send and which way to change the count.
        boolean liked = "1".equals(bean.like_status);
        viewHolder.imgLike.setImageResource(liked ? R.mipmap.bottom_good_icon : R.mipmap.item_no_good_icon);
        // A count of exactly "0" hides the number; any other text is shown after
        // AppStringUtils.formatNum formats it.
        viewHolder.tvLikeNum.setVisibility("0".equals(bean.like_count) ? View.GONE : View.VISIBLE);
        viewHolder.tvLikeNum.setText(AppStringUtils.formatNum(bean.like_count, false));
        viewHolder.tvLikeNum.setTextColor(Color.parseColor(liked ? "#fa5050" : "#999999"));
        if (bean.reply_list == null || bean.reply_list.isEmpty()) {
            viewHolder.llReply.setVisibility(View.GONE);
        } else {
            viewHolder.llReply.setVisibility(View.VISIBLE);
            // A new reply adapter is created on each bind, showing the reply_list that came with
            // the comment.
            viewHolder.rvReply.setAdapter(new PostDetailsCommentReplyAdapter(context, bean.reply_list));
            // The total shown is the larger of the server total and the replies present, so a
            // total of 0 with 3 replies reads "共3条回复".
            viewHolder.tvAllReply.setText("共" + Math.max(bean.total, bean.reply_list.size()) + "条回复");
        }
        viewHolder.tvContent.setOnClickListener(v -> {
            if (onContentClickListener != null) {
                onContentClickListener.setOnClickListener(position, bean.id, bean.comment_user_info.nick_name);
            }
        });
        // The reply box and the all-replies text share this handler, which opens the detail screen
        // with the comment id and this row's bound position.
        View.OnClickListener openDetails = v -> {
            Intent intent = new Intent(context, CommentDetailsActivity.class);
            intent.putExtra("id", bean.id);
            intent.putExtra("position", position);
            context.startActivity(intent);
        };
        viewHolder.llReply.setOnClickListener(openDetails);
        viewHolder.tvAllReply.setOnClickListener(openDetails);
        // The request passes the comment id and "7", then "-1" with 2 when un-liking or "1" with 1
        // when liking.
        viewHolder.rlLike.setOnClickListener(v -> RequestLikeClick.clickLike(new OkRequestCallback<CommonModel>() {
            @Override
            public void onResponse(CommonModel commonModel) {
                if (commonModel.error_code == 0) {
                    bean.like_status = liked ? "0" : "1";
                    // The count is parsed as an int and moved by one, so a liked comment at "5"
                    // becomes unliked at "4".
                    bean.like_count = String.valueOf(Integer.parseInt(bean.like_count) + (liked ? -1 : 1));
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(context, commonModel.error_msg);
                }
            }

            // Transport errors leave the like state unchanged and show nothing.
            @Override
            public void onError(Exception e) {
            }
        }, bean.id, "7", liked ? "-1" : "1", liked ? 2 : 1));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgHead, imgV, imgLike;
        TextView tvName, tvTime, tvContent, tvLikeNum, tvAllReply;
        RelativeLayout rlLike;
        LinearLayout llReply;
        RecyclerView rvReply;

        ViewHolder(View view) {
            super(view);
            imgHead = view.findViewById(R.id.img_head);
            imgV = view.findViewById(R.id.img_v);
            imgLike = view.findViewById(R.id.img_like);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvContent = view.findViewById(R.id.tv_content);
            tvLikeNum = view.findViewById(R.id.tv_likenum);
            tvAllReply = view.findViewById(R.id.tv_allreply);
            rlLike = view.findViewById(R.id.rl_like);
            llReply = view.findViewById(R.id.ll_reply);
            rvReply = view.findViewById(R.id.rv_reply);
            rvReply.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }
    }

    public interface OnContentClickListener {
        void setOnClickListener(int position, String commentId, String authorName);
    }
}

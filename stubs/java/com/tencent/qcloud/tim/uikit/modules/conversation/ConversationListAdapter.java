/*
 * Stand-in for TUIKit's conversation list adapter (com.tencent.qcloud.tim.uikit, as the app customised
 * it; not served): one row per conversation (picture, title, pin mark, preview of the last message,
 * time, unread count) and, for a consultation group with a known order status, the status
 * (2 待接诊, 3 问诊中, other 已结束).
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.koib_im.KoibConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.Row> {
    ConversationListLayout.OnItemClickListener onItemClickListener;
    ConversationListLayout.OnItemLongClickListener onItemLongClickListener;
    private final List<ConversationInfo> data = new ArrayList<>();
    private final Map<String, String> groupIdStatus = new HashMap<>();

    public void setDataProvider(List<? extends ConversationInfo> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<ConversationInfo> getData() {
        return data;
    }

    public void addGroupIdStatusMap(String groupId, String status) {
        groupIdStatus.put(groupId, status);
        notifyDataSetChanged();
    }

    public void addGroupIdStatusMap(Map<String, String> map) {
        groupIdStatus.putAll(map);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull final Row row, int position) {
        final ConversationInfo info = data.get(position);
        Glide.with(row.icon.getContext()).load(info.getIconUrl()).into(row.icon);
        row.title.setText(info.getTitle());
        row.top.setVisibility(info.isTop() ? View.VISIBLE : View.GONE);
        row.content.setText(info instanceof KoibConversationInfo ? ((KoibConversationInfo) info).getLastMessageContent() : "");
        row.time.setText(info.getLastMessageTime() > 0 ? DateTimeUtil.getTimeFormatText(new Date(info.getLastMessageTime() * 1000)) : "");
        row.unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
        row.unread.setVisibility(info.getUnRead() > 0 ? View.VISIBLE : View.GONE);
        String status = groupIdStatus.get(info.getId());
        row.status.setText(status == null ? "" : "2".equals(status) ? "待接诊" : "3".equals(status) ? "问诊中" : "已结束");
        row.status.setVisibility(status == null ? View.GONE : View.VISIBLE);
        row.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, row.getAdapterPosition(), info);
            }
        });
        row.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.OnItemLongClick(v, row.getAdapterPosition(), info);
            }
            return true;
        });
    }

    static class Row extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView top;
        final TextView content;
        final TextView time;
        final TextView unread;
        final TextView status;

        Row(Context context) {
            super(new LinearLayout(context));
            LinearLayout line = (LinearLayout) itemView;
            line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int side = ScreenUtil.dp2px(context, 48);
            icon = new ImageView(context);
            title = new TextView(context);
            top = new TextView(context);
            top.setText("置顶");
            content = new TextView(context);
            content.setSingleLine(true);
            time = new TextView(context);
            unread = new TextView(context);
            status = new TextView(context);
            LinearLayout head = new LinearLayout(context);
            head.addView(title);
            head.addView(top);
            head.addView(status);
            LinearLayout text = new LinearLayout(context);
            text.setOrientation(LinearLayout.VERTICAL);
            text.addView(head);
            text.addView(content);
            LinearLayout side2 = new LinearLayout(context);
            side2.setOrientation(LinearLayout.VERTICAL);
            side2.addView(time);
            side2.addView(unread);
            line.addView(icon, new LinearLayout.LayoutParams(side, side));
            line.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            line.addView(side2);
        }
    }
}

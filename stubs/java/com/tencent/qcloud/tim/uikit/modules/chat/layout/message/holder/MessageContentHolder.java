/*
 * Stand-in for TUIKit's chat row holder (com.tencent.qcloud.tim.uikit, not served), the base of the
 * app's MessageCustomHolder: a time line over a row of the sender's avatar (left for others, right
 * for me), name and content frame. The content is the holder's variable layout, inflated into the
 * frame once; each bind shows the time, name and avatars again, then binds the content.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateUtils;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    protected View rootView;
    protected TextView chatTimeText;
    protected ViewGroup msgContentFrame;
    protected TextView usernameText;
    protected ImageView leftUserIcon;
    protected ImageView rightUserIcon;
    protected ImageView userIdentity;
    protected MessageLayout.OnItemClickListener onItemClickListener;
    private final LinearLayout row;

    public MessageContentHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        Context context = itemView.getContext();
        int avatar = ScreenUtil.dp2px(context, 40);
        chatTimeText = new TextView(context);
        chatTimeText.setGravity(Gravity.CENTER);
        row = new LinearLayout(context);
        leftUserIcon = new ImageView(context);
        rightUserIcon = new ImageView(context);
        userIdentity = new ImageView(context);
        usernameText = new TextView(context);
        msgContentFrame = new RelativeLayout(context);
        LinearLayout nameLine = new LinearLayout(context);
        nameLine.addView(usernameText);
        nameLine.addView(userIdentity);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(nameLine);
        column.addView(msgContentFrame);
        row.addView(leftUserIcon, new LinearLayout.LayoutParams(avatar, avatar));
        row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(rightUserIcon, new LinearLayout.LayoutParams(avatar, avatar));
        LinearLayout all = new LinearLayout(context);
        all.setOrientation(LinearLayout.VERTICAL);
        all.addView(chatTimeText);
        all.addView(row);
        ((ViewGroup) itemView).addView(all, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getVariableLayout() != 0) {
            LayoutInflater.from(context).inflate(getVariableLayout(), msgContentFrame, true);
        }
        initVariableViews();
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    public void layoutViews(final MessageInfo msg, final int position) {
        chatTimeText.setText(DateUtils.getCurrentToTime2(msg.getMsgTime() * 1000));
        usernameText.setVisibility(msg.isSelf() ? View.GONE : View.VISIBLE);
        usernameText.setText(msg.getNickName());
        userIdentity.setVisibility(View.VISIBLE);
        leftUserIcon.setVisibility(msg.isSelf() ? View.GONE : View.VISIBLE);
        rightUserIcon.setVisibility(msg.isSelf() ? View.VISIBLE : View.GONE);
        ImageView icon = msg.isSelf() ? rightUserIcon : leftUserIcon;
        Glide.with(icon.getContext()).load(msg.getAvatar()).into(icon);
        row.setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
        View.OnClickListener iconClick = v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onUserIconClick(v, position, msg);
            }
        };
        View.OnLongClickListener iconLongClick = v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onUserIconLongClick(v, position, msg);
            }
            return true;
        };
        leftUserIcon.setOnClickListener(iconClick);
        rightUserIcon.setOnClickListener(iconClick);
        leftUserIcon.setOnLongClickListener(iconLongClick);
        rightUserIcon.setOnLongClickListener(iconLongClick);
        layoutVariableViews(msg, position);
    }
}

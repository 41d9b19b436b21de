/*
 * Lays out one chat message row, filling the content layout's views with the time, the sender's
 * name and avatar, and a text line for the message. For my own messages the avatar goes on the
 * right and the name is hidden. For others the left avatar and the name show, with the adapter's
 * patientName used when the nickname is empty.
 */
package com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.midelin.healthmanager.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateUtils;

import java.util.Map;

/**
 * A message row: time, the sender's avatar (left for others, right for me; a tap goes to
 * onUserIconClick) and name, and the content: a text, or the kind of message.
 */
public class MessageContentHolder extends MessageEmptyHolder {

    protected FrameLayout contentFrame;
    private TextView timeText;
    private TextView nameText;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView text;

    public MessageContentHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_item_content;
    }

    @Override
    public void initVariableViews() {
        timeText = rootView.findViewById(R.id.chat_time_tv);
        nameText = rootView.findViewById(R.id.user_name_tv);
        leftIcon = rootView.findViewById(R.id.left_user_icon_view);
        rightIcon = rootView.findViewById(R.id.right_user_icon_view);
        contentFrame = rootView.findViewById(R.id.msg_content_fl);
        text = rootView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        timeText.setText(DateUtils.getCurrentToTime2(msg.getMsgTime()));
        String name = msg.getNickName();
        // Falls back to patientName only when an adapter is set; without one, an empty nickname
        // stays empty.
        nameText.setText(TextUtils.isEmpty(name) && adapter != null ? adapter.patientName : name);
        nameText.setVisibility(msg.isSelf() ? View.GONE : View.VISIBLE);
        // Only one avatar view is shown and loaded per row. The other is hidden, so a recycled row
        // does not keep the old side's avatar.
        ImageView icon = msg.isSelf() ? rightIcon : leftIcon;
        leftIcon.setVisibility(msg.isSelf() ? View.GONE : View.VISIBLE);
        rightIcon.setVisibility(msg.isSelf() ? View.VISIBLE : View.GONE);
        // The avatar is cropped to a circle. head_defult shows while loading, on error and for a
        // null address.
        Glide.with(icon.getContext()).load(msg.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.head_defult).error(R.mipmap.head_defult).fallback(R.mipmap.head_defult)).into(icon);
        // The listener captures this bind's position and message, so it is replaced on each bind.
        icon.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onUserIconClick(v, position, msg);
            }
        });
        text.setText(content(msg));
    }

    /** The text of a text message; a word for the other kinds. */
    private static String content(MessageInfo msg) {
        Object extra = msg.getExtra();
        switch (msg.getMsgType()) {
            case MessageInfo.MSG_TYPE_TEXT:
                // A text message's extra is either a map holding the text under the key Text or
                // the text itself. A missing key or a null extra yields the string "null".
                return extra instanceof Map ? String.valueOf(((Map<?, ?>) extra).get("Text")) : String.valueOf(extra);
            case MessageInfo.MSG_TYPE_AUDIO:
                return "[语音]";
            case MessageInfo.MSG_TYPE_FILE:
                return "[文件]";
            default:
                return "[消息]";
        }
    }
}

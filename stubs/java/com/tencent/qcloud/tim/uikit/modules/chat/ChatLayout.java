/*
 * Stand-in for TUIKit's chat view (com.tencent.qcloud.tim.uikit, as the app customised it; not served):
 * title bar, the consultation status bar (hidden unless a consultation chat), the group's blood-sugar
 * summary header (shown for a diabetes team once setData fills it; img_develop / img_fold open and close
 * its detail), the message list and the input. setChatInfo loads the chat's history from the IM SDK,
 * marks it read, then appends each new message of the chat (marking it read too); sent messages (text
 * from the input, pictures and videos handed to the input's MessageHandler) go to the chat's peer or
 * group and join the list once the server took them.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.ConsultationStatusLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatLayout extends LinearLayout {
    /**
     * This stub fetches history once, as the latest 100 messages in setChatInfo, and cannot load
     * earlier ones. TUIKit's chat loads history in pages of 20 and fetches more when the list is
     * scrolled to its top.
     */
    private static final int HISTORY = 100;

    public ConsultationStatusLayout consultationStatusLayout;
    public RelativeLayout rl_group_chat_top;
    public TextView tv_percentage;
    public TextView tv_num;
    public TextView tv_sharenum;
    public ImageView img_develop;
    public ImageView img_fold;
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final LinearLayout summaryDetail;
    private final LinearLayout avatars;
    private ChatInfo chatInfo;
    private String groupId;

    private final V2TIMAdvancedMsgListener listener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (chatInfo != null && isOfThisChat(msg)) {
                messageLayout.addMessage(MessageInfoUtil.convert(msg));
                markRead();
            }
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        consultationStatusLayout = new ConsultationStatusLayout(context);
        consultationStatusLayout.setVisibility(GONE);
        rl_group_chat_top = new RelativeLayout(context);
        rl_group_chat_top.setVisibility(GONE);
        LinearLayout summary = new LinearLayout(context);
        summary.setOrientation(VERTICAL);
        LinearLayout line = new LinearLayout(context);
        TextView measured = new TextView(context);
        measured.setText("本月测量次数");
        tv_num = new TextView(context);
        TextView rate = new TextView(context);
        rate.setText("  平均达标率");
        tv_percentage = new TextView(context);
        img_develop = new ImageView(context);
        img_develop.setImageResource(android.R.drawable.arrow_down_float);
        img_develop.setContentDescription("展开");
        img_fold = new ImageView(context);
        img_fold.setImageResource(android.R.drawable.arrow_up_float);
        img_fold.setContentDescription("收起");
        img_fold.setVisibility(GONE);
        line.addView(measured);
        line.addView(tv_num);
        line.addView(rate);
        line.addView(tv_percentage);
        line.addView(img_develop);
        line.addView(img_fold);
        summaryDetail = new LinearLayout(context);
        summaryDetail.setVisibility(GONE);
        avatars = new LinearLayout(context);
        tv_sharenum = new TextView(context);
        summaryDetail.addView(avatars);
        summaryDetail.addView(tv_sharenum);
        summary.addView(line);
        summary.addView(summaryDetail);
        rl_group_chat_top.addView(summary);
        messageLayout = new MessageLayout(context);
        inputLayout = new InputLayout(context);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(consultationStatusLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rl_group_chat_top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(messageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Wires the input to sending, the back icon to closing and the summary's open/close icons. */
    public void initDefault() {
        inputLayout.setMessageHandler(this::sendMessage);
        titleBar.setOnLeftClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        img_develop.setOnClickListener(v -> showSummaryDetail(true));
        img_fold.setOnClickListener(v -> showSummaryDetail(false));
    }

    private void showSummaryDetail(boolean open) {
        summaryDetail.setVisibility(open ? VISIBLE : GONE);
        img_develop.setVisibility(open ? GONE : VISIBLE);
        img_fold.setVisibility(open ? VISIBLE : GONE);
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setConsultationChat(boolean consultationChat) {
        consultationStatusLayout.setVisibility(consultationChat ? VISIBLE : GONE);
    }

    /** The group the summary header belongs to. */
    public void getGroupid(String groupId) {
        this.groupId = groupId;
    }

    /** Opens the chat (history, read mark, new messages); null leaves it. */
    public void setChatInfo(ChatInfo info) {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
        chatInfo = info;
        GroupChatManagerKit.getInstance().setOpenChat(isGroup() ? this : null);
        if (info == null) {
            return;
        }
        titleBar.setTitle(info.getChatName());
        V2TIMValueCallback<List<V2TIMMessage>> history = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                List<MessageInfo> rows = new ArrayList<>();
                for (V2TIMMessage message : list) {
                    rows.add(MessageInfoUtil.convert(message));
                }
                Collections.reverse(rows);
                messageLayout.setMessages(rows);
            }

            @Override
            public void onError(int code, String desc) {
                messageLayout.setMessages(new ArrayList<>());
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(info.getId(), HISTORY, null, history);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(info.getId(), HISTORY, null, history);
        }
        markRead();
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener);
    }

    /** The month's blood-sugar summary of the group; shown for a diabetes team. */
    public void setData(String measureTotal, String avgQualifiedRate, String currentCount, List<String> avatarList, boolean isDiabetes) {
        tv_num.setText(measureTotal);
        tv_percentage.setText(avgQualifiedRate);
        tv_sharenum.setText(currentCount + "人已测");
        avatars.removeAllViews();
        int side = ScreenUtil.dp2px(getContext(), 24);
        for (String url : avatarList) {
            ImageView avatar = new ImageView(getContext());
            Glide.with(getContext()).load(url).into(avatar);
            avatars.addView(avatar, new LayoutParams(side, side));
        }
        rl_group_chat_top.setVisibility(isGroup() && isDiabetes ? VISIBLE : GONE);
    }

    public void exitChat() {
        setChatInfo(null);
    }

    /** Sends info to the chat; it joins the list once the server took it. */
    public void sendMessage(final MessageInfo info) {
        if (chatInfo == null) {
            return;
        }
        String id = chatInfo.getId();
        V2TIMManager.getMessageManager().sendMessage(info.getTIMMessage(), isGroup() ? null : id, isGroup() ? id : null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        messageLayout.addMessage(MessageInfoUtil.convert(message));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage("发送失败: " + desc);
                    }
                });
    }

    private boolean isGroup() {
        return chatInfo != null && chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    private boolean isOfThisChat(V2TIMMessage msg) {
        if (isGroup()) {
            return chatInfo.getId().equals(msg.getGroupID());
        }
        return msg.getGroupID() == null && chatInfo.getId().equals(msg.getSender());
    }

    private void markRead() {
        if (isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(chatInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
        }
    }
}

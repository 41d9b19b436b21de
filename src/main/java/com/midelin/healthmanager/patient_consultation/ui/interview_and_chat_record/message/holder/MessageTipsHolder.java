/*
 * Renders a tip row in the chat list. It applies the optional bubble, color and size styling, then
 * asks the IM SDK for the sender's profile. When the reply arrives, it fills in the text for
 * revoked messages and group tip types, or deletes the conversation and hides the row. The message
 * is stored as the TextView's tag before the request, so a reply that lands after the row is
 * rebound to another message is dropped.
 */
package com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageTipsHolder extends MessageEmptyHolder {

    /**
     * layoutViews writes every style and text change to this view, so it must be set before any
     * binding.
     */
    private TextView mChatTipsTv;

    public MessageTipsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        mChatTipsTv = rootView.findViewById(R.id.chat_tips_tv);
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        super.layoutViews(msg, position);

        // The bubble drawable is applied only when one is configured; otherwise the layout's own
        // background stays.
        if (properties.getTipsMessageBubble() != null) {
            this.mChatTipsTv.setBackground(properties.getTipsMessageBubble());
        }

        // A color or size of 0 counts as unset, so the layout defaults are kept.
        if (properties.getTipsMessageFontColor() != 0) {
            this.mChatTipsTv.setTextColor(properties.getTipsMessageFontColor());
        }

        if (properties.getTipsMessageFontSize() != 0) {
            this.mChatTipsTv.setTextSize(properties.getTipsMessageFontSize());
        }

        List<String> list = new ArrayList<>();
        list.add(msg.getFromUser());
        // The tag marks which message this row shows now; onSuccess compares it by identity, not
        // equality.
        mChatTipsTv.setTag(msg);
        V2TIMManager.getInstance().getUsersInfo(list, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {

            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                // Rows are recycled while the request is in flight, so a reply for a message no
                // longer bound must not touch the view.
                if (mChatTipsTv.getTag() != msg) {
                    return;
                }
                for (int i = 0; i < v2TIMUserFullInfos.size(); i++) {
                    // Only the profile whose user ID matches the sender is used, even though just
                    // one ID was requested.
                    if (v2TIMUserFullInfos.get(i).getUserID().equals(msg.getFromUser())) {
                        // 275: revoked message
                        if (msg.getStatus() == 275) {
                            // The revoke text depends on who revoked: the current user, a named
                            // group member (by nickname), or the other side of a one-to-one chat.
                            if (msg.isSelf()) {
                                msg.setExtra("你撤回了一条消息");
                            } else {
                                if (msg.isGroup()) {
                                    String nickname = v2TIMUserFullInfos.get(i).getNickName();
                                    msg.setExtra(nickname + "撤回了一条消息");
                                } else {
                                    msg.setExtra("对方撤回了一条消息");
                                }
                            }
                        }
                        // 257..263: group tip message types
                        if (msg.getStatus() == 275 || (msg.getMsgType() >= 257 && msg.getMsgType() <= 263)) {
                            // Types 260 and 261 fall through untouched, keeping whatever text and
                            // visibility the recycled row already had.
                            if (msg.getMsgType() != 261 && msg.getMsgType() != 260) {
                                if (msg.getExtra() != null) {
                                    mChatTipsTv.setVisibility(View.VISIBLE);
                                    // The extra text is parsed as HTML, so markup in it is
                                    // rendered rather than shown literally.
                                    mChatTipsTv.setText(Html.fromHtml(msg.getExtra().toString()));
                                } else {
                                    String id;
                                    boolean isGroup;
                                    // An empty group ID marks a one-to-one message, so the
                                    // conversation is keyed by user ID; otherwise it is keyed by
                                    // group ID.
                                    if (TextUtils.isEmpty(msg.getTIMMessage().getGroupID())) {
                                        id = msg.getTIMMessage().getUserID();
                                        isGroup = false;
                                    } else {
                                        id = msg.getTIMMessage().getGroupID();
                                        isGroup = true;
                                    }
                                    // With no extra text to show, the whole conversation is
                                    // removed from the conversation list and this row is hidden.
                                    ConversationManagerKit.getInstance().deleteConversation(id, isGroup);
                                    mChatTipsTv.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }

            // Lookup failures are ignored, and the row keeps its previous state.
            @Override
            public void onError(int i, String s) {
            }
        });

    }

    @Override
    public int getVariableLayout() {
        // Layout that holds chat_tips_tv for the lookup in initVariableViews.
        return R.layout.message_adapter_content_tips;
    }
}

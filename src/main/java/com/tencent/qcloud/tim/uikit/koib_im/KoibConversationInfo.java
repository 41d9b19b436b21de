/*
 * Adds an unread count and the text shown for the last message to a conversation row, with plain
 * getters and setters.
 */
package com.tencent.qcloud.tim.uikit.koib_im;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * 会话列表一行：未读数和最后一条消息的提示内容
 */
public class KoibConversationInfo extends ConversationInfo {
    private long unread;
    /**
     * Starts as an empty string rather than null, so a row that has no message yet still returns
     * text.
     */
    private String lastMessageContent = "";

    public long getUnread() {
        return unread;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }
}

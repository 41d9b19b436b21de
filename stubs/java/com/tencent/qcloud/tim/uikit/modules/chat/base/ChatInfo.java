/*
 * Stand-in for TUIKit's chat description (com.tencent.qcloud.tim.uikit.modules.chat.base, not
 * served), handed to the chat screen as the extra "chatInfo": the chat's type (1 one-to-one, 2 group,
 * as V2TIMConversation's), the peer or group ID and the title.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

public class ChatInfo implements Serializable {
    private int type;
    private String id;
    private String chatName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}

/*
 * Stand-in for TUIKit's group-chat helper (com.tencent.qcloud.tim.uikit, not served): when the user
 * leaves a group (quit, dismissed), the open group chat's screen closes.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;

public class GroupChatManagerKit {
    private static final GroupChatManagerKit INSTANCE = new GroupChatManagerKit();
    private ChatLayout openChat;

    public static GroupChatManagerKit getInstance() {
        return INSTANCE;
    }

    void setOpenChat(ChatLayout chat) {
        openChat = chat;
    }

    public void onGroupForceExit() {
        if (openChat != null && openChat.getContext() instanceof Activity) {
            ((Activity) openChat.getContext()).finish();
        }
        openChat = null;
    }
}

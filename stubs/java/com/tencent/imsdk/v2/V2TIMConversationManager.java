/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): the logged-in user's
 * conversations on the IM server, and the listener told when one is new or changed.
 */
package com.tencent.imsdk.v2;

import java.util.Collections;
import java.util.List;

public class V2TIMConversationManager {
    private V2TIMConversationListener listener;

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    /** count conversations from index nextSeq, most recent first. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        List<V2TIMConversation> all = V2TIMManager.server().conversations(user);
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(from + count, all.size());
        callback.onSuccess(new V2TIMConversationResult(all.subList(from, to), to, to == all.size()));
    }

    /** By "c2c_<userID>", "group_<groupID>" or the bare ID. */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        V2TIMConversation conversation = user == null ? null : V2TIMManager.server().conversation(user, conversationID);
        if (conversation == null) {
            callback.onError(6004, "conversation not found");
        } else {
            callback.onSuccess(conversation);
        }
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager.run(() -> V2TIMManager.server().deleteConversation(V2TIMManager.getInstance().getLoginUser(), conversationID), callback);
    }

    void changed(V2TIMConversation conversation, boolean isNew) {
        if (listener == null) {
            return;
        }
        if (isNew) {
            listener.onNewConversation(Collections.singletonList(conversation));
        } else {
            listener.onConversationChanged(Collections.singletonList(conversation));
        }
    }
}

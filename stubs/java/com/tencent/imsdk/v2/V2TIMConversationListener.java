/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): told when the logged-in user's
 * conversations are new or changed.
 */
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}

/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): one user's conversation with
 * another user ("c2c_<userID>") or a group ("group_<groupID>"), kept by the IM server.
 */
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final int type;
    private final String peer;
    String showName;
    String faceUrl;
    int unreadCount;
    V2TIMMessage lastMessage;

    public V2TIMConversation(int type, String peer, String showName, String faceUrl) {
        this.type = type;
        this.peer = peer;
        this.showName = showName;
        this.faceUrl = faceUrl;
    }

    /** A new message in it; unread counts the ones of others. */
    public void received(V2TIMMessage message, boolean unread) {
        lastMessage = message;
        if (unread) {
            unreadCount++;
        }
    }

    public void read() {
        unreadCount = 0;
    }

    public void setShow(String showName, String faceUrl) {
        this.showName = showName;
        this.faceUrl = faceUrl;
    }

    public String getConversationID() {
        return (type == V2TIM_C2C ? "c2c_" : "group_") + peer;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return type == V2TIM_C2C ? peer : null;
    }

    public String getGroupID() {
        return type == V2TIM_GROUP ? peer : null;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}

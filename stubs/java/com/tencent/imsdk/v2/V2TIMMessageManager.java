/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): makes messages, sends them
 * through the IM server, reads a conversation's history, marks it read, revokes a message and tells
 * the message listeners of each message the logged-in user receives.
 */
package com.tencent.imsdk.v2;

import backend.ImServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data, description, extension));
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath));
    }

    /**
     * The type argument is ignored here, while the real SDK takes it as the video file's format.
     */
    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO, new V2TIMVideoElem(videoFilePath, snapshotPath, duration));
    }

    /**
     * Priority, onlineUserOnly and offlinePushInfo are ignored in this stub, and the callbacks run
     * on the calling thread before sendMessage returns, whereas the real SDK reports the result
     * asynchronously.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            message.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL);
            callback.onError(6014, "not logged in");
            return null;
        }
        try {
            V2TIMManager.server().send(user, message, receiver, groupID);
        } catch (ImServer.ImError e) {
            message.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL);
            callback.onError(e.code, e.getMessage());
            return null;
        }
        callback.onProgress(100);
        callback.onSuccess(message);
        return message.getMsgID();
    }

    /** Up to count messages before lastMsg (all when null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(userID, false, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(groupID, true, count, lastMsg, callback);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager.run(() -> V2TIMManager.server().read(V2TIMManager.getInstance().getLoginUser(), "c2c_" + userID), callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        V2TIMManager.run(() -> V2TIMManager.server().read(V2TIMManager.getInstance().getLoginUser(), "group_" + groupID), callback);
    }

    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        V2TIMManager.run(() -> V2TIMManager.server().revoke(V2TIMManager.getInstance().getLoginUser(), message), callback);
    }

    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        V2TIMManager.run(() -> V2TIMManager.server().setReceiveOpt(V2TIMManager.getInstance().getLoginUser(), groupID, opt), callback);
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    void received(V2TIMMessage message) {
        for (V2TIMAdvancedMsgListener listener : new ArrayList<>(listeners)) {
            listener.onRecvNewMessage(message);
        }
    }

    private void history(String peer, boolean group, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        List<V2TIMMessage> all = V2TIMManager.server().history(user, peer, group);
        int end = lastMsg == null ? all.size() : Math.max(0, all.indexOf(lastMsg));
        List<V2TIMMessage> page = new ArrayList<>(all.subList(Math.max(0, end - count), end));
        Collections.reverse(page);
        callback.onSuccess(page);
    }
}

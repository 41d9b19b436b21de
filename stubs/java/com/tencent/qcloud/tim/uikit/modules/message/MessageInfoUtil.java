/*
 * Stand-in for TUIKit's message builder (com.tencent.qcloud.tim.uikit.modules.message, not served):
 * makes IM SDK messages wrapped in MessageInfo rows, and turns a received SDK message into a row. A
 * custom message's description is also its extension, the preview text of the conversation list.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;

public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        return build(V2TIMManager.getMessageManager().createTextMessage(text));
    }

    public static MessageInfo buildCustomMessage(String data, String description) {
        return build(V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(), description,
                description == null ? null : description.getBytes()));
    }

    /** A group notice whose data is exactly action (e.g. "group_create"). */
    public static V2TIMMessage buildGroupCustomMessage(String action, String content) {
        return V2TIMManager.getMessageManager().createCustomMessage(action.getBytes(), content, content.getBytes());
    }

    public static MessageInfo buildImageMessage(Uri uri, boolean compressed) {
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        MessageInfo info = build(V2TIMManager.getMessageManager().createImageMessage(path));
        info.setDataUri(uri);
        return info;
    }

    public static MessageInfo buildVideoMessage(String imgPath, String videoPath, int width, int height, long duration) {
        MessageInfo info = build(V2TIMManager.getMessageManager().createVideoMessage(videoPath, "mp4", (int) (duration / 1000), imgPath));
        info.setDataUri(Uri.fromFile(new File(videoPath)));
        info.setImgWidth(width);
        info.setImgHeight(height);
        return info;
    }

    private static MessageInfo build(V2TIMMessage message) {
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(message);
        info.setSelf(true);
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        info.setMsgTime(System.currentTimeMillis() / 1000);
        fill(info, message);
        return info;
    }

    /** A row for a message of the IM server. */
    public static MessageInfo convert(V2TIMMessage message) {
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(message);
        info.setMsgId(message.getMsgID());
        info.setFromUser(message.getSender());
        info.setNickName(message.getNickName());
        info.setAvatar(message.getFaceUrl());
        info.setSelf(message.isSelf());
        info.setGroup(message.getGroupID() != null);
        info.setMsgTime(message.getTimestamp());
        fill(info, message);
        return info;
    }

    private static void fill(MessageInfo info, V2TIMMessage message) {
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(message.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
                info.setExtra("[图片]");
                info.setDataPath(message.getImageElem().getPath());
                info.setImgUrl(message.getImageElem().getPath());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
                info.setExtra("[视频]");
                info.setDataPath(message.getVideoElem().getSnapshotPath());
                info.setVideoUrl(message.getVideoElem().getVideoPath());
                info.setVideoSecond(String.valueOf(message.getVideoElem().getDuration()));
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                info.setMsgType(MessageInfo.MSG_TYPE_FILE);
                info.setExtra("[文件]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                String data = new String(message.getCustomElem().getData());
                info.setMsgType(data.equals("group_create") ? MessageInfo.MSG_TYPE_GROUP_CREATE : MessageInfo.MSG_TYPE_CUSTOM);
                info.setExtra(message.getCustomElem().getDescription());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                info.setMsgType(MessageInfo.MSG_TYPE_TIPS + message.getGroupTipsElem().getType());
                break;
            default:
                info.setMsgType(MessageInfo.MSG_TYPE_TIPS);
        }
        // Only a locally revoked message gets a status here; a message that is sending, sent or
        // failed keeps status 0. TUIKit's builder maps those SDK states to its own sending, sent
        // and failed codes.
        if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            info.setStatus(MessageInfo.MSG_STATUS_REVOKE);
        }
    }
}

/*
 * Converts chat-record entries from the server into MessageInfo objects for display. Each entry
 * gets its sender, time, display name and avatar; types "2" and "3" also get image or thumbnail
 * and video fields from the entry's detail map. TIMMessages2MessageInfos runs the loop and calls
 * TIMElemType2MessageInfoType to turn each content_type string into an integer message type, and
 * the output keeps the input order with one MessageInfo per entry.
 */
package com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.util;

import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.model.ChatRecordModel;
import com.midelin.healthmanager.utils.StringUtils;
import com.midelin.healthmanager.utils.TimeUtil;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageInfoUtils {
    public static List<MessageInfo> TIMMessages2MessageInfos(List<ChatRecordModel.Data.MessageList> timMessages, boolean group) {
        // A null list yields null rather than an empty list, so callers must check for it; an
        // empty input list yields an empty result.
        if (timMessages == null) return null;
        List<MessageInfo> messageInfos = new ArrayList<>();
        for (int i = 0; i < timMessages.size(); i++) {
            MessageInfo info = new MessageInfo();
            info.setMsgType(TIMElemType2MessageInfoType(timMessages.get(i).content_type));
            info.setFromUser(timMessages.get(i).from_account);
            // The message counts as the current user's own when the sender id equals
            // BizSharedPreferencesUtils.getUserId(); from_account must be non-null here.
            info.setSelf(timMessages.get(i).from_account.equals(BizSharedPreferencesUtils.getUserId()));
            info.setGroup(group);
            info.setMsgTime(TimeUtil.dataTwo(timMessages.get(i).send_time));
            // The real name is shown when present, and the nickname is used only when the real
            // name is empty.
            if(!StringUtils.isEmpty(timMessages.get(i).from_account_info.real_name)){
                info.setNickName(StringUtils.safeString(timMessages.get(i).from_account_info.real_name));}else {
                info.setNickName(StringUtils.safeString(timMessages.get(i).from_account_info.nick_name));}

            info.setAvatar(timMessages.get(i).from_account_info.avatar);
            info.setExtra(timMessages.get(i).my_msg_content_detail);
            info.setMsgId(timMessages.get(i).id);
            if (timMessages.get(i).content_type.equals("2")) {

                // Height and Width arrive as strings and are parsed with Integer.valueOf, so for
                // type "2" they must be present and numeric, e.g. "480" becomes 480.
                info.setImgHeight(Integer.valueOf(timMessages.get(i).my_msg_content_detail.get("Height")));
                info.setImgWidth(Integer.valueOf(timMessages.get(i).my_msg_content_detail.get("Width")));
                info.setImgUrl(timMessages.get(i).my_msg_content_detail.get("URL"));
                info.setSize(timMessages.get(i).my_msg_content_detail.get("Size"));


            }else if (timMessages.get(i).content_type.equals("3")) {

                // For type "3" the image fields hold the thumbnail's size and URL, while the video
                // URL, length and UUID go into their own fields.
                info.setImgHeight(Integer.valueOf(timMessages.get(i).my_msg_content_detail.get("ThumbHeight")));
                info.setImgWidth(Integer.valueOf(timMessages.get(i).my_msg_content_detail.get("ThumbWidth")));
                info.setImgUrl(timMessages.get(i).my_msg_content_detail.get("ThumbUrl"));
                info.setSize(timMessages.get(i).my_msg_content_detail.get("ThumbSize"));
                info.setVideoUrl(timMessages.get(i).my_msg_content_detail.get("VideoUrl"));
                info.setVideoSecond(timMessages.get(i).my_msg_content_detail.get("VideoSecond"));
                info.setVideoUUID(timMessages.get(i).my_msg_content_detail.get("VideoUUID"));

            }
            messageInfos.add(info);
        }
        return messageInfos;
    }
    // Maps the server's content_type to the MessageInfo message type value
    private static int TIMElemType2MessageInfoType(String type) {
        // Any content type not listed, such as "6", maps to -1, and a null type throws a
        // NullPointerException in the string switch.
        switch (type) {
            case "1":
                return 0;
            case "2":
                return 32;
            case "3":
                return 64;
            case "5":
                return 48;
            case "4":
                return 80;
            case "8":
                return 128;
            default:
                return -1;
        }
    }
}

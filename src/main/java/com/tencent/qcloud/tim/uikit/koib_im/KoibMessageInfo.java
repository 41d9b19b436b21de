/*
 * Builds the short preview text shown for an IM message in a conversation list, and tells whether
 * a message is a custom message of type "22" or a group tip of types 3 to 8. getMsgContent is the
 * entry point. It answers through a callback, often after an asynchronous real-name lookup in
 * getRealName. It then formats the text with getInnerMsgContent, which passes custom payloads to
 * setCustomMsg. The static fields nickName, realName and content are shared by every call, and
 * getMsgContent clears nickName and content when it starts. The current user's id is read from
 * SharedPreferencesUtils under "uid", so that store must be initialised first.
 */
package com.tencent.qcloud.tim.uikit.koib_im;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.SharedPreferencesUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.CoustomMessageTypeConstant;
import com.tencent.qcloud.tim.uikit.utils.StringUtils;
import com.tencent.qcloud.tim.uikit.utils.UserRealNameUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KoibMessageInfo {
    static String nickName = "";
    static String realName = "";
    static String content = "";


    /**
     * 判断是否为系统解散消息
     */
    public static boolean isKickoffCustomMessage(V2TIMMessage actualMessage) {
        boolean isKickoffMessage = false;
        if (actualMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = actualMessage.getCustomElem();
            String data = new String(customElem.getData());
            // "group_create" is a plain marker, not JSON, so it is not parsed.
            if (!data.equals("group_create")) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    // optString gives "" when "type" is absent, so a payload without a type yields
                    // false. "22" is the same code as
                    // CoustomMessageTypeConstant.consultation_tips.
                    isKickoffMessage = jsonObject.optString("type").equals("22");
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and the method returns false.
                    e.printStackTrace();
                }
            }
        }
        return isKickoffMessage;
    }

    /**
     * 判断是否为群提示消息（提示类型 3 到 8）
     */
    public static boolean isKickoffMessage(V2TIMMessage actualMessage) {
        boolean isKickoffMessage = false;
        // Any element type other than group tips returns false at once.
        if (actualMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
            V2TIMGroupTipsElem elem = actualMessage.getGroupTipsElem();
            int type = elem.getType();
            if (type == 3 || type == 4 || type == 5 || type == 6 || type == 7 || type == 8) {
                isKickoffMessage = true;
            }
        }
        return isKickoffMessage;
    }

    /**
     * 列表提示内容
     */
    public static void getMsgContent(V2TIMMessage message, KoibImCallback contentCallback) {
        nickName = "";
        content = "";
        if (message == null) {
            contentCallback.onSuccess("");
        } else {
            int msgType = message.getElemType();
            Log.e("KoibMessageInfo", ">>>>>" + msgType);

            if (msgType == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
                V2TIMGroupTipsElem v2TIMGroupTipsElem = message.getGroupTipsElem();
                // Only tip types 1 and 2 produce text. For any other group tip type,
                // contentCallback is never invoked.
                if (v2TIMGroupTipsElem.getType() == 1 || v2TIMGroupTipsElem.getType() == 2) {
                    String senderID = "";
                    // The first listed member is taken as the subject. When the member list is
                    // empty, the operating member's id is used instead.
                    if (v2TIMGroupTipsElem.getMemberList().size() > 0) {
                        List<V2TIMGroupMemberInfo> memberinfo = v2TIMGroupTipsElem.getMemberList();
                        if (memberinfo.size() > 0) {
                            senderID = memberinfo.get(0).getUserID();
                        }
                    } else {
                        senderID = v2TIMGroupTipsElem.getOpMember().getUserID();
                    }
                    // nickName was cleared on entry, so this always takes the first member's
                    // nickname when one exists. It serves as the fallback display name.
                    if (StringUtils.length(nickName) == 0 && v2TIMGroupTipsElem.getMemberList().size() > 0) {
                        V2TIMGroupMemberInfo v2TIMGroupMemberInfo = v2TIMGroupTipsElem.getMemberList().get(0);
                        if (v2TIMGroupMemberInfo != null) {
                            nickName = v2TIMGroupMemberInfo.getNickName();
                        }
                    }
                    String uid = SharedPreferencesUtils.getInstance().getString("uid");

                    // The current user joining gets the fixed text "你加入群组" at once, with no name
                    // lookup.
                    if (senderID.equals(uid)) {
                        content = "你加入群组";
                        contentCallback.onSuccess(content);
                    } else {
                        // This answers asynchronously, so the nickName of this call is kept for it.
                        final String fallbackName = nickName;
                        getRealName(senderID, new KoibImCallback() {
                            @Override
                            public void onSuccess(Object callback) {
                                String msgSender2 = (String) callback;
                                if (StringUtils.isEmpty(msgSender2)) {
                                    msgSender2 = fallbackName;
                                }
                                content = msgSender2 + "加入群组";
                                contentCallback.onSuccess(content);
                            }

                            // getRealName answers "" when the name lookup fails, so this is not called.
                            @Override
                            public void onError(String tag, int errorCode, String errorMsg) {
                            }
                        });
                    }
                }
            } else {
                // Only other people's messages carry a nickname. A message with no group id is
                // one-to-one and gets none.
                if (!message.isSelf()) {
                    nickName = StringUtils.safeString(message.getNickName());
                }
                if (message.getGroupID() == null)
                    nickName = "";


                // The current user's own messages keep an empty sender, so their preview has no
                // name prefix.
                String msgSender = "";
                if (!message.isSelf()) {
                    String sender = message.getSender();
                    final String fallbackName = nickName;
                    // The lookup may answer later. The preview is built only once the name is
                    // known, and it falls back to the nickname when the real name is empty.
                    getRealName(sender, new KoibImCallback() {
                        @Override
                        public void onSuccess(Object callback) {
                            String msgSender2 = (String) callback;
                            if (StringUtils.isEmpty(msgSender2)) {
                                msgSender2 = fallbackName;
                            }
                            content = getInnerMsgContent(msgSender2, message);
                            contentCallback.onSuccess(content);
                        }

                        @Override
                        public void onError(String tag, int errorCode, String errorMsg) {

                        }
                    });
                } else {
                    content = getInnerMsgContent(msgSender, message);
                    contentCallback.onSuccess(content);
                }
            }
        }
    }

    private static String getInnerMsgContent(String msgSender, V2TIMMessage message) {
        // The ": " separator is added only for another person's message in a group. For example,
        // "hi" from Alice in a group gives "Alice: hi".
        String space = "";
        if (!message.isSelf()) {
            space = ": ";
        }
        if (message.getGroupID() == null)
            space = "";
        // Element types not listed below leave content empty.
        content = "";
        int msgType = message.getElemType();
        if (msgType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            V2TIMTextElem msgText = message.getTextElem();
            content = msgSender + space + msgText.getText();
        } else if (msgType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            content = msgSender + space + "[图片]";
        } else if (msgType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // Custom payloads are formatted by setCustomMsg, which also needs the sender id to
            // detect the current user.
            content = setCustomMsg(msgSender, space, message.getCustomElem(), message.getSender());
        } else if (msgType == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            content = msgSender + space + "[视频]";
        } else if (msgType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            content = msgSender + space + "[语音]";
        } else if (msgType == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
            content = msgSender + space + "[文件] " + message.getFileElem().getFileName();
        }

        // A locally revoked message replaces whatever text was built above. It reads "你撤回了一条消息"
        // when the sender is the current user.
        if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            String uid = SharedPreferencesUtils.getInstance().getString("uid");
            if (message.getSender().equals(uid))
                content = "你撤回了一条消息";
            else
                content = msgSender + "撤回了一条消息";
        }
        return content;
    }

    /**
     * Resolves a display name through UserRealNameUtil and also stores it in the static realName.
     * An empty identifier answers "" at once. On error, nameCallback answers "".
     */
    private static void getRealName(String identifier, KoibImCallback nameCallback) {
        if (StringUtils.isEmpty(identifier)) {
            nameCallback.onSuccess("");
            return;
        }
        List<String> memberList = new ArrayList<>();
        memberList.add(identifier);
        UserRealNameUtil.fetchRealName(identifier, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String realName2) {
                // The result is stored in the shared static realName before it is forwarded.
                realName = realName2;
                nameCallback.onSuccess(realName);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                nameCallback.onSuccess("");
            }
        });
    }

    public static String setCustomMsg(String msgSender, String space, V2TIMCustomElem customMessage, String sender) {
        String str = "";
        String uid = SharedPreferencesUtils.getInstance().getString("uid");
        try {
            // A null extension becomes an empty description. The extension is the text shown for
            // most custom types.
            String description = customMessage.getExtension() == null ? "" : new String(customMessage.getExtension());
            String data = new String(customMessage.getData());

            // The "group_create" marker reads "你创建群组" when the sender is the current user, and
            // otherwise the sender's name followed by "创建群组".
            if (data.equals("group_create")) {
                if (sender.equals(uid)) {
                    str = "你创建群组";
                } else
                    str = msgSender + "创建群组";
            } else {
                JSONObject jsonObject = new JSONObject(data);
                // getString and getJSONObject throw when "type" or "data" is missing. The catch
                // then leaves the result "", even for types that never read "data".
                String type = jsonObject.getString("type");
                JSONObject data2 = jsonObject.getJSONObject("data");
                if (type.equals(CoustomMessageTypeConstant.Group_addition_application)) {
                    String real_name = data2.getString("real_name");
                    String team_name = data2.getString("team_name");
                    str = real_name + "申请加入 " + team_name;
                } else if (type.equals(CoustomMessageTypeConstant.Record_blood_sugar)) {
                    String user_id = data2.getString("user_id");
                    // For a blood-sugar record, the user_id inside data decides whether the text
                    // starts with "你" or with the sender prefix.
                    if (user_id.equals(uid)) {
                        str = "你" + description;
                    } else
                        str = msgSender + space + description;
                } else
                    str = msgSender + space + description;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }
}

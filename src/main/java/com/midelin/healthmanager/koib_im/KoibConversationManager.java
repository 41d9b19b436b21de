/*
 * Classifies a conversation by the group tips element of its last message. Both package-private
 * checks return false when there is no last message, when the conversation type is not 2, or when
 * the tips element is missing or reports no members. Otherwise they compare the tip type against
 * fixed codes: 3 or 4 for the first check, 2 for the second.
 */
package com.midelin.healthmanager.koib_im;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

public class KoibConversationManager {

    /**
     * 最后一条群提示消息是否为退群或被移出群聊
     */
    static boolean isKickOffFromGroup(V2TIMConversation conversation){
        V2TIMMessage lastMessage = conversation.getLastMessage();
        if (lastMessage == null){
            return  false;
        }
        if (conversation.getType() == 2 && lastMessage.getGroupTipsElem() != null && lastMessage.getGroupTipsElem().getMemberCount()> 0 ){
            int tipType = lastMessage.getGroupTipsElem().getType();
            // Either of the two codes counts as a match; any other tip type falls through to
            // false.
            if (tipType == 4 || tipType == 3){
                return  true;
            }
        }
        return  false;
    }


    /**
     * 被邀请加入群聊
     */
    static boolean isInviteJoinGroup(V2TIMConversation conversation){
        V2TIMMessage lastMessage = conversation.getLastMessage();
        if (lastMessage == null){
            return  false;
        }
        // These are the same checks as above, but with tip type 2.
        if (conversation.getType() == 2 && lastMessage.getGroupTipsElem() != null && lastMessage.getGroupTipsElem().getMemberCount()> 0 ){
            int tipType = lastMessage.getGroupTipsElem().getType();
            if (tipType == 2 ){
                return  true;
            }
        }
        return  false;
    }
}

/*
 * Stand-in for TUIKit's group profile loader (com.tencent.qcloud.tim.uikit.modules.group.info, not
 * served): the group's name, owner, add option and the user's pin, from the IM SDK and the kit's pins.
 */
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.Collections;
import java.util.List;

public class GroupInfoProvider {

    public void loadGroupInfo(final String groupId, final IUIKitCallBack callBack) {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                V2TIMGroupInfo info = results.get(0).getGroupInfo();
                if (info == null) {
                    callBack.onError("GroupInfoProvider", results.get(0).getResultCode(), "group not found");
                    return;
                }
                GroupInfo group = new GroupInfo();
                group.setId(groupId);
                group.setGroupName(info.getGroupName());
                group.setOwner(info.getOwner() != null && info.getOwner().equals(V2TIMManager.getInstance().getLoginUser()));
                group.setJoinType(info.getGroupAddOpt());
                group.setTopChat(ConversationManagerKit.getInstance().isTop(groupId));
                callBack.onSuccess(group);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError("GroupInfoProvider", code, desc);
            }
        });
    }
}

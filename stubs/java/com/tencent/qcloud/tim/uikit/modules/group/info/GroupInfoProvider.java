/*
 * Stand-in for TUIKit's group profile loader (com.tencent.qcloud.tim.uikit, not served): loads a group
 * through the IM SDK as a GroupInfo (owner = the logged-in user, pinned = ConversationManagerKit's pin).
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

    public void loadGroupInfo(String groupId, IUIKitCallBack callBack) {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                V2TIMGroupInfoResult result = results.get(0);
                if (result.getResultCode() != 0) {
                    callBack.onError("GroupInfoProvider", result.getResultCode(), "group not found");
                    return;
                }
                V2TIMGroupInfo info = result.getGroupInfo();
                callBack.onSuccess(new GroupInfo(groupId, info.getGroupName(), info.getGroupAddOpt(),
                        info.getOwner() != null && info.getOwner().equals(V2TIMManager.getInstance().getLoginUser()),
                        ConversationManagerKit.getInstance().isTop(groupId)));
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError("GroupInfoProvider", code, desc);
            }
        });
    }
}

/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): groups on the IM server, for the
 * logged-in user.
 */
package com.tencent.imsdk.v2;

import backend.ImServer;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {

    /** The logged-in user owns the new group; the answer is its ID. */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        String groupID = V2TIMManager.server().createGroup(user, null, info);
        if (memberList != null) {
            for (V2TIMCreateGroupMemberInfo member : memberList) {
                V2TIMManager.server().invite(user, groupID, member.getUserID());
            }
        }
        callback.onSuccess(groupID);
    }

    /** One result per group asked, in order; a missing group gets result code 10010. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> list = new ArrayList<>();
        for (String id : groupIDList) {
            try {
                list.add(new V2TIMGroupInfoResult(0, V2TIMManager.server().groupInfo(V2TIMManager.getInstance().getLoginUser(), id)));
            } catch (ImServer.ImError e) {
                list.add(new V2TIMGroupInfoResult(e.code, null));
            }
        }
        callback.onSuccess(list);
    }

    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        V2TIMManager.run(() -> V2TIMManager.server().setGroupInfo(info), callback);
    }

    /**
     * Both filter and nextSeq are ignored, so every member comes back in one page, while the real
     * SDK pages through a large group by nextSeq.
     */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        try {
            callback.onSuccess(new V2TIMGroupMemberInfoResult(members(new ArrayList<>(V2TIMManager.server().group(groupID).members))));
        } catch (ImServer.ImError e) {
            callback.onError(e.code, e.getMessage());
        }
    }

    /** The members asked, in order. */
    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        try {
            List<String> ids = new ArrayList<>(memberList);
            ids.retainAll(V2TIMManager.server().group(groupID).members);
            callback.onSuccess(members(ids));
        } catch (ImServer.ImError e) {
            callback.onError(e.code, e.getMessage());
        }
    }

    public void kickGroupMember(String groupID, List<String> memberList, String reason, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        try {
            V2TIMManager.server().kick(V2TIMManager.getInstance().getLoginUser(), groupID, memberList);
        } catch (ImServer.ImError e) {
            callback.onError(e.code, e.getMessage());
            return;
        }
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        for (String id : memberList) {
            results.add(new V2TIMGroupMemberOperationResult(id));
        }
        callback.onSuccess(results);
    }

    /** The logged-in user adds users to the group at once (they get an invite notice). */
    public void inviteUserToGroup(String groupID, List<String> userList, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        try {
            V2TIMManager.server().invite(V2TIMManager.getInstance().getLoginUser(), groupID, userList);
        } catch (ImServer.ImError e) {
            callback.onError(e.code, e.getMessage());
            return;
        }
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        for (String id : userList) {
            results.add(new V2TIMGroupMemberOperationResult(id));
        }
        callback.onSuccess(results);
    }

    /** The groups the logged-in user is a member of. */
    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        List<V2TIMGroupInfo> list = new ArrayList<>();
        for (ImServer.Group group : V2TIMManager.server().groups()) {
            if (group.members.contains(user)) {
                list.add(V2TIMManager.server().groupInfo(user, group.info.getGroupID()));
            }
        }
        callback.onSuccess(list);
    }

    /** The requests to join the groups the logged-in user owns. */
    public void getGroupApplicationList(V2TIMValueCallback<V2TIMGroupApplicationResult> callback) {
        callback.onSuccess(new V2TIMGroupApplicationResult(V2TIMManager.server().applications(V2TIMManager.getInstance().getLoginUser())));
    }

    /** The owner takes the applicant in; an unknown (null) application fails. */
    public void acceptGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        answer(application, true, reason, callback);
    }

    public void refuseGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        answer(application, false, reason, callback);
    }

    private static void answer(V2TIMGroupApplication application, boolean accept, String reason, V2TIMCallback callback) {
        if (application == null) {
            callback.onError(6017, "invalid application");
            return;
        }
        V2TIMManager.run(() -> V2TIMManager.server().answerApplication(V2TIMManager.getInstance().getLoginUser(),
                application.getGroupID(), application.getFromUser(), accept, reason), callback);
    }

    private static List<V2TIMGroupMemberFullInfo> members(List<String> ids) {
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        for (String id : ids) {
            list.add(new V2TIMGroupMemberFullInfo(V2TIMManager.server().user(id)));
        }
        return list;
    }
}

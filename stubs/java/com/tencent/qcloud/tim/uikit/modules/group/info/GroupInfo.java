/*
 * Stand-in for TUIKit's group profile (com.tencent.qcloud.tim.uikit.modules.group.info, not served):
 * what GroupInfoProvider loads of a group for the logged-in user.
 */
package com.tencent.qcloud.tim.uikit.modules.group.info;

public class GroupInfo {
    private boolean owner;
    private String id;
    private String groupName;
    private int joinType;
    private boolean topChat;

    GroupInfo(String id, String groupName, int joinType, boolean owner, boolean topChat) {
        this.id = id;
        this.groupName = groupName;
        this.joinType = joinType;
        this.owner = owner;
        this.topChat = topChat;
    }

    public boolean isOwner() {
        return owner;
    }

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    /** The group's add option: 1 the owner approves, 2 anyone joins. */
    public int getJoinType() {
        return joinType;
    }

    /** Whether the group's conversation is pinned on this device. */
    public boolean isTopChat() {
        return topChat;
    }
}

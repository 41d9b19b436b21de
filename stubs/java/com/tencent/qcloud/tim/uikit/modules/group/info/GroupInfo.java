/*
 * Stand-in for TUIKit's group profile (com.tencent.qcloud.tim.uikit.modules.group.info, not served), as
 * GroupInfoProvider loads it for the logged-in user.
 */
package com.tencent.qcloud.tim.uikit.modules.group.info;

public class GroupInfo {
    private String id;
    private String groupName;
    private boolean owner;
    private boolean topChat;
    private int joinType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public boolean isTopChat() {
        return topChat;
    }

    public void setTopChat(boolean topChat) {
        this.topChat = topChat;
    }

    /** The group's add option: 1 on approval, 2 anyone. */
    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }
}

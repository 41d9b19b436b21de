/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): a group's profile. Fields left
 * unset (null) are not changed by setGroupInfo; the custom info of a group holds all seven keys of the
 * app, empty when unset.
 */
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMGroupInfo {
    String groupID;
    String groupType;
    String groupName;
    String introduction;
    String faceUrl;
    String owner;
    Integer groupAddOpt;
    int memberCount;
    int recvOpt;
    Map<String, byte[]> customInfo;

    public V2TIMGroupInfo() {
    }

    /** A copy as the user sees it. */
    public V2TIMGroupInfo(V2TIMGroupInfo info, int memberCount, int recvOpt) {
        this(info);
        this.memberCount = memberCount;
        this.recvOpt = recvOpt;
    }

    private V2TIMGroupInfo(V2TIMGroupInfo info) {
        groupID = info.groupID;
        groupType = info.groupType;
        groupName = info.groupName;
        introduction = info.introduction;
        faceUrl = info.faceUrl;
        owner = info.owner;
        groupAddOpt = info.groupAddOpt;
        customInfo = new HashMap<>(info.customInfo);
    }

    /** Takes the fields that update sets. */
    public void merge(V2TIMGroupInfo update) {
        if (update.groupName != null) groupName = update.groupName;
        if (update.introduction != null) introduction = update.introduction;
        if (update.faceUrl != null) faceUrl = update.faceUrl;
        if (update.groupAddOpt != null) groupAddOpt = update.groupAddOpt;
        if (update.groupType != null) groupType = update.groupType;
        if (update.customInfo != null) customInfo.putAll(update.customInfo);
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setGroupAddOpt(int groupAddOpt) {
        this.groupAddOpt = groupAddOpt;
    }

    public void setCustomInfo(Map<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIntroduction() {
        return introduction == null ? "" : introduction;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getOwner() {
        return owner;
    }

    public int getGroupAddOpt() {
        return groupAddOpt == null ? 2 : groupAddOpt;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getRecvOpt() {
        return recvOpt;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}

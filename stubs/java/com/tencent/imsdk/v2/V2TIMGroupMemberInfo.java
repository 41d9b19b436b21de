/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): a group member.
 */
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    String userID;
    String nickName;
    String faceUrl;

    public V2TIMGroupMemberInfo(V2TIMUserFullInfo user) {
        userID = user.getUserID();
        nickName = user.getNickName();
        faceUrl = user.getFaceUrl();
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}

/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): a member named at group creation.
 */
package com.tencent.imsdk.v2;

public class V2TIMCreateGroupMemberInfo {
    private String userID;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}

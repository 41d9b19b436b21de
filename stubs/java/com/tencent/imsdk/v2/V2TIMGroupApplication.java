/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): a request to join a group that
 * lets members in only on approval.
 */
package com.tencent.imsdk.v2;

public class V2TIMGroupApplication {
    private final String groupID;
    private final String fromUser;
    private final String requestMsg;

    public V2TIMGroupApplication(String groupID, String fromUser, String requestMsg) {
        this.groupID = groupID;
        this.fromUser = fromUser;
        this.requestMsg = requestMsg;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getRequestMsg() {
        return requestMsg;
    }
}

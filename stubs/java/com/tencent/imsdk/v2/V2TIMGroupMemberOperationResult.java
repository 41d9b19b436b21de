/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): the outcome for one member of
 * kickGroupMember.
 */
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberOperationResult {
    private final String memberID;

    V2TIMGroupMemberOperationResult(String memberID) {
        this.memberID = memberID;
    }

    public String getMemberID() {
        return memberID;
    }
}

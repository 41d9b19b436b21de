/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): a group notice (1 join, 2 invite,
 * 3 quit, 4 kicked, 7 group info changed), the members it is about, who did it and the member count
 * after it.
 */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupTipsElem extends V2TIMElem {
    private final int type;
    private final V2TIMGroupMemberInfo opMember;
    private final List<V2TIMGroupMemberInfo> memberList;
    private final int memberCount;

    public V2TIMGroupTipsElem(int type, V2TIMGroupMemberInfo opMember, List<V2TIMGroupMemberInfo> memberList, int memberCount) {
        this.type = type;
        this.opMember = opMember;
        this.memberList = memberList;
        this.memberCount = memberCount;
    }

    public int getType() {
        return type;
    }

    public V2TIMGroupMemberInfo getOpMember() {
        return opMember;
    }

    public List<V2TIMGroupMemberInfo> getMemberList() {
        return memberList;
    }

    public int getMemberCount() {
        return memberCount;
    }
}

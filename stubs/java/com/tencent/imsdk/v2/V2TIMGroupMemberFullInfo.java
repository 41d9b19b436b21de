/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): a group member with the filter
 * constant of getGroupMemberList.
 */
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;

    public V2TIMGroupMemberFullInfo(V2TIMUserFullInfo user) {
        super(user);
    }
}

/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): the pending applications to the
 * groups the logged-in user owns.
 */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupApplicationResult {
    private final List<V2TIMGroupApplication> groupApplicationList;

    V2TIMGroupApplicationResult(List<V2TIMGroupApplication> groupApplicationList) {
        this.groupApplicationList = groupApplicationList;
    }

    public List<V2TIMGroupApplication> getGroupApplicationList() {
        return groupApplicationList;
    }
}

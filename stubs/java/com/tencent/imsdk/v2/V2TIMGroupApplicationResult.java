/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): the join requests waiting for
 * the logged-in user's answer.
 */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupApplicationResult {
    private final List<V2TIMGroupApplication> list;

    V2TIMGroupApplicationResult(List<V2TIMGroupApplication> list) {
        this.list = list;
    }

    public List<V2TIMGroupApplication> getGroupApplicationList() {
        return list;
    }
}

/*
 * Stand-in for TUIKit's group profile (com.tencent.qcloud.tim.uikit.modules.group.info, not served).
 */
package com.tencent.qcloud.tim.uikit.modules.group.info;

public class GroupInfo {
    private boolean owner;

    public boolean isOwner() {
        return owner;
    }
}

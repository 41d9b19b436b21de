/*
 * Stand-in for the app's TUIKit event (com.tencent.qcloud.tim.uikit.modules.event, not served): the
 * "measure blood sugar" card of a group was tapped.
 */
package com.tencent.qcloud.tim.uikit.modules.event;

public class TIMMessageCustomEvent {
    public String groupid;

    public TIMMessageCustomEvent(String groupid) {
        this.groupid = groupid;
    }
}

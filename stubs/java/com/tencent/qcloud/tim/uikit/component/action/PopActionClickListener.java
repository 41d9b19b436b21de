/*
 * Stand-in for TUIKit's popup-menu action listener (com.tencent.qcloud.tim.uikit, not served).
 */
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}

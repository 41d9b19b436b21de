/*
 * Stand-in for TUIKit's custom-message view slot (com.tencent.qcloud.tim.uikit, not served).
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageItemView(View view);

    void addMessageContentView(View view);
}

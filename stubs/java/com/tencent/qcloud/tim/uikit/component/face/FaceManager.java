/*
 * Stand-in for TUIKit's emoji manager (com.tencent.qcloud.tim.uikit.component.face, not served): this
 * kit has no emoji images, so a text with emoji codes is shown as it is written.
 */
package com.tencent.qcloud.tim.uikit.component.face;

import android.widget.TextView;

public class FaceManager {

    public static void handlerEmojiText(TextView textView, String content) {
        textView.setText(content);
    }
}

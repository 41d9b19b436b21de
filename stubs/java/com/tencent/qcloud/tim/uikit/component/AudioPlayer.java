/*
 * Stand-in for TUIKit's voice-message player (com.tencent.qcloud.tim.uikit.component, not served): the
 * kit here records and plays no voice messages, so there is never a playback to stop.
 */
package com.tencent.qcloud.tim.uikit.component;

public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void stopPlayRecord(boolean notify) {
    }
}

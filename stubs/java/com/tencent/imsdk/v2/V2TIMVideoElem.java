/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): a video element (file, first
 * frame, duration in seconds).
 */
package com.tencent.imsdk.v2;

public class V2TIMVideoElem extends V2TIMElem {
    private final String videoPath;
    private final String snapshotPath;
    private final int duration;

    V2TIMVideoElem(String videoPath, String snapshotPath, int duration) {
        this.videoPath = videoPath;
        this.snapshotPath = snapshotPath;
        this.duration = duration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public int getDuration() {
        return duration;
    }
}

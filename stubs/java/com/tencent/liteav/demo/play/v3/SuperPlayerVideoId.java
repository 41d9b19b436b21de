/*
 * Stand-in for the SuperPlayer module's SuperPlayerVideoId (Tencent LiteAV, not served): a cloud
 * video's file id.
 */
package com.tencent.liteav.demo.play.v3;

public class SuperPlayerVideoId {
    public String fileId;
}

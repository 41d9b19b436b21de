/*
 * Stand-in for the SuperPlayer module's SuperPlayerModel (Tencent LiteAV, not served): what to play,
 * a cloud file id or a url.
 */
package com.tencent.liteav.demo.play;

import com.tencent.liteav.demo.play.v3.SuperPlayerVideoId;

public class SuperPlayerModel {
    public int appId;
    public String url = "";
    public SuperPlayerVideoId videoId;
    public String title = "";
}

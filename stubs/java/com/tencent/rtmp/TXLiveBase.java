/*
 * Stand-in for com.tencent.rtmp.TXLiveBase of Tencent's LiteAV SDK (not served): keeps the log level
 * that TXCLog writes at.
 */
package com.tencent.rtmp;

import com.tencent.liteav.basic.log.TXCLog;

public class TXLiveBase {

    public static void setLogLevel(int level) {
        TXCLog.level = level;
    }
}

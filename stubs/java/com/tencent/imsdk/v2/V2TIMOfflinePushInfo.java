/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): offline-push settings of a sent
 * message; there are no offline devices here, so they are only kept.
 */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
    private byte[] ext;
    private String oppoChannelID;

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public void setAndroidOPPOChannelID(String channelID) {
        oppoChannelID = channelID;
    }
}

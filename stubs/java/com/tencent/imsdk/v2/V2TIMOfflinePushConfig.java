/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): the vendor push channel the IM
 * service pushes offline messages through, its business id in the IM console and the phone's token.
 */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushConfig {
    private final long businessID;
    private final String token;

    public V2TIMOfflinePushConfig(long businessID, String token) {
        this.businessID = businessID;
        this.token = token;
    }

    public long getBusinessID() {
        return businessID;
    }

    public String getToken() {
        return token;
    }
}

/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): tells the IM service whether the
 * app is in front (no offline pushes) or behind (pushes with the app's unread badge). There are no
 * offline devices here; the state is kept, as is the vendor push channel the app gives.
 */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    private boolean background;
    private int badge;
    private V2TIMOfflinePushConfig config;

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        this.config = config;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The vendor push channel last given; null before. */
    public V2TIMOfflinePushConfig getOfflinePushConfig() {
        return config;
    }

    public void doForeground(V2TIMCallback callback) {
        background = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void doBackground(int unreadCount, V2TIMCallback callback) {
        background = true;
        badge = unreadCount;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): a callback without a value.
 * Backed by the in-memory IM server backend.ImServer; see V2TIMManager.
 */
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}

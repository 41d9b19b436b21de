/*
 * Reports an IM call's outcome: its data, or a tag, code and message.
 */
package com.tencent.qcloud.tim.uikit.koib_im;

/**
 * IM 回调
 */
public interface KoibImCallback {
    void onSuccess(Object data);

    void onError(String tag, int errorCode, String errorMsg);
}

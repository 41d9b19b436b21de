/*
 * Stand-in for Shanyan one-key login's OneKeyLoginListener (com.chuanglan.shanyan_sdk, a vendor download, not served):
 * the answer to the auth page's login button (1000 with the token, 1011: back).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}

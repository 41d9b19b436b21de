/*
 * Stand-in for Shanyan one-key login's OpenLoginAuthListener (com.chuanglan.shanyan_sdk, a vendor download, not served):
 * the answer to opening the auth page (1000: opened).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}

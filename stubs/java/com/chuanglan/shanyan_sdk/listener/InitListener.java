/*
 * Stand-in for Shanyan one-key login's InitListener (com.chuanglan.shanyan_sdk, a vendor download, not served):
 * the answer to init.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {

    void getInitStatus(int code, String result);
}

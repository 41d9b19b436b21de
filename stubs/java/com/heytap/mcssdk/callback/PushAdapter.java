/*
 * Stand-in for HeyTap (OPPO) push's callback adapter (com.heytap.mcssdk, a vendor download, not served):
 * the app overrides the registration answer.
 */
package com.heytap.mcssdk.callback;

public class PushAdapter {

    /** code 0 and the registration id, else an error code and null. */
    public void onRegister(int code, String regId) {
    }
}

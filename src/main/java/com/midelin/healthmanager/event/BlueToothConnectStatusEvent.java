/*
 * Wraps one integer flag, set by the constructor and publicly writable.
 */
package com.midelin.healthmanager.event;

public class BlueToothConnectStatusEvent {
    public int flag;

    public BlueToothConnectStatusEvent(int flag) {
        this.flag = flag;
    }
}

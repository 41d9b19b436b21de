/*
 * Wraps one integer flag passed to the constructor.
 */
package com.midelin.healthmanager.event;

public class RefreshHomeLineEvent {

    public int flag;

    public RefreshHomeLineEvent(int flag) {
        this.flag = flag;
    }
}

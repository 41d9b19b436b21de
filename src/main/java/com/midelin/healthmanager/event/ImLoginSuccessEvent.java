/*
 * Wraps one integer flag passed to the constructor.
 */
package com.midelin.healthmanager.event;

public class ImLoginSuccessEvent {

    public int flag;

    public ImLoginSuccessEvent(int flag) {
        this.flag = flag;
    }
}

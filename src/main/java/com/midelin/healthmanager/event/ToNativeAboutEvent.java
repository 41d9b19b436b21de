/*
 * Wraps one integer type, assigned in the constructor above its declaration.
 */
package com.midelin.healthmanager.event;

public class ToNativeAboutEvent {

    public ToNativeAboutEvent(int type) {
        this.type = type;
    }

    public int type;

}

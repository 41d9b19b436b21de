/*
 * Carries one boolean, isHide, set by the constructor but publicly writable.
 */
package com.midelin.healthmanager.event;

public class HideMainTabEvent {

    public boolean isHide;

    public HideMainTabEvent(boolean isHide) {
        this.isHide = isHide;
    }
}

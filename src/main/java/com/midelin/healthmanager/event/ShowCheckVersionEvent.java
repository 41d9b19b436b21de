/*
 * Carries one boolean, isRequestUpgrade, and the constructor always overwrites its false
 * initializer.
 */
package com.midelin.healthmanager.event;

public class ShowCheckVersionEvent {

    public boolean isRequestUpgrade = false;

    public ShowCheckVersionEvent(boolean isRequestUpgrade) {
        this.isRequestUpgrade = isRequestUpgrade;
    }

}

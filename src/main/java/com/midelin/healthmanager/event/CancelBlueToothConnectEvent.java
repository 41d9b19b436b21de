/*
 * Carries no data, and its explicit no-argument constructor does nothing.
 */
package com.midelin.healthmanager.event;

public class CancelBlueToothConnectEvent {

    public CancelBlueToothConnectEvent() {
    }
}

/*
 * Wraps one integer status value given at construction.
 */
package com.midelin.healthmanager.event;

public class PayStatusEvent {

    public int status;

    public PayStatusEvent(int status) {
        this.status = status;
    }

}

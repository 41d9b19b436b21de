/*
 * Wraps one string status, a field declared below the constructor that assigns it.
 */
package com.midelin.healthmanager.event;

public class PublishPrescriptionEvent {

    public PublishPrescriptionEvent(String status) {
        this.status = status;
    }

    public String status;

}

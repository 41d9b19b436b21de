/*
 * Holds one integer, eventType, which stays 0 unless a caller assigns it.
 */
package com.midelin.healthmanager.event;

public class RefreshInquiryEvent {

    public int eventType = 0;
}

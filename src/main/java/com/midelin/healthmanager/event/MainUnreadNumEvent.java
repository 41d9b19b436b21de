/*
 * Carries an unread count as a long, set by the constructor.
 */
package com.midelin.healthmanager.event;

public class MainUnreadNumEvent {

    public long unread;

    public MainUnreadNumEvent(long unread) {
        this.unread = unread;
    }
}

/*
 * Pairs a name string with a uid string, both set by the constructor.
 */
package com.midelin.healthmanager.event;

public class SelectiveReminderEvent {

    public String name;
    public String uid;

    public SelectiveReminderEvent(String name, String uid) {
        this.name = name;
        this.uid = uid;
    }
}

/*
 * Holds a list position and an integer flag, both set by the constructor and publicly writable.
 */
package com.midelin.healthmanager.event;

public class AddGroupMemberEvent {

    public int position;
    public int flag;

    public AddGroupMemberEvent(int position, int flag) {
        this.position = position;
        this.flag = flag;
    }
}

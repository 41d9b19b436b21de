/*
 * Pairs a group name with a group id, both set by the constructor.
 */
package com.midelin.healthmanager.event;

public class UpdateGroupNameEvent {

    public String groupName;
    public String groupId;

    /**
     * Takes the name before the id, and both are strings, so swapping them still compiles.
     */
    public UpdateGroupNameEvent(String groupName, String groupId) {
        this.groupName = groupName;
        this.groupId = groupId;
    }
}

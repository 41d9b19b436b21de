/*
 * Holds a group id set at construction and exposed only through its getter.
 */
package com.midelin.healthmanager.koib_im;

public class GroupChangeEvent {
    private String groupId;

    public GroupChangeEvent(String groupId) {
        this.groupId = groupId;
    }



    public String getGroupId() {
        return groupId;
    }
}

/*
 * Wraps one list position given to the constructor.
 */
package com.midelin.healthmanager.event;

public class RemoveContentEvent {

    public int position ;

    public RemoveContentEvent(int position){
        this.position = position;
    }
}

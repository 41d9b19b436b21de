/*
 * Records a list position and a list size, both as given to the constructor.
 */
package com.midelin.healthmanager.event;

public class DelCommentEvent {

    public int posttion;
    public int list_size;

    public DelCommentEvent(int posttion, int list_size) {
        this.posttion = posttion;
        this.list_size = list_size;
    }
}

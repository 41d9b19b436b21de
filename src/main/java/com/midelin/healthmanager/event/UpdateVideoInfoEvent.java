/*
 * Carries a title and content string pair, both set by the constructor.
 */
package com.midelin.healthmanager.event;

public class UpdateVideoInfoEvent {

    public String title;
    public String content;

    public UpdateVideoInfoEvent(String title, String content) {
        this.title = title;
        this.content = content;
    }
}

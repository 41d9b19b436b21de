/*
 * Holds four public string fields, all null until assigned, since there is no constructor.
 */
package com.midelin.healthmanager.event;

public class ClassPlayEvent {

    public String id;
    public String title;
    public String action_img;
    public String intro;
}

/*
 * Wraps one code string passed to the constructor.
 */
package com.midelin.healthmanager.event;

public class WeiXinLoginEvent {

    public String code;

    public WeiXinLoginEvent(String code) {
        this.code = code;
    }
}

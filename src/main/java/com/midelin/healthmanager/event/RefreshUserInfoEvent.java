/*
 * Holds one avatar string, null until assigned, since there is no constructor.
 */
package com.midelin.healthmanager.event;

public class RefreshUserInfoEvent {

    public String avatar;
}

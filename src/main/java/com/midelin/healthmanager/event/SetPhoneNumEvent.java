/*
 * Carries one phone number string set by the constructor.
 */
package com.midelin.healthmanager.event;

public class SetPhoneNumEvent {

    public String phone_num;

    public SetPhoneNumEvent(String phone_num) {
        this.phone_num = phone_num;
    }
}

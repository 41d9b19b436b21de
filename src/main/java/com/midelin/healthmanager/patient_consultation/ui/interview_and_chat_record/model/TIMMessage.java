/*
 * Wraps one IM SDK message element, set at construction and replaceable through the setter or the
 * public field.
 */
package com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.model;

import com.tencent.imsdk.v2.V2TIMElem;

public class TIMMessage {

    public V2TIMElem timElem;

    public V2TIMElem getTimElem() {
        return timElem;
    }

    public void setTimElem(V2TIMElem timElem) {
        this.timElem = timElem;
    }


    public TIMMessage(V2TIMElem timElem) {
        this.timElem = timElem;
    }
}

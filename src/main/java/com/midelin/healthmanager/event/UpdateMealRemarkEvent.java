/*
 * Carries one remark string given to the constructor.
 */
package com.midelin.healthmanager.event;

public class UpdateMealRemarkEvent {

    public String remark;

    public UpdateMealRemarkEvent(String remark) {
        this.remark = remark;
    }
}

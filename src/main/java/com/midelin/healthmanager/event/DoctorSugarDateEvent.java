/*
 * Event carrying one chosen day as a public string field.
 */
package com.midelin.healthmanager.event;

/**
 * 血糖日视图选中的日期（"yyyy-MM-dd"）
 */
public class DoctorSugarDateEvent {

    public String date;

    public DoctorSugarDateEvent(String date) {
        this.date = date;
    }
}

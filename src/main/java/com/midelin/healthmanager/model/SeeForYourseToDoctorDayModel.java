/*
 * One-field event object whose constructor stores the date string as given, without checking its
 * format.
 */
package com.midelin.healthmanager.model;

/**
 * 血糖日视图返回时选中的日期（"yyyy-MM-dd"）
 */
public class SeeForYourseToDoctorDayModel {

    public String date;

    public SeeForYourseToDoctorDayModel(String date) {
        this.date = date;
    }
}

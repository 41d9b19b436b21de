/*
 * Public-field reply whose data is a WeekListInfoModel holding the report content.
 */
package com.midelin.healthmanager.model;

/**
 * 一周的健康周报（WEEK_REPORT_DETAIL）：周名和各个报告段落
 */
public class WeekReportDetailModel {
    public int code;
    public int error_code;
    public String error_msg;
    public WeekListInfoModel data;
}

package com.midelin.healthmanager.patient_consultation.model;

/**
 * DRSERVICE_GET_ORDER_INFO as the patient-info page reads it: the same order as InquiryOrderMode.
 */
public class ConsultationOrderDetailModel {

    public int code;
    public int error_code;
    public String error_msg;
    public InquiryOrderMode.DataBean data;
}

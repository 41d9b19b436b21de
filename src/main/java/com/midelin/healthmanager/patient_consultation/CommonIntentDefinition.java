/*
 * Holds public static, non-final string keys for patient, consultation, order, content, inquiry
 * status and prescription values.
 */
package com.midelin.healthmanager.patient_consultation;

/**
 * 操作标识
 */
public class CommonIntentDefinition {
    // id
    public static String ID = "id";
    // 患者Id
    public static String PATIENT_ID = "patientId";
    // 问诊id
    public static String CONSULTATION_ID = "consultationId";
    // 订单编号
    public static String ORDER_NO = "order_no";

    public static String CONTENT = "content";
    // 问诊状态
    public static String INQUIRY_STATUS = "inquiry_status";

    public static String PRESCRIPT_ID = "prescript_id";
}

/*
 * Groups shared constants for consultations: argument keys, two integer codes, and string status
 * codes for consultations, prescriptions, payment, orders and medicine orders. Most status codes
 * are compared as strings, so a match needs the exact string value, such as "3" and not the
 * integer 3.
 */
package com.midelin.healthmanager.patient_consultation;

public class ConsultationConstant {

    public static final String DOCTOR_ID = "doctorId";// 医生id
    public static final String DOCTOR_STATUS = "doctorStatus";// 医生服务状态
    public static final String DOCTOR_STATUS_ID = "doctorStatusId";// 医生状态id
    public static final String PATIENT_PRICE = "patientPrice";// 患者单价
    public static final String DOCTOR_PRICE = "doctorPrice";// 医生单价
    public static final String DOCTOR_TYPE = "doctorType";// 问诊类型
    public static final String DOCTOR_SIGN_URI = "doctorSignUri";// 处方单
    public static final String DOCTOR_SIGN_FORM = "doctorSignForm";// 电子签章

    /**
     * These two integer codes have different values, so code that checks which one came back can
     * tell them apart.
     */
    public static final int DOCTOR_SET_FOR_RESULT = 666;
    public static final int DOCTOR_SIGN_FORM_RESULT = 10666;

    /**
     * Consultation status codes: "3" means in consultation, "4" cancelled, "5" finished and "0"
     * closed. The numbers do not follow the order in which these states happen.
     */
    public static final String IN_CONSULTATION = "3";
    public static final String ALREADY_FINISH = "5";
    public static final String ALREADY_CANCEL = "4";
    public static final String ALREADY_CLOSE = "0";

    public static final String PATIENT_FLAG = "doctorFlag";
    public static final String DOCTOR_AVATAR = "doctor_avatar";
    public static final String ORDER_FROM = "order_from";
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_NUMBER = "order_number";
    public static final String ORDER_MONEY = "order_money";
    public static final String IS_CONSULTATION_CHAT = "isConsultationChat";
    public static final String CONSULTATION_TEAM_ID = "consultation_team_id";
    public static final String CONSULTATION_STATUS = "consultation_status";
    public static final String CONSULTATION_OVER_TIME = "consultation_over_time";
    public static final String PATIENT_NAME = "patient_name";
    public static final String PATIENT_GENDER = "patient_gender";
    public static final String DOCTOR_NAME = "doctor_name";


    /**
     * Prescription status codes, from "0" for nullified up to "3" for expired.
     */
    public static final String PRESCRIPTION_CAN_USE = "1";
    public static final String PRESCRIPTION_ALREADY_USE = "2";
    public static final String PRESCRIPTION_EXPIRED = "3";
    public static final String PRESCRIPTION_NULLIFY = "0";

    public static final String ALREADY_PAY = "1";
    public static final String UN_PAY = "0";

    public static final String WAIT_PAY_MONEY = "1";
    /**
     * WAIT_TREATMENT and REFUNDED share the value "2", so a comparison against either one also
     * matches the other.
     */
    public static final String WAIT_TREATMENT = "2";//待就诊
    public static final String REFUNDED = "2";

    /**
     * Medicine order statuses run in sequence from "1" (awaiting payment) to "7" (closed).
     */
    public static final String MEDICINE_UN_PAY = "1";//待付款
    public static final String MEDICINE_UN_EXAMINE = "2";//待审核
    public static final String MEDICINE_UN_DELIVER = "3";//待发货
    public static final String MEDICINE_DELIVER = "4";//待收货
    public static final String MEDICINE_ALREADY_CANCEL = "5";//已取消
    public static final String MEDICINE_ALREADY_FINISH = "6";//已完成
    public static final String MEDICINE_ALREADY_CLOSE = "7";//已关闭

    /**
     * 付款方式
     */
    public static final String WECHAT = "1";
    /**
     * Payment methods are codes too: "1" for WECHAT and "2" for ALIPAY.
     */
    public static final String ALIPAY = "2";
}

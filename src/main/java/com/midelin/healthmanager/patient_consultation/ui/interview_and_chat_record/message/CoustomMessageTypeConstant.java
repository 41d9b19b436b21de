package com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message;

/*
自定义消息类型存储在Extra参数的常量值
 */

public class CoustomMessageTypeConstant {
    /*         群创建申请         */
    public static final String Group_addition_application = "1";
    /*        把患者邀请进群         */
    public static final String Invited_to_group = "2";

    /*      血糖记录      */
    public static final String Record_blood_sugar = "3";

    /*        拒绝入群          */
    public static final String Refuse_to_join_the_group = "4";

    /*       图文问诊消息类型          */
    public static final String Graphic_consultation = "19";

    /*       处方留言消息类型          */
    public static final String Prescription_notes = "20";

    /*       问诊总结消息类型          */
    public static final String consultation_summary = "21";

}

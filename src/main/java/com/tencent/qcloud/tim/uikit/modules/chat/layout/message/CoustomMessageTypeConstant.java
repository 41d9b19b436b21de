/*
 * String codes compared with the "type" field of custom message JSON. For example, KoibMessageInfo
 * matches "1" and "3" here, and it checks the literal "22" when deciding whether a message is a
 * custom type "22" message.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

public class CoustomMessageTypeConstant {
    public static final String Group_addition_application="1";//群申请
    public static final String Invited_to_group="2";//邀请进群
    public static final String Refuse_to_join_the_group="4";//拒绝加入群聊
    /**
     * The values are not in numeric order. For example, "3" is defined after "4".
     */
    public static final String Record_blood_sugar="3";//记录血糖
    public static final String Graphic_consultation="19";//发起图文咨询
    public static final String Prescription_notes="20";//医生给处方备注
    public static final String  consultation_summary="21";//图文咨询小结
    /**
     * KoibMessageInfo.isKickoffCustomMessage compares against this same value as a literal.
     */
    public static final String  consultation_tips="22";//紧急解散 图文咨询倒计时结束，服务结束
    public static final String  MEDICINE_TASK_REMIND="23";//服药提醒
    public static final String  MEDICINE_TASK_START="24";//用药任务开始
    public static final String MEDICINE_TASK_STOP="25";//用药任务终止
    public static final String  MEDICINE_TASK_END="26";//用药任务结束
    public static final String  MEDICINE_TASK_SUGGEST_FINISH="29";//用药方案建议结束
    public static final String Medication_suggestions="28";//用药建议

}

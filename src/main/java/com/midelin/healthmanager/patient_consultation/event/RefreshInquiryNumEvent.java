/*
 * Event carrying a message id, a consultation status and a doctor service status. "-1" marks no
 * message and "99" asks for a list refresh.
 */
package com.midelin.healthmanager.patient_consultation.event;

public class RefreshInquiryNumEvent {

    // 未读消息 消息id -1
    public static final String NO_MESSAGE = "-1";

    // 刷新问诊列表
    public static final String REFRESH = "99";

    // 消息id
    public String id;

    // 问诊状态
    public String status;

    // 医生服务状态
    public String doctorStatus = NO_MESSAGE;

    /**
     * The constructor never sets this, so it stays false unless it is assigned later.
     */
    public boolean isRefresh;


    /**
     * The constructor always replaces the NO_MESSAGE default of doctorStatus, even with null.
     */
    public RefreshInquiryNumEvent(String id, String status, String doctorStatus) {
        this.id = id;
        this.status = status;
        this.doctorStatus = doctorStatus;
    }
}

package com.midelin.healthmanager.model;

/**
 * GET_DOCTOR_AUDIT_INFO and SET_DOCTOR_AUDIT: the latest signature audit, status "0" under review,
 * "1" passed, "2" rejected with a reason.
 */
public class DoctorAutioInfoModel {

    private int error_code;
    private String error_msg;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;
        private String sign_img;
        private String reason;

        public String getStatus() {
            return status;
        }

        public String getSign_img() {
            return sign_img;
        }

        public String getReason() {
            return reason;
        }
    }
}

/*
 * Holds the reply to a product status change: an error code, plus the product's id and the status
 * it now has, both as strings.
 */
package com.midelin.healthmanager.patient_consultation.model;

/**
 * SET_SERVICE_PRODUCT: the product's id and its new status.
 */
public class DoctorSetStatusModel {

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
        private String id;
        private String status;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }
    }
}

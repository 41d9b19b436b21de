/*
 * Holds one prescription as parsed: an error code, then a data block with patient and prescription
 * details, a list of GoodsModel medicines and two Person blocks. @SerializedName maps each
 * snake_case key onto a camelCase field, while remark, diagnosis, department and status use their
 * own names as keys. Status and the times are strings, so status is compared as text and times are
 * parsed before any comparison.
 */
package com.midelin.healthmanager.patient_consultation.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * PRESCRIPTION_INFO and PRESCRIPTION_INVALID: a prescription, status "1" valid, "2" used,
 * "3" invalidated, other expired; times "yyyy-MM-dd HH:mm:ss".
 */
public class PrescriptionDetailsModel {

    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("error_msg")
    private String errorMsg;
    private Data data;

    public int getErrorCode() {
        return errorCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String remark;
        private String diagnosis;
        @SerializedName("original_image")
        private String originalImage;
        @SerializedName("patient_name")
        private String patientName;
        @SerializedName("patient_gender")
        private String patientGender;
        @SerializedName("patient_age")
        private String patientAge;
        private String department;
        @SerializedName("prescription_no")
        private String prescriptionNo;
        @SerializedName("created_at")
        private String createdAt;
        private String status;
        @SerializedName("expired_at")
        private String expiredAt;
        private List<GoodsModel> goods;
        /**
         * doctor and pharmacist share the Person class, which reads only real_name; either block
         * is null when its key is absent.
         */
        private Person doctor;
        private Person pharmacist;

        public String getRemark() {
            return remark;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public String getOriginalImage() {
            return originalImage;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientGender() {
            return patientGender;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public String getDepartment() {
            return department;
        }

        public String getPrescriptionNo() {
            return prescriptionNo;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getStatus() {
            return status;
        }

        public String getExpiredAt() {
            return expiredAt;
        }

        public List<GoodsModel> getGoods() {
            return goods;
        }

        public Person getDoctor() {
            return doctor;
        }

        public Person getPharmacist() {
            return pharmacist;
        }
    }

    /**
     * Person sits in the outer class rather than inside Data, so it is referred to as
     * PrescriptionDetailsModel.Person.
     */
    public static class Person {
        @SerializedName("real_name")
        private String realName;

        public String getRealName() {
            return realName;
        }
    }
}

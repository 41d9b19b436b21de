/*
 * Holds the parsed reply of the prescription list request: an error code and a data object whose
 * list has one entry per prescription. Each entry carries its id, prescription number, diagnosis
 * and creation time as strings. PrescriptionActivity checks the code and the data, then shows the
 * list's entries as they come.
 */
package com.midelin.healthmanager.patient_consultation.model;

import java.util.List;

/**
 * PRESCRIPTION_MEDICINE_LIST: the prescriptions of one consultation.
 */
public class PrescriptionModel {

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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String prescription_no;
            private String diagnosis;
            private String created_at;

            public String getId() {
                return id;
            }

            public String getPrescription_no() {
                return prescription_no;
            }

            public String getDiagnosis() {
                return diagnosis;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}

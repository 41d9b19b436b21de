/*
 * Holds the doctor's consultation products as parsed: an error code, then a list of products, each
 * with its own status, pricing mode and prices. Every product value stays a string, so status and
 * valuation_method are compared as text such as "1", and prices must be parsed before use.
 */
package com.midelin.healthmanager.patient_consultation.model;

import java.util.List;

/**
 * GET_DOCTOR_CONSULTATION_LIST: the doctor's consultation products. Prices are in cents;
 * status "1" accepting, "0" paused; valuation_method "1" has a price set.
 */
public class ConsultationDoctorInfoModel {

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
            private String status;
            private String type;
            private String valuation_method;
            /**
             * doctor_price and price are separate keys, both in cents as text, so "1500" stands
             * for 15.00.
             */
            private String doctor_price;
            private String price;
            private String flag;

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public String getValuation_method() {
                return valuation_method;
            }

            public String getDoctor_price() {
                return doctor_price;
            }

            public String getPrice() {
                return price;
            }

            public String getFlag() {
                return flag;
            }
        }
    }
}

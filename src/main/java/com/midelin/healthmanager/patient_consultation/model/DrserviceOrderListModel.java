/*
 * Holds one page of consultation orders with an error code and message. Each order is a short
 * form: patient details, a description, and two nested blocks that carry only the type and the
 * group id. These nested classes are separate from InquiryOrderMode's, so a list entry is not
 * assignable to InquiryOrderMode.DataBean and has to be copied field by field.
 */
package com.midelin.healthmanager.patient_consultation.model;

import java.util.List;

/**
 * DRSERVICE_GET_ORDERLIST: a page of consultation orders (total = the number of orders found),
 * each in the form of InquiryOrderMode's order.
 */
public class DrserviceOrderListModel {

    private int error_code;
    private String error_msg;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total counts all orders found while list holds one page, so loading can stop once the
         * collected orders reach total. For example, with pages of 10 and a total of 23, the pages
         * hold 10, 10 and 3.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String status;
            private String order_no;
            private String created_at;
            private String patient_name;
            private String patient_gender;
            private String patient_age;
            private String illness_desc;
            /**
             * Either nested block is null when its key is absent, so check it before reading type
             * or im_group_id.
             */
            private DrsInfoFormatBean drs_info_format;
            private TeamInfoBean team_info;

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getPatient_name() {
                return patient_name;
            }

            public String getPatient_gender() {
                return patient_gender;
            }

            public String getPatient_age() {
                return patient_age;
            }

            public String getIllness_desc() {
                return illness_desc;
            }

            public DrsInfoFormatBean getDrs_info_format() {
                return drs_info_format;
            }

            public TeamInfoBean getTeam_info() {
                return team_info;
            }

            public static class DrsInfoFormatBean {
                private String type;

                public String getType() {
                    return type;
                }
            }

            public static class TeamInfoBean {
                private String im_group_id;

                public String getIm_group_id() {
                    return im_group_id;
                }
            }
        }
    }
}

/*
 * Read-only view of a patient list reply, nested as reply, DataBean, ListBean, PatientInfoBean and
 * UserIndexListBeanX. DataBean pairs the current page in list with total, so total can be larger
 * than the list size, and a pager can stop once its loaded count reaches total. Each ListBean
 * joins a patient id with a profile, and each profile carries its health indicators as pairs of
 * name and value strings.
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * PATIENT_LIST (a page of the doctor's bound patients, total of all) and BREAK_PATIENT.
 */
public class PatientInfoModel {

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
         * If each page held 10 patients, total 25 would take three requests, and the last would
         * return 5.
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
            /**
             * The id sits on ListBean, outside patient_info, so the profile object itself carries
             * no id.
             */
            private String patient_id;
            private PatientInfoBean patient_info;

            public String getPatient_id() {
                return patient_id;
            }

            public PatientInfoBean getPatient_info() {
                return patient_info;
            }

            public static class PatientInfoBean {
                private String real_name;
                private String nick_name;
                private String avatar;
                private String gender;
                /**
                 * Age and gender are strings as sent, so numeric use or comparison needs parsing
                 * first.
                 */
                private String age;
                private List<UserIndexListBeanX> user_index_list;

                public String getReal_name() {
                    return real_name;
                }

                public String getNick_name() {
                    return nick_name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getGender() {
                    return gender;
                }

                public String getAge() {
                    return age;
                }

                public List<UserIndexListBeanX> getUser_index_list() {
                    return user_index_list;
                }

                public static class UserIndexListBeanX {
                    private String index_name_lang;
                    private String index_value;

                    public String getIndex_name_lang() {
                        return index_name_lang;
                    }

                    public String getIndex_value() {
                        return index_value;
                    }
                }
            }
        }
    }
}

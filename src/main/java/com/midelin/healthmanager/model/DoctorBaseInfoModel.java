/*
 * Read-only response holder: every field is private with a getter and no setter. Values are set
 * only by whatever fills the object from the response.
 */
package com.midelin.healthmanager.model;

/**
 * GET_DOCTOR_BASE_INFO: the doctor's version, id, saved signature and whether the consultation
 * service is open.
 */
public class DoctorBaseInfoModel {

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
        private String doctor_version;
        private String doctor_id;
        private String doctor_sign_url;
        /**
         * The service flag sits one level deeper, in its own object.
         */
        private DoctorFlagInfoBean doctor_flag_info;

        public String getDoctor_version() {
            return doctor_version;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public String getDoctor_sign_url() {
            return doctor_sign_url;
        }

        public DoctorFlagInfoBean getDoctor_flag_info() {
            return doctor_flag_info;
        }

        public static class DoctorFlagInfoBean {
            /**
             * Read through isIs_dr_service, which is the field name with an "is" prefix added.
             */
            private boolean is_dr_service;

            public boolean isIs_dr_service() {
                return is_dr_service;
            }
        }
    }
}

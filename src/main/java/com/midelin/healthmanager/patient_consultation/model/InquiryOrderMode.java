/*
 * Holds one consultation order as the server returns it: an error code and message, then a data
 * block with the order's ids, status, amounts, timestamps and patient details. The block also has
 * four nested parts for images, chat group, doctor and user. DataBean is also the data type of
 * ConsultationOrderDetailModel, so adding or renaming a field here changes how that response is
 * read too. Every order value is a string, status included, so codes are compared as text, and an
 * absent key leaves its field null.
 */
package com.midelin.healthmanager.patient_consultation.model;

import java.util.List;

/**
 * DRSERVICE_GET_ORDER_INFO and the order actions (RECEIVE_ORDER, DRSERVICE_GET_REFUSED_ORDER,
 * DELIVERED_ORDER): one consultation order. status "2" awaiting, "3" in progress, "4" refused,
 * "5" finished, "0" closed; times "yyyy-MM-dd HH:mm:ss", now the server's time.
 */
public class InquiryOrderMode {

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
        private String id;
        private String user_id;
        private String doctor_id;
        private String social_id;
        private String status;
        private String order_no;
        private String total_amount;
        /**
         * total_amount and total_amount_format are separate keys; nothing here converts one into
         * the other.
         */
        private String total_amount_format;
        private String created_at;
        /**
         * now and rev_expired_at share one format and both come from the server, so a difference
         * such as rev_expired_at minus now does not depend on the device clock. For example,
         * 10:30:00 minus 10:00:00 on the same day is 30 minutes.
         */
        private String now;
        private String rev_expired_at;
        private String delivered_at;
        private String refused_at;
        private String refused_reason;
        private String sumup;
        private String patient_name;
        private String patient_gender;
        private String patient_age;
        private String illness_desc;
        /**
         * The image list is null rather than empty when its key is absent, and each entry holds
         * only a uri string.
         */
        private List<IllnessImgListBean> illness_img_list;
        /**
         * The nested blocks are independent and any of them may be null, so check each before
         * reading its fields.
         */
        private TeamInfoBean team_info;
        private DoctorInfoBean doctor_info;
        private UserInfoBean user_info;
        private DrsInfoFormatBean drs_info_format;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public String getSocial_id() {
            return social_id;
        }

        public String getStatus() {
            return status;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getTotal_amount_format() {
            return total_amount_format;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getNow() {
            return now;
        }

        public String getRev_expired_at() {
            return rev_expired_at;
        }

        public String getDelivered_at() {
            return delivered_at;
        }

        public String getRefused_at() {
            return refused_at;
        }

        public String getRefused_reason() {
            return refused_reason;
        }

        public String getSumup() {
            return sumup;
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

        public List<IllnessImgListBean> getIllness_img_list() {
            return illness_img_list;
        }

        public TeamInfoBean getTeam_info() {
            return team_info;
        }

        public DoctorInfoBean getDoctor_info() {
            return doctor_info;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public DrsInfoFormatBean getDrs_info_format() {
            return drs_info_format;
        }

        public static class IllnessImgListBean {
            private String uri;

            public String getUri() {
                return uri;
            }
        }

        /**
         * Holds the chat group id next to the team's own id and name; im_group_id is the only
         * field DrserviceOrderListModel's TeamInfoBean also has.
         */
        public static class TeamInfoBean {
            private String id;
            private String im_group_id;
            private String name;

            public String getId() {
                return id;
            }

            public String getIm_group_id() {
                return im_group_id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * The doctor and user blocks both have real_name and avatar, but they are different
         * classes and cannot stand in for each other.
         */
        public static class DoctorInfoBean {
            private String avatar;
            private String real_name;
            private String doctor_department;

            public String getAvatar() {
                return avatar;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getDoctor_department() {
                return doctor_department;
            }
        }

        public static class UserInfoBean {
            private String real_name;
            private String nick_name;
            private String avatar;

            public String getReal_name() {
                return real_name;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * This version of the block has id, title and type, while DrserviceOrderListModel's
         * version has only type.
         */
        public static class DrsInfoFormatBean {
            private String id;
            private String title;
            private String type;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }
        }
    }
}

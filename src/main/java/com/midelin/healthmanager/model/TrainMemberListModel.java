/*
 * Read-only view of a batch's member list, nested as reply, DataBean and ListBeanX, with one
 * ListBeanX per member. Each member carries its status code, user and batch ids, names, avatar, a
 * BatchInfoBean holding the batch details, and lists of prescriptions and weekly entries. Every
 * code here is a string, so status checks compare text such as "3", never numbers.
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * GET_MEMBER_LIST: a batch's members with their status ("0" to confirm, "1" going, "2" to start, "3"
 * ended, "4" left, "5" void, "9" deleted), prescriptions and week reports.
 */
public class TrainMemberListModel {

    private int code;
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
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ListBeanX {
            /**
             * Compare with equals on the literal, for example "4".equals(getStatus()) for a member
             * who left; this gives false rather than throwing when status is null.
             */
            private String status;
            private String user_id;
            private String batch_id;
            private String user_name;
            private String user_avatar;
            private String real_name;
            /**
             * The batch name and times are nested in each member, so a member row carries its own
             * batch details.
             */
            private BatchInfoBean batch_info;
            /**
             * Both lists stay null if nothing set them, and their getters return them exactly as
             * stored, so check for null before iterating.
             */
            private List<UserPrescriptionBean> user_prescription_list;
            private List<UserWeekListBean> user_week_list;

            public String getStatus() {
                return status;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getBatch_id() {
                return batch_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getReal_name() {
                return real_name;
            }

            public BatchInfoBean getBatch_info() {
                return batch_info;
            }

            public List<UserPrescriptionBean> getUser_prescription_list() {
                return user_prescription_list;
            }

            public List<UserWeekListBean> getUser_week_list() {
                return user_week_list;
            }

            public static class BatchInfoBean {
                private String batch_name;
                private String start_time;
                private String end_time;

                public String getBatch_name() {
                    return batch_name;
                }

                public String getStart_time() {
                    return start_time;
                }

                public String getEnd_time() {
                    return end_time;
                }
            }

            /**
             * Each prescription has its own status string, separate from the member status above.
             */
            public static class UserPrescriptionBean {
                private String id;
                private String status;

                public String getId() {
                    return id;
                }

                public String getStatus() {
                    return status;
                }
            }

            public static class UserWeekListBean {
                private String id;
                private String name;
            }
        }
    }
}

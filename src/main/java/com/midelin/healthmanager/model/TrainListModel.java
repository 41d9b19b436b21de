/*
 * Read-only view of the training camp batch list, nested as reply, DataBean and ListBean, with one
 * ListBean per batch.
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * GET_BATCH_LIST: the training camp batches (id, name, "yyyy-MM-dd HH:mm..." start and end, members
 * taken in).
 */
public class TrainListModel {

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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String batch_name;
            /**
             * Start and end are text; their fixed leading date and minute part compares correctly
             * as a string, but date arithmetic needs parsing.
             */
            private String start_time;
            private String end_time;
            /**
             * actual_num is a primitive int, so a value never set stays at the default 0, and a
             * missing count looks the same as zero members.
             */
            private int actual_num;

            public String getId() {
                return id;
            }

            public String getBatch_name() {
                return batch_name;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getActual_num() {
                return actual_num;
            }
        }
    }
}

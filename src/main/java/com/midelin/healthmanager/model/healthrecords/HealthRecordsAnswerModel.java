/*
 * Read-only view of the saved answers reply, nested as reply, DataBean, AnswersFormatBean and
 * RsBean. There is one AnswersFormatBean per question, keyed by q_id, and each lists RsBean pairs
 * of answer id and value.
 */
package com.midelin.healthmanager.model.healthrecords;

import java.util.List;

/**
 * 健康档案 我的回答 (GET_MY_ANSWER)
 */
public class HealthRecordsAnswerModel {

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
        private List<AnswersFormatBean> answers_format;

        public List<AnswersFormatBean> getAnswers_format() {
            return answers_format;
        }

        public static class AnswersFormatBean {
            private String q_id;
            /**
             * rs is a list, so one question may hold several answer id and value pairs, all
             * strings, and it stays null if it was never set.
             */
            private List<RsBean> rs;

            public String getQ_id() {
                return q_id;
            }

            public List<RsBean> getRs() {
                return rs;
            }

            public static class RsBean {
                private String a_id;
                private String val;

                public String getA_id() {
                    return a_id;
                }

                public String getVal() {
                    return val;
                }
            }
        }
    }
}

/*
 * Read-only view of the questionnaire reply, nested as reply, Data, Question and AnswerBean. Every
 * numeric-looking field, such as choose, widget and score, is a string here. BodyInfoModel and
 * CommonInfoModel parse these with Integer.parseInt after trim, and DietaryQuestionModel compares
 * choose with "1". AnswerBean's defaultValue is the only field in this model with a setter.
 */
package com.midelin.healthmanager.model.healthrecords;

import java.util.List;

/**
 * 健康档案 问卷问题 (GET_QUESTION)
 */
public class HealthRecordsQuestionModel {

    private int error_code;
    private String error_msg;
    private Data data;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Question> list;

        public List<Question> getList() {
            return list;
        }

        public static class Question {
            private String id;
            private String que_id;   //所属问卷id
            private String q_text;   //问题
            private String q_describe;   //问题说明
            private String choose;   //1 单选 2 多选 3 填写 4 多项填写
            private String widget;   //3 年份选择
            /**
             * A score of "3" becomes int 3 in BodyInfoModel and CommonInfoModel, while a blank or
             * non-numeric value makes those constructors throw.
             */
            private String score;   //排序分值
            /**
             * The list is null when absent; DietaryQuestionModel substitutes an empty list, and
             * CommonInfoModel skips filling its option map.
             */
            private List<AnswerBean> answer_list;

            public String getId() {
                return id;
            }

            public String getQue_id() {
                return que_id;
            }

            public String getQ_text() {
                return q_text;
            }

            public String getQ_describe() {
                return q_describe;
            }

            public String getChoose() {
                return choose;
            }

            public String getWidget() {
                return widget;
            }

            public String getScore() {
                return score;
            }

            public List<AnswerBean> getAnswer_list() {
                return answer_list;
            }

            public static class AnswerBean {
                private String id;
                private String q_id;
                private String a_text;
                /**
                 * The option's score is a string of its own, separate from the question's score.
                 */
                private String score;
                private String defaultValue;  //本地 已选值

                public String getId() {
                    return id;
                }

                public String getQ_id() {
                    return q_id;
                }

                public String getA_text() {
                    return a_text;
                }

                public String getScore() {
                    return score;
                }

                public String getDefaultValue() {
                    return defaultValue;
                }

                /**
                 * Replaces any previous value, and passing null clears it.
                 */
                public void setDefaultValue(String defaultValue) {
                    this.defaultValue = defaultValue;
                }
            }
        }
    }
}

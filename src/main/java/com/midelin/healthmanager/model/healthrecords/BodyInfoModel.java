/*
 * Builds one body-sign row from a questionnaire question by copying its id and text and parsing
 * its score; answer starts null.
 */
package com.midelin.healthmanager.model.healthrecords;

/**
 * 体征指标
 */
public class BodyInfoModel {
    public String qId;
    public String questionName;
    public String answer;
    public int score;

    public BodyInfoModel(HealthRecordsQuestionModel.Data.Question question) {
        this.qId = question.getId();
        this.questionName = question.getQ_text();
        // The score " 12 " becomes 12; a null score throws NullPointerException, and text such as
        // "a" throws NumberFormatException.
        this.score = Integer.parseInt(question.getScore().trim());
    }
}

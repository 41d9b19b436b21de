/*
 * Builds one picker option from an AnswerBean plus its question and questionnaire ids; toString
 * returns aText, so it returns null when the option text is missing.
 */
package com.midelin.healthmanager.model.healthrecords;

/**
 * 单选题 选项 (picker 显示 aText)
 */
public class SingleChoiceAnswer {
    public String id;
    public String qId;
    public String queId;
    public String aText;

    /**
     * The arguments come as queId then qId, the reverse of the field order, and swapping them
     * stores each id in the other field.
     */
    public SingleChoiceAnswer(HealthRecordsQuestionModel.Data.Question.AnswerBean answerBean, String queId, String qId) {
        this.id = answerBean.getId();
        this.aText = answerBean.getA_text();
        this.queId = queId;
        this.qId = qId;
    }

    @Override
    public String toString() {
        return aText;
    }
}

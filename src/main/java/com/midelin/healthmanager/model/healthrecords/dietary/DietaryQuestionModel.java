/*
 * Builds one dietary-habit question row by copying its id and text, deciding single choice from
 * choose, and keeping the option list, which is never null, plus a list of chosen answers that
 * starts empty.
 */
package com.midelin.healthmanager.model.healthrecords.dietary;

import com.midelin.healthmanager.model.healthrecords.HealthRecordsQuestionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮食习惯 问题
 */
public class DietaryQuestionModel {
    public String qId;
    public String qText;
    public boolean isSingleChoice;   //choose "1" 单选
    public List<HealthRecordsQuestionModel.Data.Question.AnswerBean> answerList;
    public List<String> choosedAnswerList = new ArrayList<>(4);

    public DietaryQuestionModel(HealthRecordsQuestionModel.Data.Question question) {
        this.qId = question.getId();
        this.qText = question.getQ_text();
        // choose is trimmed first, so " 1" counts as single choice; any other value, including
        // "2", means multiple choice, and a null choose throws.
        this.isSingleChoice = "1".equals(question.getChoose().trim());
        this.answerList = question.getAnswer_list() == null
                ? new ArrayList<HealthRecordsQuestionModel.Data.Question.AnswerBean>() : question.getAnswer_list();
    }
}

/*
 * Turns one questionnaire question into an editable row for medical history or habits. The
 * constructor copies the ids and text, parses type, widget and score from strings, and indexes the
 * question's answer options by answer id.
 */
package com.midelin.healthmanager.model.healthrecords;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 既往病史、生活习惯 问题
 */
public class CommonInfoModel {
    public String qId;
    public String queId;
    public String questionName;
    public int type;   //1 单选 2 多选 3 填写 4 多项填写
    public int widget;   //3 年份选择
    public String answer;
    public String otherMedicalAId;   //填写题 的答案id
    public int score;
    public Map<String, SingleChoiceAnswer> alternateAnswerMap = new HashMap<>(8);   //答案id -> 选项

    public CommonInfoModel(HealthRecordsQuestionModel.Data.Question question) {
        this.qId = question.getId();
        this.queId = question.getQue_id();
        this.questionName = question.getQ_text();
        // Each parse trims first, so " 2 " gives 2; a null or non-numeric value throws, and no
        // model is built.
        this.type = Integer.parseInt(question.getChoose().trim());
        this.widget = Integer.parseInt(question.getWidget().trim());
        this.score = Integer.parseInt(question.getScore().trim());
        List<HealthRecordsQuestionModel.Data.Question.AnswerBean> answerList = question.getAnswer_list();
        if (null != answerList && answerList.size() > 0) {
            // The first option's id becomes the fill-in answer id; the loop below still adds that
            // option to the map along with the others.
            otherMedicalAId = answerList.get(0).getId();
            for (HealthRecordsQuestionModel.Data.Question.AnswerBean answerBean : answerList) {
                // If two options share an id, the later one replaces the earlier in the map.
                alternateAnswerMap.put(answerBean.getId(), new SingleChoiceAnswer(answerBean, queId, qId));
            }
        }
    }
}

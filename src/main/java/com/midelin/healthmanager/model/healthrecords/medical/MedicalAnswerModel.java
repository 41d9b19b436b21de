/*
 * Turns a parsed answer bean into a flat answer record with a numeric score and a checked flag.
 * Its identity is the question and answer id pair, and its natural order puts higher scores first.
 */
package com.midelin.healthmanager.model.healthrecords.medical;

import com.midelin.healthmanager.model.healthrecords.HealthRecordsQuestionModel;

import java.util.Objects;

public class MedicalAnswerModel implements Comparable<MedicalAnswerModel> {

    public MedicalAnswerModel(HealthRecordsQuestionModel.Data.Question.AnswerBean bean) {
        this.qId = bean.getQ_id();
        this.aId = bean.getId();
        this.aText = bean.getA_text();
        // Integer.parseInt throws NumberFormatException on a null, empty or non-numeric score
        // string, so the constructor fails for such beans.
        this.score = Integer.parseInt(bean.getScore());
    }

    public String qId;
    public String aId;
    public String aText;
    public int score;
    public boolean isChecked;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        MedicalAnswerModel that = (MedicalAnswerModel) o;
        // Text, score and checked state are ignored, so two answers with the same ids are equal
        // even if their scores differ; a null qId throws here.
        return qId.equals(that.qId) && aId.equals(that.aId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(qId, aId);
    }

    @Override
    public String toString() {
        return "MedicalAnswerModel{" +
                "qId='" + qId + '\'' +
                ", aId='" + aId + '\'' +
                ", aText='" + aText + '\'' +
                ", score=" + score +
                ", isChecked=" + isChecked +
                '}';
    }

    @Override
    public int compareTo(MedicalAnswerModel o) {
        if (o == null)
            return 0;
        // Descending by score: with this.score 5 and o.score 3 the result is 3 - 5 = -2, so the
        // 5-point answer sorts first.
        return o.score - score;
    }
}

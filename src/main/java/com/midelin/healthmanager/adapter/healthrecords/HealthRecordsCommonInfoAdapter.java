/*
 * Fills the shared health-record info rows with each question and its answer, showing "未填写" when
 * the answer is empty or null.
 */
package com.midelin.healthmanager.adapter.healthrecords;

import android.text.TextUtils;

import com.midelin.healthmanager.model.healthrecords.CommonInfoModel;

import java.util.List;

/**
 * 健康档案 既往病史、生活习惯 (问题 + 已答内容)
 */
public class HealthRecordsCommonInfoAdapter extends HealthRecordsInfoAdapter<CommonInfoModel> {

    public HealthRecordsCommonInfoAdapter(List<CommonInfoModel> list) {
        super(list);
    }

    @Override
    String getName(CommonInfoModel item) {
        return item.questionName;
    }

    @Override
    String getAnswer(CommonInfoModel item) {
        return TextUtils.isEmpty(item.answer) ? "未填写" : item.answer;
    }

    public interface OnItemClickLitener extends ItemClick<CommonInfoModel> {
    }
}

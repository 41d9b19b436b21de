/*
 * Fills the shared health-record info rows with each body sign's name and answer, showing "- -"
 * when the answer is empty or null.
 */
package com.midelin.healthmanager.adapter.healthrecords;

import android.text.TextUtils;

import com.midelin.healthmanager.model.healthrecords.BodyInfoModel;

import java.util.List;

/**
 * 健康档案 体征指标 (名称 + 最新值)
 */
public class HealthRecordsBodyInfoAdapter extends HealthRecordsInfoAdapter<BodyInfoModel> {

    public HealthRecordsBodyInfoAdapter(List<BodyInfoModel> list) {
        super(list);
    }

    @Override
    String getName(BodyInfoModel item) {
        return item.questionName;
    }

    @Override
    String getAnswer(BodyInfoModel item) {
        return TextUtils.isEmpty(item.answer) ? "- -" : item.answer;
    }

    public interface OnItemClickLitener extends ItemClick<BodyInfoModel> {
    }
}

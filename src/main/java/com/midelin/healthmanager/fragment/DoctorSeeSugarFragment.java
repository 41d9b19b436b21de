/*
 * Loads one user's blood-sugar records for one day from SUGAR_RECORD_LIST and lists them as
 * inflated rows. The date and user id live in fields set by newInstance and are kept across
 * recreation through the saved state. requestDayData can be called again to switch the day, and
 * onCreateView always requests the stored date. Answers are applied only while the view exists and
 * only for the latest date asked for, so late or stale answers are dropped.
 */
package com.midelin.healthmanager.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.SugarDetailActivity;
import com.midelin.healthmanager.model.SugarRecordListModel;
import com.midelin.healthmanager.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 血糖日视图的一页：某人某天的血糖记录（时间、时段、数值），没有记录时显示空页
 */
public class DoctorSeeSugarFragment extends Fragment {

    private String date;
    private String userId;
    private LinearLayout llList;
    private TextView tvEmpty;
    /**
     * Root view, kept so hideView and showView can toggle it; it is null before onCreateView runs.
     */
    private View content;

    /**
     * Sets the fields directly instead of through arguments, so they outlive recreation only
     * through onSaveInstanceState.
     */
    public static DoctorSeeSugarFragment newInstance(String date, String userId, SugarDetailActivity host) {
        DoctorSeeSugarFragment fragment = new DoctorSeeSugarFragment();
        fragment.date = date;
        fragment.userId = userId;
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("date", date);
        outState.putString("userId", userId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment recreated by the system starts with null fields, so they come back from the
        // saved state. When newInstance has already set them, those values are kept.
        if (userId == null && savedInstanceState != null) {
            date = savedInstanceState.getString("date");
            userId = savedInstanceState.getString("userId");
        }
        content = inflater.inflate(R.layout.fragment_doctor_see_sugar, container, false);
        llList = content.findViewById(R.id.ll_list);
        tvEmpty = content.findViewById(R.id.tv_empty);
        // Asks for the first page of up to 50 records for the stored date.
        requestDayData(1, 50, date);
        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // llList being null means there is no view. requestDayData then only records the date, and
        // pending callbacks ignore their results.
        llList = null;
    }

    public void hideView() {
        if (content != null) {
            // INVISIBLE hides the page but keeps its layout space.
            content.setVisibility(View.INVISIBLE);
        }
    }

    public void showView() {
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param date "yyyy-MM-dd"；页面还没建好时先记下，建好后再取
     */
    public void requestDayData(int page, int pageSize, final String date) {
        // Stored first, even when there is no view, so the callbacks compare against this latest
        // date.
        this.date = date;
        if (llList == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("date", date);
        map.put("page", page);
        map.put("page_size", pageSize);
        HttpImpl.get()
                .url(Constant.SUGAR_RECORD_LIST)
                .request(new OkHttpBaseRequest(map))
                .build()
                .enqueue(new OkRequestCallback<SugarRecordListModel>() {
                    @Override
                    public void onResponse(SugarRecordListModel data) {
                        // 只显示最后一次所请求日期的结果
                        if (llList == null || !TextUtils.equals(date, DoctorSeeSugarFragment.this.date)) {
                            return;
                        }
                        llList.removeAllViews();
                        // A non-zero error code, missing data or an empty list are all handled the
                        // same way: no rows, and the empty text is shown.
                        boolean empty = data.error_code != 0 || data.data == null || data.data.list == null || data.data.list.isEmpty();
                        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                        if (empty) {
                            return;
                        }
                        // Each row shows indices 11 to 15 of record_time, which is "HH:mm" for a
                        // "yyyy-MM-dd HH:mm:ss" value. Rows are added in the order the server sent
                        // them.
                        for (SugarRecordListModel.Record record : data.data.list) {
                            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_sugar_day, llList, false);
                            ((TextView) row.findViewById(R.id.tv_time)).setText(record.record_time.substring(11, 16));
                            ((TextView) row.findViewById(R.id.tv_type)).setText(record.type_name);
                            ((TextView) row.findViewById(R.id.tv_num)).setText(record.num);
                            llList.addView(row);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed request clears the list and shows the empty text, after the
                        // same view and date check as a response.
                        if (llList == null || !TextUtils.equals(date, DoctorSeeSugarFragment.this.date)) {
                            return;
                        }
                        llList.removeAllViews();
                        tvEmpty.setVisibility(View.VISIBLE);
                        ToastUtils.showShort(getContext(), "请检查网络连接");
                    }
                });
    }
}

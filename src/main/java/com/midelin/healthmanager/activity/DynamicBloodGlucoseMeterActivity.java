/*
 * Shows one wear session of a continuous glucose meter. initView sets fixed texts and starts a
 * single request for the records of the batch_id extra; the callback either fills the screen
 * through showRecords or shows placeholders. showRecords treats the list as time-ordered, reading
 * the latest value from its end and the start time from its head. It then computes count, mean,
 * highest and lowest in one pass and plots every reading. toFullScreen flips the requested
 * orientation, and toWearRecode opens the wear record list.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseNoStatusBarActivity;
import com.midelin.healthmanager.model.SugarRecordListModel;
import com.midelin.healthmanager.utils.ToastUtils;
import com.tencent.qcloud.tim.uikit.utils.MyFrontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动态血糖仪：一次佩戴（batch_id）的血糖，最新值和状态、开始和最后上传时间、次数/平均/最高/最低、曲线。
 * 事件列表和血糖详情页（toH5、toAllEventDetails）在代码中没有去处，不做响应。
 */
public class DynamicBloodGlucoseMeterActivity extends BaseNoStatusBarActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    /**
     * Latest reading, shown as the raw text the server returned.
     */
    @BindView(R.id.tv_new_bloodsuger)
    MyFrontTextView tvNewBloodsuger;
    @BindView(R.id.tv_new_time)
    TextView tvNewTime;
    @BindView(R.id.img_heart)
    ImageView imgHeart;
    @BindView(R.id.tv_bloodsuger_status)
    TextView tvBloodsugerStatus;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv1)
    TextView tv1;
    /**
     * tvnum1 to tvnum4 show, in order, the reading count, the mean, the highest and the lowest
     * value.
     */
    @BindView(R.id.tvnum1)
    MyFrontTextView tvnum1;
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tvnum2)
    MyFrontTextView tvnum2;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.tvnum3)
    MyFrontTextView tvnum3;
    @BindView(R.id.layout3)
    LinearLayout layout3;
    @BindView(R.id.tvnum4)
    MyFrontTextView tvnum4;
    @BindView(R.id.layout4)
    LinearLayout layout4;
    @BindView(R.id.ll_new_bloodsuger)
    RelativeLayout ll_new_bloodsuger;
    @BindView(R.id.tv_devices_name)
    TextView tvDevicesName;
    @BindView(R.id.ll_devices_name)
    LinearLayout llDevicesName;
    /**
     * Plots one point per reading, with the list index as x.
     */
    @BindView(R.id.chart)
    LineChart lineChart;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.img_fullscreen)
    ImageView imgFullscreen;
    @BindView(R.id.rv_blood_event)
    RecyclerView rvBloodEvent;
    @BindView(R.id.tv_event_num)
    TextView tvEventNum;
    @BindView(R.id.ll_event_num)
    RelativeLayout llEventNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_blood_glucose_meter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from the activity's views; a field read before this call is
        // still null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("动态血糖");
        tvDevicesName.setText(getIntent().getStringExtra("devicesName"));
        // Sets a fixed event count text; nothing below changes it.
        tvEventNum.setText("事件 0");
        getRecordList();
    }

    /**
     * 本次佩戴的全部血糖
     */
    private void getRecordList() {
        HashMap<String, Object> params = new HashMap<>();
        // Records are scoped to the wear session the caller passed as batch_id.
        params.put("batch_id", getIntent().getStringExtra("batch_id"));
        params.put("page", 1);
        // Only the first page, asking for up to 1000 records, is fetched, so every figure below
        // covers at most those records.
        params.put("page_size", 1000);
        HttpImpl.get()
                .url(Constant.SUGAR_RECORD_LIST)
                .request(new OkHttpBaseRequest(params))
                .load(null)
                .build().enqueue(new OkRequestCallback<SugarRecordListModel>() {
                    @Override
                    public void onResponse(SugarRecordListModel model) {
                        // A nonzero error_code, missing data or an empty list all count as no
                        // data; this also keeps showRecords from ever receiving an empty list.
                        if (model.error_code == 0 && model.data != null && model.data.list != null && !model.data.list.isEmpty()) {
                            showRecords(model.data.list);
                        } else {
                            tvNewBloodsuger.setText("--");
                            tvBloodsugerStatus.setText("暂无数据");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // On a failed request a toast asks the user to check the network, and the
                        // screen keeps its earlier texts.
                        ToastUtils.showShort(DynamicBloodGlucoseMeterActivity.this, "请检查网络连接");
                    }
                });
    }

    private void showRecords(List<SugarRecordListModel.Record> list) {
        // The last element is taken as the newest reading, so the server's ordering decides which
        // value counts as latest.
        SugarRecordListModel.Record last = list.get(list.size() - 1);
        // A num that is not a decimal number throws NumberFormatException here, before any view
        // changes.
        double latest = Double.parseDouble(last.num);
        tvNewBloodsuger.setText(last.num);
        tvNewTime.setText(last.record_time);
        // A latest value below SUGAR_NORMAL_MIN shows 偏低, above SUGAR_NORMAL_MAX shows 偏高; a value
        // equal to either bound counts as 正常.
        if (latest < Constant.SUGAR_NORMAL_MIN) {
            tvBloodsugerStatus.setText("偏低");
        } else if (latest > Constant.SUGAR_NORMAL_MAX) {
            tvBloodsugerStatus.setText("偏高");
        } else {
            tvBloodsugerStatus.setText("正常");
        }
        tvStart.setText("开始上传：" + list.get(0).record_time);
        tvLast.setText("最后上传：" + last.record_time);
        double sum = 0;
        // max starts at the most negative double and min at the largest, so the first reading
        // replaces both.
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            double num = Double.parseDouble(list.get(i).num);
            sum += num;
            max = Math.max(max, num);
            min = Math.min(min, num);
            // Example: nums 5.0, 7.0, 9.0 give entries (0, 5.0), (1, 7.0), (2, 9.0), count 3, mean
            // 21.0 / 3 = 7.0, highest 9.0, lowest 5.0.
            entries.add(new Entry(i, (float) num));
        }
        tvnum1.setText(String.valueOf(list.size()));
        // %.1f rounds to one decimal using the default locale, so the decimal separator follows
        // the device language.
        tvnum2.setText(String.format("%.1f", sum / list.size()));
        tvnum3.setText(String.format("%.1f", max));
        tvnum4.setText(String.format("%.1f", min));
        lineChart.setData(new LineData(new LineDataSet(entries, "血糖")));
        lineChart.invalidate();
    }

    public void finishThis() {
        finish();
    }

    /**
     * 佩戴记录
     */
    public void toWearRecode() {
        startActivity(new Intent(this, WearRecodeActivity.class));
    }

    /**
     * 血糖详情页：代码中没有目标页面
     */
    public void toH5() {
    }

    /**
     * 横屏/竖屏切换
     */
    public void toFullScreen() {
        // Any orientation other than landscape, including unspecified, switches to landscape; only
        // landscape switches back to portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 全部事件：代码中没有目标页面
     */
    public void toAllEventDetails() {
    }
}

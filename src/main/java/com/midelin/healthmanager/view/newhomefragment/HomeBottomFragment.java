/*
 * Drives the lower half of the home page. initData, also run on pull-to-refresh, starts three
 * independent requests: the day's time periods, today's readings and the meter binding status.
 * Readings fill the latest-value labels and the line chart. Binding status, together with the
 * start time kept in preferences, decides in showMeter which of four meter panels is visible and
 * whether a countdown runs. EventBus handlers reconnect or drop the Bluetooth link and keep the
 * connecting, linkLost and inStart flags. toConnectionStatus reads those flags, and the reconnect
 * callbacks broadcast them.
 */
package com.midelin.healthmanager.view.newhomefragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.DynamicBloodGlucoseMeterActivity;
import com.midelin.healthmanager.activity.HomeConnectionStatusActivity;
import com.midelin.healthmanager.activity.SearchDevicesActivity;
import com.midelin.healthmanager.activity.SugarDetailActivity;
import com.midelin.healthmanager.activity.WearRecodeActivity;
import com.midelin.healthmanager.adapter.TimesAdapter;
import com.midelin.healthmanager.base.BaseFragment;
import com.midelin.healthmanager.event.BlueDevicesEvent;
import com.midelin.healthmanager.event.BlueToothConnectStatusEvent;
import com.midelin.healthmanager.event.CancelBlueToothConnectEvent;
import com.midelin.healthmanager.event.OverWearEvent;
import com.midelin.healthmanager.event.ReconnectDevicesEvent;
import com.midelin.healthmanager.event.RefreshHomeLineEvent;
import com.midelin.healthmanager.model.BloodSugerTypeModel;
import com.midelin.healthmanager.model.SugarRecordListModel;
import com.midelin.healthmanager.model.UserBindFDevicesStatusModel;
import com.midelin.healthmanager.utils.DateUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.bluetoothutils.bleutils.BleController;
import com.midelin.healthmanager.utils.bluetoothutils.bleutils.callback.ConnectCallback;
import com.midelin.healthmanager.view.StepView;
import com.midelin.healthmanager.view.dialog.AlignIntroDialog;
import com.midelin.healthmanager.view.dialog.HomeRecodingBloodSugerDialog;
import com.midelin.healthmanager.view.homechartline.ILineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.tim.uikit.utils.MyFrontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页（底层）：当天血糖（最新值、时段、折线）、记血糖，血糖仪（未绑定 / 启动倒计时 / 待录入指尖血 / 有数据）及其连接状态
 */
public class HomeBottomFragment extends BaseFragment {

    /** 血糖仪启动需要的时间 */
    private static final long START_MILLIS = 24 * 60 * 1000;

    /**
     * View fields. The request callbacks return early when the first view they touch is null, and
     * never write to the labels in that case.
     */
    RecyclerView rvTimes, rvMember, rvContent, rvSupportTeam, practiceRecycle;
    ImageView imgStatistics, imgRecoding, imghead, imgSrys, imgFood, healthJy, supportJy, imgTitle, imgJl, imgConnection,
            imgHeart, imgConnectionStatus, imgAlign, imgAsk, imgAll;
    MyFrontTextView tvBlood, tvKcal, tvMinute, tvSecond, tvNewBloodsuger, tvnum1;
    RelativeLayout rl_recoding, rlData, llTodayStep, rlTitlebar, rlHealthTeam, rlSupportTeam, rlNoimg, layoutRecoding, rlTime,
            rlDefult, rlTimeOverRecoding, rlTimeOver, rlTop, rlHaveData, rl_practice_with;
    TextView tvUnread, tvName, tvIntro, text, text1, tvFoodnum, tvTargetStep, text3, tvAll, unreadRed1, unreadRed2, text4, textXh,
            tvLingqu, tvPdjl, tvBloodsugerStatus, tvNewTime, tv_passtime, tvUnread2;
    LinearLayout llHealthTeam, llOne, rlJiangli, layout, llJiangli, layoutText1, layoutText, llTime, llTop, llTimeOverTitle,
            llTitle, llStatus, llPassTime;
    StepView stepview;
    NestedScrollView scrollView;
    SmartRefreshLayout refreshLayout;
    View click_view;
    ILineChart linechart;

    /**
     * Passed to TimesAdapter once. loadTypes clears and refills this same list object rather than
     * replacing it.
     */
    private final List<BloodSugerTypeModel.Data.TypeList> types = new ArrayList<>();
    private TimesAdapter timesAdapter;
    /** 时段条选中的时段 */
    private String selectType = "";
    /**
     * The newest reading of today, or "" when there is none. It pre-fills the record dialog.
     */
    private String latestNum = "";
    /**
     * Null means the unbound panel is shown: after a request error, with no data, with iswear set
     * to 1, or after OverWearEvent. toDynamicBloodGlucoseMeter also needs it non-null.
     */
    private UserBindFDevicesStatusModel.Data binding;
    /**
     * At most one countdown runs, because showMeter cancels the old timer before it starts a new
     * one.
     */
    private CountDownTimer countDownTimer;
    /**
     * True while a meter is bound and its start-up time has not run out. It picks where_from 1 or
     * 2 and the status posted after a reconnect.
     */
    private boolean inStart;
    /**
     * True only between a reconnect request and its success or failure callback.
     */
    private boolean connecting;
    /**
     * Set when a connection fails or is cancelled, and cleared on success or on BlueDevicesEvent.
     * While set, toConnectionStatus reports 0.
     */
    private boolean linkLost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still arrive between
        // onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_bottom;
    }

    @Override
    protected void initView() {
        rvTimes.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        timesAdapter = new TimesAdapter(types);
        timesAdapter.setOnItemClickListener(new TimesAdapter.OnItemClickLitener() {
            @Override
            public void itemClick(String type, String name, String intro) {
                // A tap only records the period. It becomes the type pre-filled in a
                // non-calibration record dialog.
                selectType = type;
            }
        });
        rvTimes.setAdapter(timesAdapter);
        // Pull-to-refresh reruns all three loads, but only loadReadings stops the refresh
        // animation, on both success and error.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // The three requests are independent and may finish in any order; none of them reads
        // another one's results.
        loadTypes();
        loadReadings();
        loadBindStatus();
    }

    /** 时段条：当前时间所在的时段选中 */
    private void loadTypes() {
        HttpImpl.get()
                .url(Constant.BLOOD_SUGER_DATA)
                .request(new OkHttpBaseRequest(new HashMap<String, Object>()))
                .build()
                .enqueue(new OkRequestCallback<BloodSugerTypeModel>() {
                    @Override
                    public void onResponse(BloodSugerTypeModel data) {
                        if (rvTimes == null || data.error_code != 0 || data.data == null) {
                            return;
                        }
                        types.clear();
                        types.addAll(data.data.list);
                        // The loop does not break, so if several periods contain the current time,
                        // the last one wins. If none matches, selectType keeps its previous value.
                        for (int i = 0; i < types.size(); i++) {
                            String[] start = types.get(i).start_time.split(":");
                            String[] end = types.get(i).end_time.split(":");
                            // start_time and end_time are split as "HH:mm", so "06:30" gives hour
                            // 6 and minute 30.
                            if (HomeRecodingBloodSugerDialog.isCurrentInTimeScope(Integer.parseInt(start[0]), Integer.parseInt(start[1]),
                                    Integer.parseInt(end[0]), Integer.parseInt(end[1]))) {
                                selectType = types.get(i).type;
                                rvTimes.scrollToPosition(i);
                            }
                        }
                        timesAdapter.setSelect(selectType);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    /** 今天的血糖：最新一条和折线 */
    private void loadReadings() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharedPreferencesUtils.getInstance().getString("uid"));
        map.put("date", DateUtils.getDate());
        map.put("page", 1);
        // Page 1 with a page size of 1000 fetches the whole day in one request.
        map.put("page_size", 1000);
        HttpImpl.get()
                .url(Constant.SUGAR_RECORD_LIST)
                .request(new OkHttpBaseRequest(map))
                .build()
                .enqueue(new OkRequestCallback<SugarRecordListModel>() {
                    @Override
                    public void onResponse(SugarRecordListModel data) {
                        if (refreshLayout == null) {
                            return;
                        }
                        // Stopped before any other check, so the spinner ends even when the server
                        // returns an error code.
                        refreshLayout.finishRefresh();
                        // A failed or empty response becomes an empty list, so the chart and
                        // labels are reset instead of keeping stale values.
                        List<SugarRecordListModel.Record> list = data.error_code == 0 && data.data != null && data.data.list != null
                                ? data.data.list : new ArrayList<SugarRecordListModel.Record>();
                        linechart.setData(list);
                        tvnum1.setText("--");
                        // tvnum1 ends up with the num of the last record whose type is "0", or
                        // "--" when there is none.
                        for (SugarRecordListModel.Record record : list) {
                            if ("0".equals(record.type)) {
                                tvnum1.setText(record.num);
                            }
                        }
                        if (list.isEmpty()) {
                            // Cleared so the record dialog is not pre-filled with an old value.
                            latestNum = "";
                            tvNewBloodsuger.setText("--");
                            tvNewTime.setText("");
                            tvBloodsugerStatus.setText(R.string.home_no_record);
                            return;
                        }
                        // Treats the last record as the newest, which is the same chronological
                        // order that setData expects.
                        SugarRecordListModel.Record latest = list.get(list.size() - 1);
                        latestNum = latest.num;
                        tvNewBloodsuger.setText(latest.num);
                        // Takes HH:mm out of "yyyy-MM-dd HH:mm:ss", e.g. a time part of "08:30:00"
                        // shows "08:30".
                        tvNewTime.setText(latest.record_time.substring(11, 16));
                        double num = Double.parseDouble(latest.num);
                        // Below the minimum shows low, above the maximum shows high, and values
                        // equal to either bound show normal.
                        tvBloodsugerStatus.setText(num < Constant.SUGAR_NORMAL_MIN ? R.string.home_sugar_low
                                : num > Constant.SUGAR_NORMAL_MAX ? R.string.home_sugar_high : R.string.home_sugar_normal);
                    }

                    @Override
                    public void onError(Exception e) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /** 血糖仪：未绑定、启动中（24 分钟倒计时）、待录入指尖血、有数据 */
    private void loadBindStatus() {
        HttpImpl.get()
                .url(Constant.USER_BIND_STATUS)
                .request(new OkHttpBaseRequest(new HashMap<String, Object>()))
                .build()
                .enqueue(new OkRequestCallback<UserBindFDevicesStatusModel>() {
                    @Override
                    public void onResponse(UserBindFDevicesStatusModel data) {
                        if (rlDefult == null) {
                            return;
                        }
                        // 结束佩戴后 iswear 为 1，直到连上新的血糖仪
                        boolean none = data.error_code != 0 || data.data == null || SharedPreferencesUtils.getInstance().getInt("iswear") == 1;
                        binding = none ? null : data.data;
                        String startTime = SharedPreferencesUtils.getInstance().getString("startTime");
                        // startTime holds epoch milliseconds as a string. Started 10 minutes ago
                        // gives 1,440,000 − 600,000 = 840,000 ms, so 14 minutes remain. An empty
                        // value gives 0, and more than 24 minutes elapsed gives a negative value;
                        // both end the start phase.
                        long remain = TextUtils.isEmpty(startTime) ? 0 : START_MILLIS - (System.currentTimeMillis() - Long.parseLong(startTime));
                        showMeter(remain);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    /**
     * Makes exactly one panel visible: rlDefult when unbound, rlTime while starting, rlTimeOver
     * once started with no diff_at yet, and rlHaveData otherwise. It uses the current binding, so
     * callers set binding first.
     */
    private void showMeter(long remain) {
        if (rlDefult == null) {
            return;
        }
        // Cancelled so that repeated status loads never run two countdowns writing to the same
        // labels.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        inStart = binding != null && remain > 0;
        rlDefult.setVisibility(binding == null ? View.VISIBLE : View.GONE);
        rlTime.setVisibility(inStart ? View.VISIBLE : View.GONE);
        boolean noDiff = binding != null && !inStart && TextUtils.isEmpty(binding.diff_at);
        rlTimeOver.setVisibility(noDiff ? View.VISIBLE : View.GONE);
        rlHaveData.setVisibility(binding != null && !inStart && !noDiff ? View.VISIBLE : View.GONE);
        if (inStart) {
            countDownTimer = new CountDownTimer(remain, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds up to whole seconds, so 59,001 ms gives 60 and shows "1" and "00"
                    // rather than dropping a second early.
                    long seconds = (millisUntilFinished + 999) / 1000;
                    tvMinute.setText(String.valueOf(seconds / 60));
                    tvSecond.setText(String.format("%02d", seconds % 60));
                }

                @Override
                public void onFinish() {
                    // Passing 0 clears inStart and moves to rlTimeOver or rlHaveData with the
                    // existing binding, without a new request.
                    showMeter(0);
                }
            }.start();
        }
    }

    void bloodSugerData() {
        Intent intent = new Intent(getActivity(), SugarDetailActivity.class);
        intent.putExtra("userId", SharedPreferencesUtils.getInstance().getString("uid"));
        intent.putExtra("data", DateUtils.getDate());
        intent.putExtra("isNative", true);
        startActivity(intent);
    }

    void showRecodingDialog() {
        // A normal record, pre-filled with the selected period.
        openDialog(false, 2);
    }

    /** 启动完成后录入指尖血，用于校准 */
    void addDIffNum() {
        // Calibration passes an empty type instead of selectType.
        openDialog(true, 1);
    }

    /**
     * After a confirmed entry the readings are reloaded. Calibration also reloads the binding, so
     * that showMeter re-evaluates diff_at.
     */
    private void openDialog(final boolean calibration, int timeType) {
        HomeRecodingBloodSugerDialog dialog = new HomeRecodingBloodSugerDialog(getActivity(), R.style.MyDialog, "", 2,
                latestNum, calibration ? "" : selectType, calibration, "", timeType);
        dialog.setOnButtonClickListener(new HomeRecodingBloodSugerDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick(String num, String type) {
                loadReadings();
                if (calibration) {
                    loadBindStatus();
                }
            }

            @Override
            public void statistics() {
                bloodSugerData();
            }
        });
        dialog.show();
    }

    /** 团队入口：团队与群聊都还没有来源，这一块不显示 */
    void toChat() {
    }

    /** 内容入口：首页没有内容列表的来源，这一块不显示 */
    void toContentFragment() {
    }

    void connection() {
        startActivity(new Intent(getActivity(), SearchDevicesActivity.class));
    }

    void wearRecode() {
        startActivity(new Intent(getActivity(), WearRecodeActivity.class));
    }

    /** where_from：0 蓝牙关闭或连接断开，3 连接中，1 启动中，2 可测量 */
    void toConnectionStatus() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int whereFrom;
        // The checks run in priority order: a missing or disabled adapter, or a lost link, reports
        // 0 even while a connection attempt is still running.
        if (adapter == null || !adapter.isEnabled() || linkLost) {
            whereFrom = 0;
        } else if (connecting) {
            whereFrom = 3;
        } else {
            whereFrom = inStart ? 1 : 2;
        }
        Intent intent = new Intent(getActivity(), HomeConnectionStatusActivity.class);
        intent.putExtra(HomeConnectionStatusActivity.WHERE_FORM, whereFrom);
        startActivity(intent);
    }

    void toDynamic() {
        toDynamicBloodGlucoseMeter();
    }

    void toDynamic2() {
        toDynamicBloodGlucoseMeter();
    }

    void toDynamicBloodGlucoseMeter() {
        // The batch id and device name both come from binding, so with no meter the tap does
        // nothing.
        if (binding == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), DynamicBloodGlucoseMeterActivity.class);
        intent.putExtra("batch_id", binding.id);
        intent.putExtra("flag", 1);
        intent.putExtra("devicesName", binding.device_name);
        startActivity(intent);
    }

    void showRecodingIntro() {
        new AlignIntroDialog(getActivity(), R.style.MyDialog, 2).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlueDevices(BlueDevicesEvent event) {
        // 1 连上血糖仪，2 血糖仪开始启动
        linkLost = false;
        // Clears linkLost and reloads the status, so the panel and countdown follow the server and
        // the saved start time.
        loadBindStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLine(RefreshHomeLineEvent event) {
        loadReadings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOverWear(OverWearEvent event) {
        // Closes the link and shows the unbound panel at once, stopping any countdown without
        // waiting for a request.
        BleController.getInstance().CloseBleConn();
        binding = null;
        showMeter(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReconnect(ReconnectDevicesEvent event) {
        // Marks the state as connecting and broadcasts status 3 before the attempt starts. The
        // success callback posts 1 or 2 from inStart, and the failure callback posts 0, matching
        // the where_from codes.
        connecting = true;
        EventBus.getDefault().post(new BlueToothConnectStatusEvent(3));
        BleController.getInstance().initble(getContext()).Connect(SharedPreferencesUtils.getInstance().getString("blueToothDevices"), new ConnectCallback() {
            @Override
            public void onConnSuccess() {
                connecting = false;
                linkLost = false;
                EventBus.getDefault().post(new BlueToothConnectStatusEvent(inStart ? 1 : 2));
            }

            @Override
            public void onConnFailed() {
                connecting = false;
                linkLost = true;
                EventBus.getDefault().post(new BlueToothConnectStatusEvent(0));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelConnect(CancelBlueToothConnectEvent event) {
        // Handled the same way as a failed connection, so later status checks report 0 until a
        // reconnect succeeds.
        BleController.getInstance().CloseBleConn();
        connecting = false;
        linkLost = true;
        EventBus.getDefault().post(new BlueToothConnectStatusEvent(0));
    }

    @Override
    public void onDestroyView() {
        // Stops further ticks from writing to tvMinute and tvSecond once the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

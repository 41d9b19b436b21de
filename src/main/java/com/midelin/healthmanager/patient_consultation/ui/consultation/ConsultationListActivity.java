/*
 * Shows the doctor's consultation orders in three tabs: all, waiting and in progress. On start it
 * fetches the doctor's newest consultation-settings record. Depending on whether that record
 * exists and on its valuation method, the screen shows a paused panel, a no-price panel, or runs a
 * chain of order requests. The chain checks whether any active orders exist, then reads the
 * waiting count, then the in-progress count, and finally builds the tab fragments with the counts
 * in their titles. Request outcomes funnel into initStatus, which switches the visible panels and
 * dismisses the loading dialog. EventBus events re-run the chain or close the screen.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.RePrescribingEvent;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.patient_consultation.ConsultationListFragment;
import com.midelin.healthmanager.patient_consultation.event.RefreshInquiryNumEvent;
import com.midelin.healthmanager.patient_consultation.model.ConsultationDoctorInfoModel;
import com.midelin.healthmanager.patient_consultation.model.DrserviceOrderListModel;
import com.midelin.healthmanager.patient_consultation.ui.adapter.ConsultationFragmentAdapter;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：诊间服务-问诊管理
 */
public class ConsultationListActivity extends BaseActivity {

    /**
     * Log tag for the request failures logged below.
     */
    private final String TAG = getClass().getName();
    /**
     * These four values are screen states passed to initStatus. The request results below choose
     * which one applies.
     */
    public static final int STATUS_NO = 0; //暂停接诊
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_NO_MESSAGE = 2;
    public static final int STATUS_NO_PRICE = 3;//没有设置问诊费用
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.magic_indicator)
    MagicIndicator statusTabLayout;
    @BindView(R.id.viewpager_state)
    ViewPager stateViewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_no_inquiry)
    RelativeLayout noInquiryRl;
    @BindView(R.id.btn_no_inquiry)
    TextView noInquiryButton;

    private List<ConsultationListFragment> fragments;
    private ConsultationFragmentAdapter mPagerAdapter;

    private DefLoad load;
    /**
     * The tab order matters. getTitleView adds waitEnquiry to index 1 and ingEnquiry to index 2,
     * and on the data path each fragment's status argument equals its tab index.
     */
    private String[] mTitles = {"全部", "待接诊", "咨询中"};
    private String doctorId;
    private String doctorStatus;
    private String doctorType;
    private String doctorFlag;
    private String doctorStatusId;
    private String doctorPrice;
    private String patientPrice;
    /**
     * Set by setNumberTips and capped at 99. A value of 0 shows the tab title without a count.
     */
    private int waitEnquiry = 0;//待接诊问诊
    private int ingEnquiry = 0;//咨询中问诊
    /**
     * Set to true by requestOrderAll when active orders exist. It is read only when the fragments
     * are first created, so fragments built with -1 keep that value.
     */
    private boolean isDataSize = false;//是否有数据，是否传-1

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consultation_list;
    }

    @Override
    protected void initView() {
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        tvTitle.setText(R.string.consultation_online);
        // initData must come before the request because the callbacks rely on fragments,
        // mPagerAdapter and doctorId.
        initListener();
        initData();
        // The dialog has to exist before the request starts, because every initStatus call
        // dismisses it.
        load = DefLoad.use(this);
        load.show();
        requestDoctorConsultationInfo();
    }

    private void initListener() {

        //返回按钮
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noInquiryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Opens the settings screen under request code 666, which onActivityResult matches.
        findViewById(R.id.iv_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsultationListActivity.this, ConsultationSetActivity.class);
                startActivityForResult(intent, 666);
            }
        });
    }

    private void initData() {
        // Order requests and fragment arguments use this "uid" value.
        // requestDoctorConsultationInfo reads the user id from BizSharedPreferencesUtils instead.
        doctorId = SharedPreferencesUtils.getInstance().getString("uid");
        fragments = new ArrayList<>();
        mPagerAdapter = new ConsultationFragmentAdapter(getSupportFragmentManager(),
                fragments);
        // A limit of 3 keeps all three tab fragments alive while the user switches tabs.
        stateViewPager.setOffscreenPageLimit(3);
        stateViewPager.setAdapter(mPagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true); // 自适应大小
        // commonNavigatorAdapter is a field initializer, so it already exists here. It reads
        // mTitles and the counts whenever the titles are re-rendered.
        commonNavigator.setAdapter(commonNavigatorAdapter);
        statusTabLayout.setNavigator(commonNavigator);
        // Keeps the indicator in sync with page swipes.
        ViewPagerHelper.bind(statusTabLayout, stateViewPager);
    }

    /**
     * 判断是否需要默认问诊状态为暂停接诊
     */
    private void changeDoctorsStatus() {
        // A status of "9" forces the paused panel. Any other status posts a refresh event marked
        // isRefresh, which this activity's own subscriber ignores.
        if (TextUtils.equals("9", doctorStatus)) {
            initStatus(STATUS_NO);
        } else {
            RefreshInquiryNumEvent refreshInquiryNumEvent = new RefreshInquiryNumEvent(null,
                    null, doctorStatus);
            refreshInquiryNumEvent.isRefresh = true;
            EventBus.getDefault().post(refreshInquiryNumEvent);
        }
    }

    /**
     * Values outside the four constants change no panel but still dismiss the dialog.
     */
    private void initStatus(int status) {
        switch (status) {
            case STATUS_OPEN:
                statusOpen();
                break;
            case STATUS_NO: //暂停接诊
                statusNo();
                break;
            case STATUS_NO_MESSAGE:
                setStatusNoMessage();
                break;
            case STATUS_NO_PRICE:
                statusNoPrice();
                break;

        }
        // The loader is dismissed for every status, including after a refresh where it was never
        // shown again.
        load.dismiss();
    }

    //没有设置问诊费用
    private void statusNoPrice() {
        // The three panels share their space. Each state shows one panel and hides the others with
        // INVISIBLE, which keeps their layout space.
        findViewById(R.id.lin_no_price).setVisibility(View.VISIBLE);
        noInquiryRl.setVisibility(View.INVISIBLE);
        statusTabLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 暂停接诊
     */
    private void statusNo() {
        noInquiryRl.setVisibility(View.VISIBLE);
        statusTabLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.lin_no_price).setVisibility(View.INVISIBLE);
    }

    //正在接诊
    private void statusOpen() {
        noInquiryRl.setVisibility(View.INVISIBLE);
        statusTabLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.lin_no_price).setVisibility(View.INVISIBLE);
        // STATUS_OPEN and STATUS_NO_MESSAGE set up the same panels. What differs is the fragments'
        // status argument, which comes from isDataSize.
        initViewPagerFragment();
    }

    //无数据
    private void setStatusNoMessage() {
        noInquiryRl.setVisibility(View.INVISIBLE);
        statusTabLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.lin_no_price).setVisibility(View.INVISIBLE);
        initViewPagerFragment();
    }

    private void initViewPagerFragment() {
        // On a later refresh the fragments already exist, so they are only re-applied through
        // setFragmentList. Their status arguments are not rebuilt from the current isDataSize.
        if (fragments.size() > 0) {
            mPagerAdapter.setFragmentList();
        } else {
            for (int i = 0; i < mTitles.length; i++) {
                ConsultationListFragment fragment = new ConsultationListFragment();
                Bundle bundle = new Bundle();

                // For example, with data the tabs receive statuses 0, 1 and 2. Without data all
                // three receive -1.
                if (isDataSize) {
                    bundle.putInt("status", i);
                } else {
                    bundle.putInt("status", -1);
                }
                bundle.putString("doctorId", doctorId);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            mPagerAdapter.setFrags(fragments);
        }
        // Re-renders the tab titles so that the newly set counts appear.
        commonNavigatorAdapter.notifyDataSetChanged();
    }

    CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            ColorTransitionPagerTitleView colorTransitionPagerTitleView =
                    new ColorTransitionPagerTitleView(context);
            colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
            colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#4E4C56"));
            colorTransitionPagerTitleView.setTextSize(16);
            colorTransitionPagerTitleView.setTypeface(null, Typeface.BOLD);

            // Example: when waitEnquiry is 5, the title is mTitles[1] followed by "(5)". When it
            // is 0, the title is mTitles[1] alone.
            if (index == 1) {
                colorTransitionPagerTitleView
                        .setText(mTitles[1] + (waitEnquiry != 0 ? ("(" + waitEnquiry + ")") : ""));
            } else if (index == 2) {
                colorTransitionPagerTitleView
                        .setText(mTitles[2] + (ingEnquiry != 0 ? ("(" + ingEnquiry + ")") : ""));
            } else {
                colorTransitionPagerTitleView.setText(mTitles[0]);
            }
            colorTransitionPagerTitleView.setPadding(20, 0, 20, 0);
            // The lambda captures index, so each title moves the pager to its own page.
            colorTransitionPagerTitleView.setOnClickListener(v ->
                    stateViewPager.setCurrentItem(index));
            return colorTransitionPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // In MODE_EXACTLY the underline uses the fixed 16dp width below instead of the title's
            // width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineHeight(UIUtil.dip2px(context, 3));
            indicator.setLineWidth(UIUtil.dip2px(context, 16));
            indicator.setRoundRadius(UIUtil.dip2px(context, 10));
            indicator.setColors(Color.parseColor("#02B5AC"));
            return indicator;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 666 matches the settings launch. Only the status fields are updated; no request re-runs
        // and no panel changes here.
        if (requestCode == 666) {
            if (resultCode == RESULT_OK) {
                doctorStatusId = data.getStringExtra("doctorStatusId");
                doctorStatus = data.getStringExtra("doctorStatus");
            }
        }
    }

    //查询是否开启诊间服，没有关闭暂停问诊
    private void requestDoctorConsultationInfo() {
        // Sorting descending with a page size of 1 asks for just the newest settings record.
        Map<String, Object> params = new HashMap<>();
        params.put("doctor_id", BizSharedPreferencesUtils.getUserId());
        params.put("order_way", "desc");
        params.put("page_size", "1");
        HttpImpl.get(Constant.GET_DOCTOR_CONSULTATION_LIST)
                .bind(this)
                .request(new OkHttpBaseRequest(params))
                .enqueue(new OkRequestCallback<ConsultationDoctorInfoModel>() {
                    @Override
                    public void onResponse(ConsultationDoctorInfoModel model) {
                        if (model.getError_code() == 0 && model.getData() != null) {  //成功
                            if (model.getData().getList() != null
                                    && model.getData().getList().size() > 0) {

                                // Because of the descending order, the first entry is the newest
                                // record. Its status, id and type are kept in fields and in shared
                                // preferences under the same key names.
                                doctorStatus = model.getData().getList().get(0).getStatus();
                                doctorStatusId = model.getData().getList().get(0).getId();
                                doctorType = model.getData().getList().get(0).getType();
                                SharedPreferencesUtils.getInstance().putString("doctorStatus",
                                        doctorStatus);
                                SharedPreferencesUtils.getInstance().putString("doctorStatusId",
                                        doctorStatusId);
                                SharedPreferencesUtils.getInstance().putString("doctorType",
                                        doctorType);

                                // Any valuation method other than "1", including null, leads to
                                // the no-price panel. Only "1" continues to the order requests.
                                if (!TextUtils.equals("1", model.getData().getList().get(0)
                                        .getValuation_method())) {
                                    initStatus(STATUS_NO_PRICE);
                                } else {
                                    requestOrderAll();
                                }
                            } else {
                                // An empty list, a non-zero error code or a network failure all
                                // fall back to the paused panel.
                                initStatus(STATUS_NO);
                            }
                        } else {
                            initStatus(STATUS_NO);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        initStatus(STATUS_NO);
                    }
                });
    }

    /**
     * 判断是否存在问诊数据
     */
    private void requestOrderAll() {
        Map<String, Object> params = new HashMap<>();
        params.put("doctor_id", doctorId);
        // Asks for orders in statuses 2, 3, 4 or 5. Only whether the returned list is non-empty is
        // checked, not its total.
        params.put("status", "2,3,4,5");
        params.put("page_size", "0");
        HttpImpl.get(Constant.DRSERVICE_GET_ORDERLIST)
                .bind(this)
                .request(new OkHttpBaseRequest(params))
                .enqueue(new OkRequestCallback<DrserviceOrderListModel>() {
                    @Override
                    public void onResponse(DrserviceOrderListModel model) {
                        //问诊数据大于0有数据
                        if (model.getError_code() == 0 && model.getData() != null
                                && model.getData().getList() != null
                                && model.getData().getList().size() > 0) {
                            // The flag is set before the chain continues, so fragments created at
                            // its end receive their tab indexes.
                            isDataSize = true;
                            // The chain runs from all orders to waiting to in progress and then to
                            // initStatus(STATUS_OPEN). The tabs are built only once the
                            // in-progress request finishes or a step fails.
                            requestOrderWait();
                        } else {  //无数据
                            initStatus(STATUS_NO_MESSAGE);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "请求咨询全部状态失败：" + e.toString());
                        initStatus(STATUS_NO_MESSAGE);
                    }
                });
    }

    //待接诊
    private void requestOrderWait() {
        Map<String, Object> params = new HashMap<>();
        params.put("doctor_id", doctorId);
        params.put("status", "2");
        params.put("page_size", "0");
        HttpImpl.get(Constant.DRSERVICE_GET_ORDERLIST)
                .bind(this)
                .request(new OkHttpBaseRequest(params))
                .enqueue(new OkRequestCallback<DrserviceOrderListModel>() {
                    @Override
                    public void onResponse(DrserviceOrderListModel model) {
                        // The in-progress request is queued before the waiting count is stored.
                        // Both results feed the titles that STATUS_OPEN renders.
                        requestOrderIng();
                        setNumberTips("2", model);
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "请求待接诊状态Total失败：" + e.toString());
                        // If this step fails, the in-progress request is skipped and the tabs open
                        // with both counts left at their previous values.
                        initStatus(STATUS_OPEN);
                    }
                });
    }

    //问诊中
    private void requestOrderIng() {
        Map<String, Object> params = new HashMap<>();
        params.put("doctor_id", doctorId);
        params.put("status", "3");
        params.put("page_size", "0");
        HttpImpl.get(Constant.DRSERVICE_GET_ORDERLIST)
                .bind(this)
                .request(new OkHttpBaseRequest(params))
                .enqueue(new OkRequestCallback<DrserviceOrderListModel>() {
                    @Override
                    public void onResponse(DrserviceOrderListModel model) {
                        setNumberTips("3", model);
                        // The count is stored before initStatus so that the rebuilt titles include
                        // it.
                        initStatus(STATUS_OPEN);
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "请求咨询状态Total失败：" + e.toString());
                        initStatus(STATUS_OPEN);
                    }
                });
    }

    //设置待接诊和咨询中数字
    private void setNumberTips(String type, DrserviceOrderListModel model) {
        // Example: a total of 150 becomes 99, 42 stays 42, and 0, a negative total or an error
        // response gives 0. Any type other than "2" updates the in-progress count.
        if (model.getError_code() == 0 && model.getData() != null) {
            if (model.getData().getTotal() > 0) {
                if (model.getData().getTotal() > 99) { //大于99时显示99
                    if (TextUtils.equals("2", type)) { //如果是待接诊
                        waitEnquiry = 99;
                    } else { //咨询中
                        ingEnquiry = 99;
                    }
                } else { //不大于99
                    if (TextUtils.equals("2", type)) {
                        waitEnquiry = model.getData().getTotal();
                    } else {
                        ingEnquiry = model.getData().getTotal();
                    }
                }
            } else {
                if (TextUtils.equals("2", type)) {
                    waitEnquiry = 0;
                } else {
                    ingEnquiry = 0;
                }
            }
        } else {
            if (TextUtils.equals("2", type)) {
                waitEnquiry = 0;
            } else {
                ingEnquiry = 0;
            }
        }
    }

    /**
     * 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshConsultationList(RefreshInquiryNumEvent message) {
        // Events marked isRefresh, such as the one posted by changeDoctorsStatus, are skipped. A
        // doctorStatus of "-1" is skipped too. Any other event re-runs the order chain without
        // showing the loader.
        if (message.isRefresh) return;
        if (!TextUtils.equals("-1", message.doctorStatus)) {
            requestOrderAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeAct(RePrescribingEvent message) {
        // Any RePrescribingEvent closes this screen.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView, so events no longer reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        // Drops the title array and the fragment list while the activity tears down.
        mTitles = null;
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        super.onDestroy();
    }

}

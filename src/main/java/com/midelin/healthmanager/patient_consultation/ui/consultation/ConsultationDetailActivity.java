/*
 * Shows one consultation order on the doctor side and drives its accept, refuse, finish, chat and
 * prescription actions. initView shows a loading dialog, reads the order id and order number from
 * the launching intent, and calls getOrderReceiveRequest("1") to fetch the order. The response
 * fills fields and views through initSetViewData, which then fetches the prescription list. The
 * order status from each fetch sets flag, which decides what the two bottom buttons do, and starts
 * a countdown whose finish triggers another fetch. The activity registers on EventBus in initView
 * and unregisters in onDestroy, where the countdown is also cancelled.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.LoadingDialog;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.ChatActivity;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.RePrescribingEvent;
import com.midelin.healthmanager.event.RefreshInquiryEvent;
import com.midelin.healthmanager.patient_consultation.CommonIntentDefinition;
import com.midelin.healthmanager.patient_consultation.event.RefreshInquiryNumEvent;
import com.midelin.healthmanager.patient_consultation.model.InquiryOrderMode;
import com.midelin.healthmanager.patient_consultation.model.PrescriptionModel;
import com.midelin.healthmanager.patient_consultation.ui.PrescriptionActivity;
import com.midelin.healthmanager.patient_consultation.ui.adapter.PatientImageAdapter;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.ui.ChatRecordActivity;
import com.midelin.healthmanager.patient_consultation.ui.prescription.PrescriptionDetailsActivity;
import com.midelin.healthmanager.utils.AppStringUtils;
import com.midelin.healthmanager.utils.CountDownTimerUtil;
import com.midelin.healthmanager.utils.NetworkUtils;
import com.midelin.healthmanager.utils.StringUtils;
import com.midelin.healthmanager.utils.TimeUtil;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.MediumBoldTextView;
import com.midelin.healthmanager.view.dialog.EndOfConsultationDialog;
import com.midelin.healthmanager.view.dialog.MessageDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks for every clickable view itself; the bound views below are filled by ButterKnife
 * before initView runs.
 */
public class ConsultationDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bg_view)
    LinearLayout titleBgView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    MediumBoldTextView tvTitle;

    /**
     * Header views: status text, the tip placed beside the countdown, and the line that shows
     * either the countdown or a time.
     */
    @BindView(R.id.status_title_text)
    TextView mStatusTitleText;
    @BindView(R.id.tips_end_text)
    TextView mTipsEndText;
    @BindView(R.id.time_title_text)
    TextView mTimeTitleText;
    /**
     * Despite its name, this view shows the patient name from the order.
     */
    @BindView(R.id.patient_name_text)
    TextView mDoctorNameText;
    @BindView(R.id.patient_sex_text)
    TextView mPatientSexText;
    @BindView(R.id.patient_age_text)
    TextView mPatientAgeText;
    @BindView(R.id.patient_content_text)
    TextView mPatientContentText;
    @BindView(R.id.patient_title_photo_text)
    TextView mPatientTitlePhotoText;
    @BindView(R.id.patient_photo_view)
    RecyclerView mPatientPhotoRecycler;
    @BindView(R.id.consultation_type_content_text)
    TextView inquiryTypeContentText;
    @BindView(R.id.consultation_money_content_text)
    TextView mConsultationMoneyContentText;
    @BindView(R.id.consultation_number_content_text)
    TextView mConsultationNumberContentText;
    @BindView(R.id.consultation_time_content_text)
    TextView mConsultationTimeContentText;

    /**
     * Prescription row; it is shown only after the prescription list request returns a non-empty
     * list.
     */
    @BindView(R.id.prescription_lin)
    LinearLayout mPrescriptionLin;

    /**
     * Entry into the chat; setTeamInfo shows it only when the order carries team info with a
     * non-empty id.
     */
    @BindView(R.id.dialog_ue_lin)
    LinearLayout mDialogueLin;
    @BindView(R.id.line_layout)
    RelativeLayout mLineLayout;

    /**
     * Holds the two bottom buttons; their labels and actions depend on flag, which
     * setOrderStatusInfo sets.
     */
    @BindView(R.id.cancel_order_lin)
    LinearLayout mCancelOrderLin;
    @BindView(R.id.cancel_order_button)
    Button mCancelOrderButton;
    @BindView(R.id.consultation_button)
    Button mConsultationButton;
    @BindView(R.id.consultation_copy_text)
    TextView mConsultationCopyText;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private Context mContext;
    private MessageDialog confirmCancelDialog;
    private EndOfConsultationDialog endOfConsultationDialog;

    /**
     * Filled from the latest successful detail fetch and read later by startAct and
     * startPrescription.
     */
    private String drsId;
    private String imGroupId;
    /**
     * Starts at ORDER_ERROR, so startAct does nothing until a fetch has supplied a real status.
     */
    private String status = "-1";
    private LoadingDialog loadingDialog;
    private String money;
    private String doctorAvatar;
    /**
     * Filled from the patient name, not from the doctor info, and passed on as "doctor_name" when
     * chat is opened.
     */
    private String doctorName;
    /**
     * Holds rev_expired_at from the latest fetch; it is passed to ChatActivity and shown by the
     * final status branch.
     */
    private String deliveredAt;
    private String doctorId;
    private String groupId;
    private String patientGender;
    private String patientName;
    private String groupName;
    private String socialId;
    private PrescriptionModel prescriptionModel;
    String id;
    String orderNo;
    public static final String ORDER_ERROR = "-1";
    /**
     * 1 while the order has status "2" (refuse / admit buttons), 2 while it has status "3" (finish
     * now / go buttons); other statuses leave it unchanged.
     */
    private int flag = 1;
    private CountDownTimerUtil countDownTimerUtil;
    /**
     * Reset by each showCountDownTime so setTextWidthSize positions the tip only on the first tick
     * of a new countdown.
     */
    private boolean isFirst = false;
    private String userId;
    /**
     * Set when the order may have changed elsewhere; the next successful detail fetch posts
     * RefreshInquiryNumEvent with "99" and clears it.
     */
    private boolean isConsultaion = false;
    /**
     * True when the countdown starts below one hour, so the tick handler may drop a leading "00"
     * hour part.
     */
    private boolean isHour = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consultation_detail;
    }

    @Override
    protected void initView() {
        mContext = this;
        // The check keeps a second register call from throwing if initView runs again on a
        // registered instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvTitle.setText(R.string.consultation_detail);
        smartRefreshLayout.setEnableLoadMore(false);

        // showLoading runs only here; dismissLoading nulls this dialog, so later fetches run with
        // no spinner.
        loadingDialog = new LoadingDialog(mContext, R.style.MyDialog2, 2);
        // 点击物理返回键Dialog不消失
        loadingDialog.setCancelable(false);
        // 点击屏幕Dialog不消失
        loadingDialog.setCanceledOnTouchOutside(false);

        showLoading();
        initListener();
        getIntentData();
    }

    public void initListener() {
        llBack.setOnClickListener(this);
        mPrescriptionLin.setOnClickListener(this);
        mDialogueLin.setOnClickListener(this);
        mCancelOrderButton.setOnClickListener(this);
        mConsultationButton.setOnClickListener(this);
        mConsultationCopyText.setOnClickListener(this);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh needs a network; without one the spinner is stopped at once so it does
                // not hang.
                if (NetworkUtils.isConnected(mContext)) {
                    getOrderReceiveRequest("1");
                } else {
                    ToastUtils.showShort(mContext, "请检查网络连接");
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_order_button:  //拒绝
                // Status "2" (flag 1): refusing opens the refuse screen directly; status "3" (flag
                // 2): the same button opens the end-of-consultation dialog.
                if (flag == 1) {
                    Intent intent = new Intent(ConsultationDetailActivity.this, ConsultationRefuseActivity.class);
                    intent.putExtra(CommonIntentDefinition.ID, id);
                    startActivity(intent);
                } else {
                    showMessageDialog(2);
                }
                break;

            case R.id.consultation_button:  // 准接入  //开始沟通
                // Status "2" asks for confirmation before accepting; otherwise the button opens
                // the chat or the chat record.
                if (flag == 1) {
                    showMessageDialog(1);
                } else {
                    startAct();
                }
                break;
            case R.id.consultation_copy_text:
                // Copies the order number as shown on screen, which setOrderInfo filled from the
                // last fetch.
                AppStringUtils.copyContentToClipboard(mConsultationNumberContentText.getText().toString(), this);
                break;
            case R.id.dialog_ue_lin:  //进入对话
                startAct();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.prescription_lin://处方
                startPrescription();
                break;
            default:
                break;
        }
    }

    public void getIntentData() {
        Intent intent = getIntent();
        // The order id is required for every request; the order number is optional and sent only
        // when non-empty.
        id = intent.getStringExtra(CommonIntentDefinition.ID);
        orderNo = StringUtils.safeString(intent.getStringExtra(CommonIntentDefinition.ORDER_NO));
        getOrderReceiveRequest("1");
    }

    /**
     * "1" 获取问诊订单详情，其他值为接诊
     */
    private void getOrderReceiveRequest(final String httpStatus) {
        // Both the detail fetch and the accept request go through this method and share one
        // callback; httpStatus picks the endpoint and the handling of the reply.
        String url = "";
        if ("1".equals(httpStatus)) {
            url = Constant.DRSERVICE_GET_ORDER_INFO;
        } else {//确认问诊
            url = Constant.RECEIVE_ORDER;
        }
        // The same parameters serve both endpoints: the order id, plus the order number when one
        // is known.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        if (!TextUtils.isEmpty(orderNo)) {
            map.put("order_no", orderNo);
        }
        HttpImpl.get(url)
                .bind(this)
                .request(new OkHttpBaseRequest(map))
                .enqueue(new OkRequestCallback<InquiryOrderMode>() {
                    @Override
                    public void onResponse(InquiryOrderMode data) {
                        // Replies with a non-zero error code or no data only stop the spinners;
                        // the screen keeps its previous content.
                        dismissLoading();
                        smartRefreshLayout.finishRefresh();
                        if (data.getError_code() == 0 && data.getData() != null) {
                            if ("2".equals(httpStatus)) {
                                // Accept succeeded: the countdown and the refuse / admit buttons
                                // are removed before the order is reloaded.
                                countDownTimerUtil.cancel();
                                mTipsEndText.setVisibility(View.GONE);
                                mCancelOrderLin.setVisibility(View.GONE);
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("count", "1");
                                // Tells the Flutter side, through FlutterBoost, that the waiting
                                // count changed, with "count" set to "1".
                                FlutterBoostPlugin.singleton().sendEvent("updateInquiryWaitingCount", params);
                                EventBus.getDefault().post(new RefreshInquiryNumEvent(imGroupId, data.getData().getStatus(), null));
                                // This activity is itself subscribed to RefreshInquiryEvent, so
                                // this post also runs refreshConsultation here, which sets
                                // isConsultaion and starts another detail fetch.
                                EventBus.getDefault().post(new RefreshInquiryEvent());
                                // The reload runs asynchronously, so startAct on the next line
                                // still sees the status and group fields from the previous fetch,
                                // normally status "2", and therefore opens ChatActivity.
                                getOrderReceiveRequest("1");
                                startAct();
                            } else {
                                money = data.getData().getTotal_amount();
                                orderNo = data.getData().getOrder_no();
                                doctorId = data.getData().getDoctor_id();
                                socialId = data.getData().getSocial_id();
                                // getDoctor_info() is dereferenced without a null check here; a
                                // null team leaves imGroupId and groupName as they were.
                                if (data.getData().getTeam_info() != null) {
                                    imGroupId = data.getData().getTeam_info().getIm_group_id();
                                    groupName = data.getData().getTeam_info().getName();
                                }
                                doctorAvatar = data.getData().getDoctor_info().getAvatar();
                                doctorName = data.getData().getPatient_name();
                                deliveredAt = data.getData().getRev_expired_at();
                                // Posted once per flagged reload, after the timer expired on
                                // status "2" or after a RefreshInquiryEvent, and then cleared so
                                // later refreshes do not repeat it.
                                if (isConsultaion) {
                                    EventBus.getDefault().post(new RefreshInquiryNumEvent(null, null, "99"));
                                    isConsultaion = false;
                                }
                                initSetViewData(data);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed request only logs and stops the spinners; the fields and views
                        // from the last success stay.
                        Log.e(TAG, e.toString());
                        dismissLoading();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    private void initSetViewData(InquiryOrderMode data) {
        // Fills the screen in order: patient block, status header and buttons, order block, then
        // the chat entry.
        if (data.getError_code() == 0 && data.getData() != null) {
            InquiryOrderMode.DataBean dataBean = data.getData();
            setPatientInfo(dataBean);
            setOrderStatusInfo(dataBean);
            setOrderInfo(data.getData());
            setTeamInfo(dataBean.getTeam_info());
            drsId = data.getData().getDrs_info_format().getId();
            userId = data.getData().getUser_id();
        }
        // The prescription list is requested after every detail result that reaches here, so the
        // prescription row follows each reload.
        initPrescriptionListRequest();
    }

    private void setOrderInfo(InquiryOrderMode.DataBean data) {
        if (data != null) {
            InquiryOrderMode.DataBean.DrsInfoFormatBean dataBean = data.getDrs_info_format();
            inquiryTypeContentText.setText(dataBean.getTitle());
            // The amount is shown as "¥" followed by the server-formatted total, not the raw
            // total_amount stored in money.
            mConsultationMoneyContentText.setText("¥" + data.getTotal_amount_format());
            mConsultationNumberContentText.setText(data.getOrder_no());
            mConsultationTimeContentText.setText(data.getCreated_at());
        }
    }

    private void setTeamInfo(InquiryOrderMode.DataBean.TeamInfoBean infoBean) {
        // When the row is hidden, groupId keeps any value from an earlier fetch.
        if (infoBean == null) {
            mDialogueLin.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(infoBean.getId())) {
                mDialogueLin.setVisibility(View.GONE);
            } else {
                mDialogueLin.setVisibility(View.VISIBLE);
                groupId = infoBean.getId();
            }
        }

    }

    private void setPatientInfo(InquiryOrderMode.DataBean data) {
        if (data != null) {
            patientName = StringUtils.safeString(data.getPatient_name());
            mDoctorNameText.setText(StringUtils.safeString(data.getPatient_name()));
            mPatientSexText.setText(StringUtils.getPatientSexName(this, StringUtils.safeString(data.getPatient_gender())));
            // The age string is shown with the 岁 unit appended, for example "35" becomes "35岁".
            mPatientAgeText.setText(StringUtils.safeString(data.getPatient_age()) + "岁");
            mPatientContentText.setText(StringUtils.safeString(data.getIllness_desc()));
            patientGender = data.getPatient_gender();
            // A null image list leaves the photo grid as it was; an empty list reaches
            // setAdapterData and hides it.
            List<InquiryOrderMode.DataBean.IllnessImgListBean> imgListBeans = data.getIllness_img_list();
            if (imgListBeans != null) {
                ArrayList<String> listUrl = new ArrayList<>();
                for (InquiryOrderMode.DataBean.IllnessImgListBean imgListBean : imgListBeans) {
                    listUrl.add(imgListBean.getUri());
                }
                setAdapterData(listUrl);

            }
        }
    }

    private void setAdapterData(ArrayList<String> listBeans) {
        // A non-empty list shows a four-column grid with a new adapter on each call; an empty or
        // null list hides both the title and the grid.
        if (listBeans != null && listBeans.size() > 0) {
            mPatientTitlePhotoText.setVisibility(View.VISIBLE);
            mPatientPhotoRecycler.setVisibility(View.VISIBLE);
            mPatientPhotoRecycler.setLayoutManager(new GridLayoutManager(this, 4));
            PatientImageAdapter photoAdapter = new PatientImageAdapter(this, listBeans);
            mPatientPhotoRecycler.setAdapter(photoAdapter);
        } else {
            mPatientTitlePhotoText.setVisibility(View.GONE);
            mPatientPhotoRecycler.setVisibility(View.GONE);
        }
    }

    private void setOrderStatusInfo(InquiryOrderMode.DataBean data) {
        if (data != null) {
            status = data.getStatus();
            mStatusTitleText.setText(StringUtils.getOrderStatusValue(this, status));
            // Status "3" counts down to delivered_at, with the button labels set to finish now and
            // go to consultation.
            if ("3".equals(status)) {  //进行中
                flag = 2;
                mCancelOrderLin.setVisibility(View.VISIBLE);
                mTipsEndText.setVisibility(View.GONE);
                titleBgView.setBackgroundResource(R.color.member_blue_color);
                String deliveredAt = data.getDelivered_at();
                setTitleTimeTips(status, deliveredAt);
                mCancelOrderButton.setText(getString(R.string.now_finish));
                mConsultationButton.setText(getString(R.string.consultation_go));
                showCountDownTime(deliveredAt, status, data.getNow());
            } else if ("2".equals(status)) {// 匹配
                flag = 1;
                titleBgView.setBackgroundResource(R.color.member_blue_color);
                mCancelOrderLin.setVisibility(View.VISIBLE);
                mTipsEndText.setVisibility(View.VISIBLE);
                mCancelOrderButton.setText(getString(R.string.consultation_refuse));
                mConsultationButton.setText(getString(R.string.consultation_admission));
                showCountDownTime(data.getRev_expired_at(), status, data.getNow());
            } else if ("4".equals(status)) {
                if (countDownTimerUtil != null) {
                    countDownTimerUtil.cancel();
                }
                titleBgView.setBackgroundResource(R.color.color_prescription_grey);
                mTipsEndText.setVisibility(View.GONE);
                mCancelOrderLin.setVisibility(View.GONE);
                String refusedAt = data.getRefused_at();
                setTitleTimeTips(status, refusedAt);

            } else {
                // Any other status stops the countdown, hides the buttons and shows the stored
                // deliveredAt field as the time.
                if (countDownTimerUtil != null) {
                    countDownTimerUtil.cancel();
                }
                titleBgView.setBackgroundResource(R.color.member_blue_color);
                mTipsEndText.setVisibility(View.GONE);
                mCancelOrderLin.setVisibility(View.GONE);
                setTitleTimeTips(status, deliveredAt);
            }
        }
    }

    /* 显示倒计时 */
    private void showCountDownTime(String nextTime, final String orderStatus, String nowTime) {
        // Clearing isFirst lets the first tick of this countdown re-measure the text and move the
        // tip.
        isFirst = false;
        // nowTime comes from the server, so the remaining time does not depend on the device
        // clock; date2TimeStamp gives seconds, hence the multiplication by 1000 to match the
        // millisecond future time.
        long nowTimeStamp = Long.parseLong(TimeUtil.date2TimeStamp(nowTime, "yyyy-MM-dd HH:mm:ss")) * 1000;
        long futureTimeStamp = TimeUtil.dataTwo(nextTime);
        // For example, 45 minutes left gives 2,700,000 ms, below 3,600,000, so isHour becomes
        // true.
        long countDownTime = futureTimeStamp - nowTimeStamp;
        isHour = false;
        if (countDownTime < 60 * 60 * 1000) {
            isHour = true;
        }
        // Each fetch starts a fresh timer, so the old one is cancelled first to keep two timers
        // from updating the same views.
        if (countDownTimerUtil != null) {
            countDownTimerUtil.cancel();
        }
        countDownTimerUtil = new CountDownTimerUtil(countDownTime, 1000);
        countDownTimerUtil.setOnCountDownTimerFinishListener(new CountDownTimerUtil.OnCountDownTimerFinishListener() {
            @Override
            public void onFinish() {
                countDownTimerUtil.cancel();
                mTipsEndText.setVisibility(View.GONE);
                mCancelOrderLin.setVisibility(View.GONE);
                // Expiry on status "2" flags the next reload to post the count event; in every
                // case the order is fetched again to learn its new status.
                if ("2".equals(orderStatus)) {
                    isConsultaion = true;
                }
                getOrderReceiveRequest("1");
            }

            @Override
            public void onTickFinish(long secondsUntilFinished) {
                String countDownText = countDownTimerUtil.formatTime(secondsUntilFinished);
                // Only status "2" writes the countdown; status "3" keeps the period text set by
                // setTitleTimeTips.
                if ("2".equals(orderStatus)) {
                    String[] times = countDownText.split(":");
                    // Under one hour, formatted text with three colon-separated parts and a "00"
                    // first part loses its first three characters, so "00:44:59" is shown as
                    // "44:59".
                    if (times != null && times.length == 3 && isHour) {
                        if (TextUtils.equals("00", times[0])) {
                            setTextWidthSize(mTimeTitleText, countDownText.substring(3));
                        } else {
                            setTextWidthSize(mTimeTitleText, countDownText);
                        }
                    } else {
                        setTextWidthSize(mTimeTitleText, countDownText);
                    }
                }
            }
        });
        countDownTimerUtil.timerStart();
    }

    /* 显示Dialog */
    public void showMessageDialog(int statusType) {
        // Both dialogs are created on first use and reused afterwards, so their listeners are
        // attached only once.
        if (statusType == 1) {  // 准接入
            if (confirmCancelDialog == null) {  //匹配状态
                confirmCancelDialog = new MessageDialog(this, R.style.MyDialog);
                confirmCancelDialog.setOnButtonClickListener(new MessageDialog.OnDialogButtonClickListener() {
                    @Override
                    public void okButtonClick() {
                        confirmCancelDialog.dismiss();
                        // Confirming accepts the order through the RECEIVE_ORDER branch of
                        // getOrderReceiveRequest.
                        getOrderReceiveRequest("2");
                    }

                    @Override
                    public void cancelButtonClick() {
                        confirmCancelDialog.dismiss();
                    }
                });
            }
            confirmCancelDialog.show();
        } else {  //结束问诊
            if (endOfConsultationDialog == null) {
                endOfConsultationDialog = new EndOfConsultationDialog(this, R.style.MyDialog);
                endOfConsultationDialog.setOnButtonClickListener(new EndOfConsultationDialog.OnDialogButtonClickListener() {
                    @Override
                    public void completeClick() {
                        // Completing opens the summary screen for this order id; refunding opens
                        // the same refuse screen used for status "2".
                        Intent questInfo = new Intent(ConsultationDetailActivity.this, QuestioningSummaryActivity.class);
                        questInfo.putExtra(CommonIntentDefinition.ID, id);
                        startActivity(questInfo);
                        endOfConsultationDialog.dismiss();
                    }

                    @Override
                    public void refundClick() {
                        Intent intent = new Intent(ConsultationDetailActivity.this, ConsultationRefuseActivity.class);
                        intent.putExtra(CommonIntentDefinition.ID, id);
                        startActivity(intent);
                        endOfConsultationDialog.dismiss();
                    }
                });
            }
            endOfConsultationDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeAct(RePrescribingEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshConsultation(RefreshInquiryEvent event) {
        // The order may have changed elsewhere, so the buttons are hidden until the reload and the
        // count event is flagged.
        mTipsEndText.setVisibility(View.GONE);
        mCancelOrderLin.setVisibility(View.GONE);
        isConsultaion = true;
        getOrderReceiveRequest("1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops tick callbacks writing to views of a destroyed activity.
        dismissLoading();
        if (countDownTimerUtil != null) {
            countDownTimerUtil.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //  获取处方列表
    private void initPrescriptionListRequest() {
        HashMap<String, Object> map = new HashMap<>();
        // The list is requested by the consultation id, sent as "resource".
        map.put("resource", id);
        HttpImpl.get(Constant.PRESCRIPTION_MEDICINE_LIST)
                .request(new OkHttpBaseRequest(map))
                .build()
                .enqueue(new OkRequestCallback<PrescriptionModel>() {
                    @Override
                    public void onResponse(PrescriptionModel response) {
                        if (response != null && response.getError_code() == 0) {
                            // prescriptionModel is replaced only by a non-empty list; an empty,
                            // failed or erroring reply hides the row but keeps any earlier model.
                            if (response.getData() != null && response.getData().getList().size() > 0) {
                                prescriptionModel = response;
                                mPrescriptionLin.setVisibility(View.VISIBLE);
                            } else {
                                mPrescriptionLin.setVisibility(View.GONE);
                            }
                        } else {
                            mPrescriptionLin.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, e.toString());
                        mPrescriptionLin.setVisibility(View.GONE);
                    }
                });
    }

    /* 开始沟通 */
    private void startAct() {
        // Chat needs a real status and an IM group id; before the first successful fetch, or
        // without a team, the tap does nothing.
        if (!TextUtils.equals(status, ORDER_ERROR) && !TextUtils.isEmpty(imGroupId)) {
            // Statuses "2" and "3" open the live group chat with the order details; any other
            // status opens the read-only chat record.
            if (TextUtils.equals(status, "2") || TextUtils.equals(status, "3")) {  //匹配,进行中
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(2);
                chatInfo.setId(imGroupId);            // 会话 ID
                chatInfo.setChatName(groupName);
                Intent intent = new Intent(ConsultationDetailActivity.this, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.putExtra("teamID", groupId);
                intent.putExtra("isConsultationChat", true);
                intent.putExtra("doctor_name", doctorName);
                intent.putExtra("doctor_avatar", doctorAvatar);
                intent.putExtra("consultation_over_time", deliveredAt);
                intent.putExtra("consultation_status", status);
                intent.putExtra("order_id", id + "");
                startActivity(intent);
            } else {
                Intent intent = new Intent(ConsultationDetailActivity.this, ChatRecordActivity.class);
                intent.putExtra("consultation_status", status);
                intent.putExtra("consultation_team_id", groupId);
                intent.putExtra("doctor_name", doctorName);
                intent.putExtra("patient_gender", patientGender);
                intent.putExtra("doctor_avatar", doctorAvatar);
                intent.putExtra("patient_name", patientName);
                startActivity(intent);
            }
        }
    }

    /* 查看处方 */
    public void startPrescription() {
        if (prescriptionModel != null && prescriptionModel.getData() != null) {
            // One prescription opens its details directly; more than one opens the list screen for
            // this patient and consultation.
            if (prescriptionModel.getData().getList().size() == 1) {
                startActivity(new Intent(this, PrescriptionDetailsActivity.class)
                        .putExtra(CommonIntentDefinition.PRESCRIPT_ID, prescriptionModel.getData().getList().get(0).getId())
                        .putExtra("inquiryId", id));
            } else {
                // 查看处方有多个，跳转处方列表。
                startActivity(new Intent(this, PrescriptionActivity.class)
                        .putExtra(CommonIntentDefinition.PATIENT_ID, userId)
                        .putExtra("fromWhere", "1")
                        .putExtra(CommonIntentDefinition.CONSULTATION_ID, id));
            }
        } else {
            // Reached when no non-empty list has been stored yet.
            ToastUtils.showShort(this, R.string.no_prescription_medication);
        }
    }

    private void setTextWidthSize(TextView textView, String content) {
        // The tip's left margin equals the measured countdown width plus the line layout's left
        // margin minus 1 dp; for example, 120 px text, a 30 px margin and 3 px per dp give 147 px.
        if (!isFirst) {
            isFirst = true;
            LinearLayout.LayoutParams rllp = (LinearLayout.LayoutParams) mLineLayout.getLayoutParams();
            float lineLeftMargin = rllp.leftMargin;
            // The width is measured on the bare countdown text, without the prefix string added
            // below.
            float textWidth = textView.getPaint().measureText(content);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTipsEndText.getLayoutParams();
            layoutParams.leftMargin = (int) textWidth + (int) lineLeftMargin - ScreenUtil.dp2px(this, 1);
            mTipsEndText.setLayoutParams(layoutParams);
        }
        // The text is written to mTimeTitleText whatever view was passed, and toDbc is applied
        // before display.
        mTimeTitleText.setText(getString(R.string.consultation_order_tips) + StringUtils.toDbc(content));
    }

    public void setTitleTimeTips(String status, String endTimes) {
        if (!TextUtils.isEmpty(endTimes)) {
            // Dropping the last three characters removes the trailing ":ss" from a "yyyy-MM-dd
            // HH:mm:ss" value; the first three dash-separated parts are then joined back with "-".
            String substring = endTimes.substring(0, endTimes.length() - 3);
            String[] split = substring.split("-");
            // Status "3" gets the consultation period label before the time; other statuses show
            // the time alone.
            if ("3".equals(status)) {
                mTimeTitleText.setText(getString(R.string.consultation_period) + StringUtils.safeString(split[0]) + "-"
                        + StringUtils.safeString(split[1]) + "-" + StringUtils.safeString(split[2]));
            } else {
                mTimeTitleText.setText(StringUtils.safeString(split[0]) + "-"
                        + StringUtils.safeString(split[1]) + "-" + StringUtils.safeString(split[2]));
            }

        }
    }

    private void showLoading() {
        loadingDialog.show();
    }

    private void dismissLoading() {
        // Nulling the dialog makes later calls do nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}

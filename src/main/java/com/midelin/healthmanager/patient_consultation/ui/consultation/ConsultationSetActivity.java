/*
 * Drives the doctor's consultation-settings screen. It loads the doctor's profile and, when the
 * service flag is on, the newest consultation product record; it also loads the signature audit
 * state. From these results it redraws the status, price and signature sections. Loaded values are
 * kept in fields such as doctorStatus, doctorStatusId and the two prices, copied into
 * SharedPreferencesUtils and handed back to the caller in finish(). Picking a status in
 * DoctorEnquiryStatusDialog posts the new status to the server and broadcasts a
 * RefreshInquiryNumEvent. A new signature goes from DoctorSignatureActivity (request code 10666)
 * through an image upload and an audit submission, after which the profile is reloaded.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.model.DoctorAutioInfoModel;
import com.midelin.healthmanager.model.DoctorBaseInfoModel;
import com.midelin.healthmanager.patient_consultation.event.RefreshInquiryNumEvent;
import com.midelin.healthmanager.patient_consultation.model.ConsultationDoctorInfoModel;
import com.midelin.healthmanager.patient_consultation.model.DoctorSetStatusModel;
import com.midelin.healthmanager.patient_consultation.model.UploadImageModel;
import com.midelin.healthmanager.utils.FileSizeUtil;
import com.midelin.healthmanager.utils.GlideUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.view.dialog.DoctorEnquiryStatusDialog;
import com.midelin.healthmanager.view.dialog.SignatureModifyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通图文问诊
 */

public class ConsultationSetActivity extends BaseActivity implements DoctorEnquiryStatusDialog.OnDoctorStatusClickListener {
    /**
     * Fully qualified class name, used as the log tag when a status change fails.
     */
    private final String TAG = getClass().getName();
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status_type)
    TextView tvStatusType;
    @BindView(R.id.iv_status_right)
    ImageView iv_status_right;

    @BindView(R.id.rl_status_layout)
    RelativeLayout rl_status_layout;
    @BindView(R.id.tv_price_present)
    TextView tv_price_present;
    @BindView(R.id.tv_patient_price)
    TextView tv_patient_price;
    @BindView(R.id.tv_part_price)
    TextView tv_part_price;
    @BindView(R.id.tv_patient_price_money)
    TextView tv_patient_price_money;
    @BindView(R.id.tv_doctor_price)
    TextView tv_doctor_price;
    @BindView(R.id.tv_doctor_price_money)
    TextView tv_doctor_price_money;
    @BindView(R.id.tv_set_price)
    TextView tv_set_price;
    @BindView(R.id.iv_signature)
    ImageView iv_signature;
    @BindView(R.id.bt_signature)
    Button bt_signature;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.iv_new_signature)
    ImageView iv_new_signature;
    @BindView(R.id.iv_signature_status)
    ImageView iv_signature_status;
    @BindView(R.id.bt_new_signature)
    Button bt_new_signature;
    @BindView(R.id.rf_layout)
    SmartRefreshLayout rf_layout;


    /**
     * Created in initView before initData starts any request, so changeDoctorsStatus can call
     * setStatus on it whenever a response arrives. The dialog reports the user's choice back
     * through onStatus.
     */
    private DoctorEnquiryStatusDialog doctorEnquiryStatusDialog;
    private String doctorId;
    /**
     * Id of the consultation product record whose status is switched. It is filled from the newest
     * record or from a status-change response and is null until then.
     */
    private String doctorStatusId;
    /**
     * Status string of that record. In the NOR_MAL layout "1" shows as 接诊中 and any other value as
     * 暂停接诊; requestSetProduct also compares against it to skip a change that would do nothing.
     */
    private String doctorStatus;
    /**
     * After loading, only "1" selects the NOR_MAL layout; any other value, including null, selects
     * TIME_OUT.
     */
    private String valuationMethod;
    private String doctorType;
    private String doctorPrice;
    /**
     * Display price: the server string divided by 100, so "1500" becomes 15.0 and is shown as "
     * ¥15.0". It stays 0.0 until a record is loaded.
     */
    double dPrice;
    private String patientPrice;
    /**
     * Same divide-by-100 conversion for the patient's price, shown in tv_patient_price_money.
     */
    double pPrice;
    private String doctorFlag;
    private SignatureModifyDialog signatureModifyDialog;
    private int type = 0;

    /**
     * The three view-state codes are compared only with each other inside setViewShow, so any
     * distinct values work.
     */
    private static final int TIME_OUT = 22;
    private static final int NOR_MAL = 33;
    private static final int NOT_OPEN = 11;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consultation_set;
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.consultation_set);
        doctorEnquiryStatusDialog = new DoctorEnquiryStatusDialog(this, R.style.MyDialog, this);
        // Pull-to-refresh and load-more are both off; data is reloaded only through code paths
        // such as setDoctorAudit.
        rf_layout.setEnableRefresh(false);
        rf_layout.setEnableLoadMore(false);
        // Listeners are attached and both dialogs exist before initData starts the first request.
        initListener();
        initData();
    }

    private void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden finish(), so the current status and id are returned
                // to the caller.
                finish();
            }
        });

        // setViewShow disables this row in the NOT_OPEN and TIME_OUT states, so the status dialog
        // can only open in the NOR_MAL layout.
        rl_status_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doctorEnquiryStatusDialog.show();
            }
        });

        bt_signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = bt_signature.getText().equals("添加") ? 1 : 0;

                // The label set by setViewShow picks the path. 添加 (NOT_OPEN state) opens the
                // signature screen directly; any other label, such as 修改 after NOR_MAL, asks for
                // confirmation first. TIME_OUT leaves the label as it was.
                if (TextUtils.equals("添加", bt_signature.getText())) {
                    startDoctorSignatureActivity();
                } else {
                    // The dialog is assigned further down in initListener; this works because the
                    // field is read only when the button is clicked.
                    signatureModifyDialog.show();
                }
            }
        });
        // This button is visible only while an audit record is pending or rejected. It always
        // opens the signature screen without confirmation.
        bt_new_signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;

                startDoctorSignatureActivity();
            }
        });

        // okButtonClick closes the dialog and then opens the signature screen; cancel only closes
        // it.
        signatureModifyDialog = new SignatureModifyDialog(this, R.style.MyDialog, new SignatureModifyDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick() {
                signatureModifyDialog.dismiss();

                // 点击修改签名
                startDoctorSignatureActivity();
            }

            @Override
            public void cancelButtonClick() {
                signatureModifyDialog.dismiss();
            }
        });
    }

    private void initData() {
        // Preloads the id from preferences; getDoctorBaseInfo later overwrites it with the
        // server's doctor_id.
        doctorId = SharedPreferencesUtils.getInstance().getString("uid");
        getDoctorBaseInfo();
    }

    /**
     * 根据问诊状态刷新页面
     */
    private void setViewShow(int type) {
        // Each branch sets the visibility of the status and price rows. NOT_OPEN and TIME_OUT hide
        // the price figures, show tv_set_price and disable the status row; NOR_MAL shows the
        // prices and enables the row again. The branches also differ in status text and colour,
        // the divider line and the signature button label. An unknown code changes nothing.
        if (type == NOT_OPEN) {
            tvStatusType.setText("已关闭");
            tvStatusType.setTextColor(Color.parseColor("#333333"));
            iv_status_right.setVisibility(View.INVISIBLE);

            tv_price_present.setVisibility(View.INVISIBLE);
            tv_patient_price.setVisibility(View.INVISIBLE);
            tv_part_price.setVisibility(View.INVISIBLE);
            tv_patient_price_money.setVisibility(View.INVISIBLE);
            tv_doctor_price.setVisibility(View.INVISIBLE);
            tv_doctor_price_money.setVisibility(View.INVISIBLE);

            tv_set_price.setVisibility(View.VISIBLE);
            rl_status_layout.setEnabled(false);
            findViewById(R.id.rl_price_layout).setVisibility(View.VISIBLE);
            iv_signature.setVisibility(View.VISIBLE);

            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            bt_signature.setText("添加");
        } else if (type == TIME_OUT) {
            tvStatusType.setText("已暂停，请先设置价格");
            tvStatusType.setTextColor(Color.parseColor("#FA5050"));
            iv_status_right.setVisibility(View.INVISIBLE);

            tv_price_present.setVisibility(View.INVISIBLE);
            tv_patient_price.setVisibility(View.INVISIBLE);
            tv_part_price.setVisibility(View.INVISIBLE);
            tv_patient_price_money.setVisibility(View.INVISIBLE);
            tv_doctor_price.setVisibility(View.INVISIBLE);
            tv_doctor_price_money.setVisibility(View.INVISIBLE);

            tv_set_price.setVisibility(View.VISIBLE);
            rl_status_layout.setEnabled(false);
            findViewById(R.id.rl_price_layout).setVisibility(View.VISIBLE);
            iv_signature.setVisibility(View.VISIBLE);
            findViewById(R.id.view_line).setVisibility(View.GONE);
        } else if (type == NOR_MAL) {
            // Reads the doctorStatus field, so it must be set before this branch runs, as
            // changeDoctorsStatus and requestDoctorConsultationInfo do.
            if (TextUtils.equals("1", doctorStatus)) {
                tvStatusType.setText("接诊中");
            } else {
                tvStatusType.setText("暂停接诊");
            }
            tvStatusType.setTextColor(Color.parseColor("#333333"));
            iv_status_right.setVisibility(View.VISIBLE);

            tv_price_present.setVisibility(View.VISIBLE);
            tv_patient_price.setVisibility(View.VISIBLE);
            tv_part_price.setVisibility(View.VISIBLE);
            tv_patient_price_money.setVisibility(View.VISIBLE);
            tv_doctor_price.setVisibility(View.VISIBLE);
            tv_doctor_price_money.setVisibility(View.VISIBLE);

            tv_set_price.setVisibility(View.GONE);
            // Doubles are joined with Java's default formatting: 15.0 appears as " ¥15.0" and 15.5
            // as " ¥15.5".
            tv_patient_price_money.setText(" ¥" + pPrice);
            tv_doctor_price_money.setText(" ¥" + dPrice);
            rl_status_layout.setEnabled(true);
            findViewById(R.id.rl_price_layout).setVisibility(View.VISIBLE);
            iv_signature.setVisibility(View.VISIBLE);
            findViewById(R.id.view_line).setVisibility(View.GONE);

            bt_signature.setText("修改");
        }
    }

    /**
     * true shows the pending or rejected signature block with its resubmit button and hides
     * bt_signature. false does the reverse, leaving bt_signature as the only signature action.
     */
    private void setNewSignatureView(boolean isShow) {
        findViewById(R.id.tv_new_signature).setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Reads back the visibility just set, so bt_signature is always the opposite of the
        // new-signature label.
        if (findViewById(R.id.tv_new_signature).getVisibility() == View.VISIBLE) {
            bt_signature.setVisibility(View.GONE);
        } else {
            bt_signature.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.lin_new_signature).setVisibility(isShow ? View.VISIBLE : View.GONE);
        iv_signature_status.setVisibility(isShow ? View.VISIBLE : View.GONE);
        findViewById(R.id.lin_new_signature).setVisibility(isShow ? View.VISIBLE : View.GONE);
        findViewById(R.id.bt_new_signature).setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The divider follows the flag here and overrides what setViewShow chose; whichever of the
        // two runs last decides it, since both are reached from separate requests.
        findViewById(R.id.view_line).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void startDoctorSignatureActivity() {
        Intent intent = new Intent(this,DoctorSignatureActivity.class);
        // The extra marks this screen as the caller. Request code 10666 is matched in
        // onActivityResult, which uploads the returned file.
        intent.putExtra("doctorSignForm","1");//1为开通问诊设置界面启动
        startActivityForResult(intent,10666);
    }

    private void changeDoctorsStatus() {
        // Always switches to the NOR_MAL layout, even when the caller then switches to TIME_OUT.
        // It syncs the dialog before broadcasting.
        setViewShow(NOR_MAL);

        doctorEnquiryStatusDialog.setStatus(doctorStatus);

        /**
         * 通知刷新问诊状态
         */
        RefreshInquiryNumEvent event = new RefreshInquiryNumEvent(null, null, doctorStatus);
        event.isRefresh = true;
        // Posted on the default EventBus with only the status set and isRefresh true, so
        // subscribers need no reference to this screen.
        EventBus.getDefault().post(event);
    }

    @Override
    public void onStatus(int closePos) {
        // The position chosen in the dialog is sent directly as the new status value; position 1
        // requests status "1".
        requestSetProduct(closePos);
    }

    @Override
    public void finish() {
        // Reuses the launching intent as the result; both values may still be null if no record
        // was loaded before leaving.
        Intent intent = getIntent();
        intent.putExtra("doctorStatusId", doctorStatusId);
        intent.putExtra("doctorStatus", doctorStatus);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 10666:
                // The doctorSignUri path is read only on RESULT_OK; a cancelled signature screen
                // changes nothing.
                if (resultCode == RESULT_OK) {
                    String doctorSignUri = data.getStringExtra("doctorSignUri");
                    uploadImage(new File(doctorSignUri));
                }

                break;
        }
    }

    /**
     * 请求医生信息
     */
    public void getDoctorBaseInfo() {
        // Entry point for all loading, called from initData and again after a successful audit
        // submission. Error code 0 fills the signature image and, when the service flag is set,
        // chains to requestDoctorConsultationInfo. Code 1003 shows the closed layout, and other
        // codes show the network-anomaly toast.
        HttpImpl.get()
                .url(Constant.GET_DOCTOR_BASE_INFO)
                .request(new OkHttpBaseRequest(new HashMap<String, Object>()))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<DoctorBaseInfoModel>() {
                    @Override
                    public void onResponse(DoctorBaseInfoModel response) {

                        // Assigned only on error code 0; on any other code the initial value is
                        // what gets cached below.
                        String doctor_version = "";
                        if (response.getError_code() == 0) {
                            doctor_version = response.getData().getDoctor_version();
                            doctorId = response.getData().getDoctor_id();

                            // Without a signature URL the whole lin_content block is hidden;
                            // otherwise GlideUtils loads the current signature into iv_signature.
                            if (TextUtils.isEmpty(response.getData().getDoctor_sign_url())) {
                                findViewById(R.id.lin_content).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.lin_content).setVisibility(View.VISIBLE);
                                GlideUtils.showImg(ConsultationSetActivity.this, iv_signature, response.getData().getDoctor_sign_url());
                            }

                            if (response.getData().getDoctor_flag_info().isIs_dr_service()) {//如果开通了图文问诊
                                requestDoctorConsultationInfo();
                            } else {
                                setViewShow(NOT_OPEN);
                            }
                        } else if (response.getError_code() == 1003) {
                            setViewShow(NOT_OPEN);
                        } else {
                            ToastUtil.toastShortMessage(getResources().getString(R.string.network_anomaly));
                        }
                        /**
                         * 缓存版本
                         */
                        SharedPreferencesUtils.getInstance().putString("doctor_version", doctor_version);

                        // The audit state is fetched after every response from this request,
                        // whatever its error code. After a network error (onError) the version
                        // is not cached, but the audit state is still fetched.
                        getDoctorAudioInfo();
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.toastShortMessage(getResources().getString(R.string.network_anomaly));
                        getDoctorAudioInfo();
                    }
                });
    }

    /**
     * 获取问诊设置状态
     */
    private void requestDoctorConsultationInfo() {
        Map<String, Object> params = new HashMap<>();
        // Uses the user id from BizSharedPreferencesUtils rather than the doctorId field. With
        // order_way desc and page_size 1 only one record is requested, and only entry 0 is read
        // below.
        params.put("doctor_id", BizSharedPreferencesUtils.getUserId());
        params.put("order_way", "desc");
        params.put("page_size", "1");

        HttpImpl.get(Constant.GET_DOCTOR_CONSULTATION_LIST)
                .bind(this)
                .request(new OkHttpBaseRequest(params))
                .enqueue(new OkRequestCallback<ConsultationDoctorInfoModel>() {
                    @Override
                    public void onResponse(ConsultationDoctorInfoModel response) {
                        // Code 0 with null data falls through to the toast branch. Code 0 with an
                        // empty list updates nothing and shows no message.
                        if (response.getError_code() == 0 && response.getData() != null) {
                            if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                                // Every field comes from the same first record; status, id and
                                // type are also persisted under matching preference keys.
                                doctorStatus = response.getData().getList().get(0).getStatus();
                                doctorStatusId = response.getData().getList().get(0).getId();
                                doctorType = response.getData().getList().get(0).getType();
                                doctorPrice = response.getData().getList().get(0).getDoctor_price();
                                // parseDouble needs a numeric string; "1500" gives 1500.0, then
                                // 15.0 after dividing by 100.
                                dPrice = Double.parseDouble(doctorPrice) / 100;

                                patientPrice = response.getData().getList().get(0).getPrice();
                                pPrice = Double.parseDouble(patientPrice) / 100;

                                doctorFlag = response.getData().getList().get(0).getFlag();

                                valuationMethod = response.getData().getList().get(0).getValuation_method();

                                SharedPreferencesUtils.getInstance().putString("doctorStatus", doctorStatus);
                                SharedPreferencesUtils.getInstance().putString("doctorStatusId", doctorStatusId);
                                SharedPreferencesUtils.getInstance().putString("doctorType", doctorType);

                                // Must run after the fields above are set, since it reads
                                // doctorStatus. Its NOR_MAL layout is then replaced by TIME_OUT
                                // when valuationMethod is not "1".
                                changeDoctorsStatus();

                                if (TextUtils.equals("1", valuationMethod)) {

                                    setViewShow(NOR_MAL);
                                } else {
                                    setViewShow(TIME_OUT);
                                }
                            }
                        } else if (response.getError_code() == 1003) {
                            setViewShow(NOT_OPEN);

                        } else {
                            ToastUtil.toastShortMessage(getResources().getString(R.string.network_anomaly));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.toastShortMessage(getResources().getString(R.string.network_anomaly));
                    }
                });
    }

    /**
     * 问诊 开关
     *
     * @param isOpen
     */
    private void requestSetProduct(int isOpen) {
        // Skips the request when the chosen status already matches: doctorStatus "0" and isOpen 0
        // compare equal as strings. A null doctorStatus never matches, so the request is still
        // sent with whatever doctorStatusId holds.
        if (TextUtils.equals(doctorStatus, isOpen + "")) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("id", doctorStatusId);
        // status is sent as an int, while the response returns it as a string that replaces
        // doctorStatus.
        params.put("status", isOpen);

        HttpImpl.postParams(Constant.SET_SERVICE_PRODUCT)
                .bind(this)
                .request(new OkHttpBaseRequest(params))
                .enqueue(new OkRequestCallback<DoctorSetStatusModel>() {
                    @Override
                    public void onResponse(DoctorSetStatusModel response) {

                        if (response.getError_code() == 0 && response.getData() != null) {
                            // The server-confirmed values, not the requested ones, are persisted
                            // and stored in the fields before the view refreshes.
                            SharedPreferencesUtils.getInstance().putString("doctorStatus", response.getData().getStatus());
                            SharedPreferencesUtils.getInstance().putString("doctorStatusId", response.getData().getId());
                            doctorStatus = response.getData().getStatus();
                            doctorStatusId = response.getData().getId();

                            changeDoctorsStatus();
                            Toast.makeText(baseActivity, "保存成功", Toast.LENGTH_SHORT).show();
                        } else {
                            ToastUtil.toastShortMessage(getResources().getString(R.string.network_anomaly));
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        // A failure is only logged: no toast is shown and the fields keep the
                        // previous status.
                        Log.e(TAG, "更换医生问诊状态失败：" + e.toString());
                    }
                });
    }

    /**
     * 签名审核
     */
    private void getDoctorAudioInfo() {
        // Sends the same type value "3" that setDoctorAudit submits with a new signature.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "3");

        HttpImpl.get()
                .url(Constant.GET_DOCTOR_AUDIT_INFO)
                .request(new OkHttpBaseRequest(params))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<DoctorAutioInfoModel>() {
                    @Override
                    public void onResponse(DoctorAutioInfoModel response) {
                        if (response.getError_code() == 0) {
                            String status = response.getData().getStatus();
                            // Status "0" shows icon_signature_verify with the submitted image, and
                            // "2" shows tvReason with icon_signature_no_verify. Every other
                            // status, and error 1003, hides the new-signature block and brings
                            // back bt_signature.
                            if (TextUtils.equals("0", status)) {
                                tvReason.setVisibility(View.GONE);

                                iv_signature_status.setImageResource(R.mipmap.icon_signature_verify);
                                setNewSignatureView(true);
                                GlideUtils.showImg(ConsultationSetActivity.this, iv_new_signature, response.getData().getSign_img());
                            } else if (TextUtils.equals("2", status)) {
                                tvReason.setVisibility(View.VISIBLE);
                                tvReason.setText("原因：" + response.getData().getReason());
                                iv_signature_status.setImageResource(R.mipmap.icon_signature_no_verify);
                                setNewSignatureView(true);
                                GlideUtils.showImg(ConsultationSetActivity.this, iv_new_signature, response.getData().getSign_img());
                            } else {
                                tvReason.setVisibility(View.GONE);
                                setNewSignatureView(false);
                            }
                        } else if (response.getError_code() == 1003) {
                            tvReason.setVisibility(View.GONE);
                            setNewSignatureView(false);
                        } else {
                            ToastUtil.toastShortMessage(getResources().getString(R.string.network_anomaly));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Unlike the other requests, a failure here shows the exception text
                        // rather than the network-anomaly string.
                        ToastUtil.toastShortMessage(e.toString());
                    }
                });
    }


    private void uploadImage(File file) {
        if (file == null) {
            ToastUtil.toastShortMessage("文件不存在");
            return;
        }

        // The file goes both into the parameter map and into enqueueUploadFile under the same
        // field name, image; the other three fields are fixed values sent with every upload.
        Map<String, Object> map = new HashMap<>();
        map.put("image", file);
        map.put("type", 26);
        map.put("is_store", 1);
        map.put("resource_type", 1);

        HttpImpl.postForm()
                .url(Constant.IMAGE_UPLOAD)
                .request(new OkHttpBaseRequest(map))
                .load(DefLoad.use(this))
                .build()
                .enqueueUploadFile(new File[]{file}, new String[]{"image"}, new OkRequestCallback<UploadImageModel>() {
                    @Override
                    public void onResponse(UploadImageModel response) {
                        if (response.getError_code() == 0 && response.getData() != null) {
                            // Shows the uploaded image right away from its returned src, before
                            // the audit is submitted. The audit call receives the image id, not
                            // the URL.
                            GlideUtils.showImg(ConsultationSetActivity.this, iv_new_signature, response.getData().getSrc());
                            setDoctorAudit(response.getData().getId());

                            if (file != null) {
                                // The local signature file is removed only after a successful
                                // upload; on failure it stays on disk and the user is asked to
                                // retry.
                                FileSizeUtil.delete(file.getPath());
                            }
                        } else {
                            ToastUtil.toastShortMessage(getResources().getString(R.string.network_anomaly));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.toastShortMessage("签名上传失败，请重试");

                    }
                }, null);

    }

    private void setDoctorAudit(String id) {
        Map<String, Object> params = new HashMap<>();
        // Takes user_id from the "uid" preference rather than the doctorId field, which
        // getDoctorBaseInfo may have replaced.
        params.put("user_id", SharedPreferencesUtils.getInstance().getString("uid"));
        params.put("sign_img", id);
        params.put("type", "3");

        HttpImpl.postForm()
                .url(Constant.SET_DOCTOR_AUDIT)
                .request(new OkHttpBaseRequest(params))
                .load(DefLoad.use(this))
                .build()
                .enqueue(new OkRequestCallback<DoctorAutioInfoModel>() {
                    @Override
                    public void onResponse(DoctorAutioInfoModel response) {
                        if (response.getError_code() == 0) {
                            // Reloading the profile refreshes the current signature and, through
                            // getDoctorBaseInfo, the audit block, so the new submission appears
                            // with its audit status.
                            getDoctorBaseInfo();
                            GlideUtils.showImg(ConsultationSetActivity.this, iv_new_signature, response.getData().getSign_img());
                        } else if (response.getError_code() == 1003) {
                            // Code 1003 tells the user no record was submitted and hides the
                            // new-signature block.
                            ToastUtil.toastShortMessage("没有提交过记录");

                            setNewSignatureView(false);
                        } else {
                            ToastUtil.toastShortMessage(getResources().getString(R.string.network_anomaly));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.toastShortMessage("错误");
                    }
                });
    }
}

/*
 * Lets the user choose a reason for refusing a consultation order and sends that reason to the
 * server. initView first reads the order id and an optional chat context from the launching intent
 * and builds the reason list, then attaches the click handlers. The confirm button takes the
 * chosen text from the adapter and, if it is non-empty, requests the refusal for this order id.
 * When the server answers with error code 0, the screen may reopen the chat record, notifies the
 * Flutter side and EventBus subscribers, and closes itself. Otherwise it shows a toast.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.RefreshInquiryEvent;
import com.midelin.healthmanager.patient_consultation.CommonIntentDefinition;
import com.midelin.healthmanager.patient_consultation.model.InquiryOrderMode;
import com.midelin.healthmanager.patient_consultation.ui.adapter.ConversationRefuseAdapter;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.ui.ChatRecordActivity;
import com.midelin.healthmanager.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ConsultationRefuseActivity extends BaseActivity {


    @BindView(R.id.bt_ok)
    TextView btOk;
    private String id;


    @BindView(R.id.rv_refuse)
    RecyclerView refuseRecyclerView;
    private ConversationRefuseAdapter conversationRefuseAdapter;
    private String name;
    private String teamID;
    private String status;
    private String patientGender;
    private String avatar;
    private String patientName;
    /**
     * Comes from the "isConsultationChat" extra and defaults to false. Only when it is true are
     * the doctor, team and patient fields below filled and later passed on to the chat record
     * screen. When it is false they stay null.
     */
    private boolean isChatFrom;

    @Override
    protected void initView() {
        // initData must run first because it creates conversationRefuseAdapter, which the confirm
        // click handler reads.
        initData();
        initListener();
    }

    @Override
    protected void styleBar() {
        immersionBar.barColor(R.color.color_ff3f3f3).init();
        super.styleBar();
    }

    private void initData() {
        // If the extra is absent, id is null and is still sent as the "id" parameter.
        id = getIntent().getStringExtra(CommonIntentDefinition.ID);
        isChatFrom = getIntent().getBooleanExtra("isConsultationChat", false);
        if (isChatFrom) {
            name = getIntent().getStringExtra("doctor_name");
            teamID = getIntent().getStringExtra("consultation_team_id");
            status = getIntent().getStringExtra("consultation_status");
            patientGender = getIntent().getStringExtra("patient_gender");
            avatar = getIntent().getStringExtra("doctor_avatar");
            patientName = getIntent().getStringExtra("patient_name");
        }
        refuseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        conversationRefuseAdapter = new ConversationRefuseAdapter(this);
        refuseRecyclerView.setAdapter(conversationRefuseAdapter);
    }


    public void initListener() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty reason makes the click do nothing, with no message to the user.
                String refuseMessage = conversationRefuseAdapter.getRefuseMessage();
                if (!TextUtils.isEmpty(refuseMessage)) {
                    orderRefused(refuseMessage);
                }

            }
        });
    }

    private void orderRefused(String message) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("refused_reason", message);
        // The order id and the reason text travel as request parameters. The typed callback
        // receives the parsed InquiryOrderMode or an exception.
        HttpImpl.get(Constant.DRSERVICE_GET_REFUSED_ORDER)
                .bind(this)
                .load(DefLoad.use(this))
                .request(new OkHttpBaseRequest(params))
                .enqueue(new OkRequestCallback<InquiryOrderMode>() {
                    @Override
                    public void onResponse(InquiryOrderMode response) {
                        // Zero is the only code treated as success. Any other code shows the
                        // server's own error_msg.
                        if (response.getError_code() == 0) {
                            if (isChatFrom) {
                                Intent intent = new Intent(ConsultationRefuseActivity.this, ChatRecordActivity.class);
                                // The status passed on is always the literal "4", not the status
                                // extra read in initData.
                                intent.putExtra("consultation_status", "4");
                                intent.putExtra("consultation_team_id", teamID);
                                intent.putExtra("doctor_name", name);
                                intent.putExtra("patient_gender", patientGender);
                                intent.putExtra("doctor_avatar", avatar);
                                intent.putExtra("patient_name", patientName);
                                startActivity(intent);
                            }
                            // This map is a new one that shadows the request parameters. It
                            // carries a string count of "-1" for the Flutter
                            // "updateInquiryWaitingCount" event.
                            HashMap<String, String> params = new HashMap<>();
                            params.put("count", "-1");
                            FlutterBoostPlugin.singleton().sendEvent("updateInquiryWaitingCount", params);
                            RefreshInquiryEvent refreshInquiryEvent = new RefreshInquiryEvent();
                            // Subscribers to RefreshInquiryEvent receive eventType 1 from this
                            // screen.
                            refreshInquiryEvent.eventType = 1;
                            EventBus.getDefault().post(refreshInquiryEvent);
                            // Finishing after startActivity means Back from the chat record does
                            // not return to this refusal screen.
                            finish();
                        } else {
                            ToastUtils.showShort(ConsultationRefuseActivity.this, response.getError_msg());
                        }

                    }

                    @Override
                    public void onError(Exception exception) {
                        // Any exception, not a server error code, shows this fixed message. The
                        // screen stays open so the user can try again.
                        ToastUtils.showShort(ConsultationRefuseActivity.this, getString(R.string.consultation_refuse_fail));

                    }


                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consultation_refuse;
    }
}

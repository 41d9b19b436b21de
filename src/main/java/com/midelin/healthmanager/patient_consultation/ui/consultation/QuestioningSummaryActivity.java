/*
 * Collects a doctor's written summary for one consultation order and submits it to the server. The
 * order id, an optional existing summary and a flag saying whether the page was opened from the
 * consultation chat all come from the launching intent. Pressing the submit button sends the id
 * and any non-empty text. On success it optionally opens the consultation detail page, broadcasts
 * a refresh event and closes. The back control closes at once unless submit has been pressed, in
 * which case a confirmation dialog decides.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.RefreshInquiryEvent;
import com.midelin.healthmanager.patient_consultation.CommonIntentDefinition;
import com.midelin.healthmanager.patient_consultation.model.InquiryOrderMode;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.MediumBoldTextView;
import com.midelin.healthmanager.view.dialog.SummaryMessageDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 问诊总结
 */
public class QuestioningSummaryActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.tv_title)
    MediumBoldTextView tvTitle;

    @BindView(R.id.edit_tips)
    EditText mEditTips;

    @BindView(R.id.consultation_sum_button)
    Button mInquirySummaryButton;
    private SummaryMessageDialog confirmCancelDialog;
    String id, content;

    private boolean isChatFrom;
    String reason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questioning_summary;
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.consultation_summary);
        // Intent extras must be read first, because the content check just below depends on them.
        getIntentData();
        initListener();
        // A passed-in summary is shown in the text box, and the submit button is hidden so the
        // order is not submitted again from this page.
        if(content !=null){
            mEditTips.setText(content);
            mInquirySummaryButton.setVisibility(View.GONE);
        }
    }

    void initListener() {
        llBack.setOnClickListener(this);
        mInquirySummaryButton.setOnClickListener(this);
        // The dialog is built once and reused. OK dismisses it and closes the page, while cancel
        // only dismisses it.
        if (confirmCancelDialog == null) {
            confirmCancelDialog = new SummaryMessageDialog(QuestioningSummaryActivity.this, R.style.MyDialog);
            confirmCancelDialog.setOnButtonClickListener(new SummaryMessageDialog.OnDialogButtonClickListener() {
                @Override
                public void okButtonClick() {
                    confirmCancelDialog.dismiss();
                    finish();
                }

                @Override
                public void cancelButtonClick() {
                    confirmCancelDialog.dismiss();
                }
            });
        }
    }

    public void getIntentData() {
        Intent intent = getIntent();
        id = intent.getStringExtra(CommonIntentDefinition.ID);
        // Defaults to false when the extra is absent; only true leads to the detail page after a
        // successful submit.
        isChatFrom = intent.getBooleanExtra("isConsultationChat", false);
        Log.e(TAG, "isChatFrom:" + isChatFrom);
        content = intent.getStringExtra(CommonIntentDefinition.CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consultation_sum_button:
                // This is the only place reason is assigned. Even empty text gives "" rather than
                // null, so any press of submit makes the back control ask for confirmation.
                reason = mEditTips.getText().toString();
                finishOrder(id);
                break;
            case R.id.ll_back:
                //页面信息返回处理

                if (reason == null) {
                    // reason is still null here, meaning submit was never pressed, so the page
                    // closes without asking.
                    finish();
                } else {
                    confirmCancelDialog.show();
                }
                break;
        }
    }


    private void finishOrder(String id) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        // When the text is empty, only the id is sent and the sumup key is left out of the
        // request.
        if (!TextUtils.isEmpty(reason)) {
            map.put("sumup", reason);
        }

        // The id and optional summary are posted asynchronously to the delivered-order endpoint.
        // The parsed result arrives in one of the two callbacks below.
        HttpImpl.get(Constant.DELIVERED_ORDER).bind(this).load(DefLoad.use(this))
                .request(new OkHttpBaseRequest(map))
                .enqueue(new OkRequestCallback<InquiryOrderMode>() {

                    @Override
                    public void onError(Exception e) {
                        // Falls back to the exception's toString when it has no message, so the
                        // toast never shows null.
                        ToastUtils.showShort(QuestioningSummaryActivity.this, e.getMessage() != null ? e.getMessage() : e.toString());

                    }

                    @Override
                    public void onResponse(InquiryOrderMode mode) {
                        // An error_code of 0 means success. Any other code shows the server's
                        // message and keeps the page open so the user can try again.
                        if (mode.getError_code() == 0) {
                            //isChatFrom 会诊聊天页面
                            Log.e(TAG, "finishOrder:" + isChatFrom);
                            if (isChatFrom) {
                                // The order number is sent as an empty string, so the detail page
                                // has only the id to go on.
                                Intent intent = new Intent(QuestioningSummaryActivity.this, ConsultationDetailActivity.class);
                                intent.putExtra(CommonIntentDefinition.ID, id);
                                intent.putExtra(CommonIntentDefinition.ORDER_NO, "");
                                startActivity(intent);
                            }
                            // The event is posted with type 1 before finish, so subscribers can
                            // refresh their inquiry data.
                            RefreshInquiryEvent event = new RefreshInquiryEvent();
                            event.eventType = 1;
                            EventBus.getDefault().post(event);
                            finish();
                        }
                        else {
                            ToastUtils.showShort(QuestioningSummaryActivity.this, mode.getError_msg());
                        }
                    }
                });
    }
}

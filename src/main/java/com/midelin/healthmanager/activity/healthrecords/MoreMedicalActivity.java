/*
 * Edits the free-text answer of the other-medical-history question. The "qId" and "aId" intent
 * extras select the question and the answer slot, the user's saved text is loaded into the edit
 * box, and saving posts the text back. originContent keeps the loaded text, so leaving without
 * changes skips the confirm dialog. A successful save returns result code 1002 and closes the
 * screen.
 */
package com.midelin.healthmanager.activity.healthrecords;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.google.gson.Gson;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.model.healthrecords.HealthRecordsAnswerModel;
import com.midelin.healthmanager.model.healthrecords.OperateResultModel;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.dialog.ConfirmCancelDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreMedicalActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.et_content)
    EditText etContent;

    private String qId;
    /**
     * Answer id under which the text is stored inside the posted JSON. It is required together
     * with qId.
     */
    private String aId;

    private ConfirmCancelDialog confirmCancelDialog;

    /**
     * Trimmed text last loaded from the server, or empty when none was found. It is compared with
     * the trimmed edit box when the user goes back.
     */
    private String originContent = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_medical;
    }

    @Override
    protected void initView() {
        qId = getIntent().getStringExtra("qId");
        aId = getIntent().getStringExtra("aId");
        // Both ids are needed to build the saved answer, so the screen closes before any setup or
        // request if either one is missing.
        if (TextUtils.isEmpty(qId) || TextUtils.isEmpty(aId)) {
            finish();
            return;
        }

        tvTitle.setText("其他病史");
        tvRighttitle.setText("保存");
        tvRighttitle.setTextColor(ContextCompat.getColor(this, R.color.colorLoginBtn));
        tvRighttitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));

        llBack.setOnClickListener(this);
        tvRighttitle.setOnClickListener(this);

        etContent.clearFocus();

        initCommonAnswers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (confirmCancelDialog != null) {
            confirmCancelDialog.dismiss();
            confirmCancelDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The box is read and trimmed once for both buttons, so input made only of whitespace
        // counts as empty and matches an empty baseline.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        switch (v.getId()) {
            case R.id.ll_back:
                // For example, loaded text "headache" and box text "headache " trim to the same
                // value, so the screen closes without asking.
                if (content.equals(originContent)) {
                    finish();
                    return;
                }
                if (confirmCancelDialog == null) {
                    confirmCancelDialog = new ConfirmCancelDialog(this, R.style.MyDialog);
                    confirmCancelDialog.setOnButtonClickListener(new ConfirmCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void okButtonClick() {
                            confirmCancelDialog.dismiss();
                            // The box is read again when OK is pressed, because this listener is
                            // created once and reused across later back presses.
                            saveAnswer(etContent.getText().toString().trim());
                        }

                        @Override
                        public void cancelButtonClick() {
                            confirmCancelDialog.dismiss();
                            finish();
                        }
                    });
                }
                confirmCancelDialog.show();
                break;
            case R.id.tv_righttitle:
                saveAnswer(content);
                break;
        }
    }

    /**
     * There is no empty check here, so an empty box is posted as the JSON string "". For example,
     * qId 20, aId 5 and the text a"b give {"20": {"5":"a\"b"}}.
     */
    private void saveAnswer(String content) {
        StringBuilder builder = new StringBuilder();
        // The typed text is written as an escaped JSON string
        builder.append(String.format("{\"%s\": {\"%s\":%s}}", qId, aId, new Gson().toJson(content)));
        String json = builder.toString();
        requestEditChooseAnswer(json);
    }

    private void requestEditChooseAnswer(String answer) {
        Map<String, Object> params = new HashMap<>();
        params.put("que_id", HealthRecordsActivity.MEDICAL_QUESTION_ID);
        params.put("q_id", qId);
        params.put("answer", answer);
        HttpImpl.postParams()
                .url(Constant.SET_ANSWER)
                .request(new OkHttpBaseRequest(params)).build().enqueue(new OkRequestCallback<OperateResultModel>() {
            @Override
            public void onResponse(OperateResultModel operateResultModel) {
                if (operateResultModel.error_code == 0) {
                    // Tells the caller that the answer was saved
                    setResult(1002);
                    finish();
                } else {
                    // On a server error the screen stays open with the text intact, so the user
                    // can try again.
                    ToastUtils.showShort(baseActivity, operateResultModel.error_msg);
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(baseActivity, "请检查网络连接");
            }
        });
    }

    private void initCommonAnswers() {
        Map<String, Object> params = new HashMap<>();
        params.put("que_id", HealthRecordsActivity.MEDICAL_QUESTION_ID);
        HttpImpl.get()
                .url(Constant.GET_MY_ANSWER)
                .request(new OkHttpBaseRequest(params))
                .load(null)
                .build().enqueue(new OkRequestCallback<HealthRecordsAnswerModel>() {
            @Override
            public void onResponse(HealthRecordsAnswerModel answerModel) {
                switch (answerModel.getError_code()) {
                    case 0:
                        HealthRecordsAnswerModel.DataBean dataBean = answerModel.getData();
                        List<HealthRecordsAnswerModel.DataBean.AnswersFormatBean> answersFormatBeanList = dataBean.getAnswers_format();
                        if (answersFormatBeanList != null && answersFormatBeanList.size() > 0) {
                            operateCommonAnswerModel(answersFormatBeanList);
                        }
                        break;
                    // Code 1003 is passed over with no toast and leaves the box empty; other
                    // non-zero codes show the server message.
                    case 1003:
                        break;
                    default:
                        ToastUtils.showShort(baseActivity, answerModel.getError_msg());
                        break;
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(baseActivity, "请检查网络连接");
            }
        });
    }

    /**
     * Finds the first entry whose question id equals the trimmed qId and takes the value of only
     * its first saved answer. An empty or missing value leaves both the box and originContent
     * unchanged.
     */
    private void operateCommonAnswerModel(List<HealthRecordsAnswerModel.DataBean.AnswersFormatBean> answersFormatBeanList) {
        String content = null;
        HealthRecordsAnswerModel.DataBean.AnswersFormatBean wantedAnswersFormatBean = null;
        for (HealthRecordsAnswerModel.DataBean.AnswersFormatBean answersFormatBean : answersFormatBeanList) {
            if (qId.trim().equals(answersFormatBean.getQ_id())) {
                wantedAnswersFormatBean = answersFormatBean;
                break;
            }
        }
        if (wantedAnswersFormatBean != null) {
            List<HealthRecordsAnswerModel.DataBean.AnswersFormatBean.RsBean> rsBeanList = wantedAnswersFormatBean.getRs();
            if (rsBeanList != null && rsBeanList.size() > 0) {
                content = rsBeanList.get(0).getVal();
            }
        }
        if (!TextUtils.isEmpty(content)) {
            // The baseline is stored trimmed so it compares equal to the trimmed box when the user
            // makes no edit.
            originContent = content.trim();
            etContent.setText(originContent);
        }
    }
}

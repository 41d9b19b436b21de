/*
 * Lets the user tick any number of answers for one medical-history question, chosen by the "qId"
 * and "title" intent extras, and posts the ticked answer ids back to the server. Loading runs as
 * two chained requests: the question list is fetched first to build the answer rows, and the
 * user's saved answers are fetched only when that yields rows, so they can be pre-ticked.
 * choosedAIdList tracks the current selection and originAIdList the saved one, and comparing them
 * decides whether leaving needs a confirm dialog.
 */
package com.midelin.healthmanager.activity.healthrecords;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.google.gson.Gson;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.healthrecords.MedicalAnswerAdapter;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.model.healthrecords.HealthRecordsAnswerModel;
import com.midelin.healthmanager.model.healthrecords.HealthRecordsQuestionModel;
import com.midelin.healthmanager.model.healthrecords.OperateResultModel;
import com.midelin.healthmanager.model.healthrecords.medical.MedicalAnswerModel;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.dialog.ConfirmCancelDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicalChooseActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.rlv_medical)
    RecyclerView rlvMedical;

    /**
     * Question id from the intent. It is required, picks this question's data out of both server
     * responses, and keys the posted answer.
     */
    private String qId;
    private String title;

    private ConfirmCancelDialog confirmCancelDialog;

    /**
     * Answer rows shown by the adapter. The adapter is built on this same list, so rows added
     * later appear after notifyDataSetChanged.
     */
    private List<MedicalAnswerModel> answerModelList = new ArrayList<>(16);
    /**
     * Answer ids currently ticked, in tick order. It starts with the saved ids and changes on
     * every row click.
     */
    private List<String> choosedAIdList = new ArrayList<>(8);
    private MedicalAnswerAdapter medicalAnswerAdapter;
    /**
     * Answer ids that were saved on the server when the screen loaded. It is only filled during
     * loading, so it serves as the baseline for detecting unsaved changes.
     */
    private List<String> originAIdList = new ArrayList<>(8);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medical_history;
    }

    @Override
    protected void initView() {
        qId = getIntent().getStringExtra("qId");
        title = getIntent().getStringExtra("title");
        // Without a question id nothing can be loaded or saved, so the screen closes before any
        // view setup or request.
        if (TextUtils.isEmpty(qId)) {
            finish();
            return;
        }
        tvTitle.setText(title);
        tvRighttitle.setText("保存");
        tvRighttitle.setTextColor(ContextCompat.getColor(this, R.color.colorLoginBtn));
        tvRighttitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
        llBack.setOnClickListener(this);
        tvRighttitle.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlvMedical.setLayoutManager(linearLayoutManager);
        medicalAnswerAdapter = new MedicalAnswerAdapter(answerModelList);
        rlvMedical.setAdapter(medicalAnswerAdapter);
        medicalAnswerAdapter.setOnItemClickLitener(new MedicalAnswerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MedicalAnswerAdapter.ViewHolder view, int position) {
                // Flips the row's checked flag and keeps choosedAIdList in step. The checkbox
                // background is set on the clicked holder directly, so no adapter refresh is
                // needed.
                MedicalAnswerModel medicalAnswerModel = answerModelList.get(position);
                medicalAnswerModel.isChecked = !medicalAnswerModel.isChecked;
                if (medicalAnswerModel.isChecked) {
                    choosedAIdList.add(medicalAnswerModel.aId);
                    view.ivCheckBox.setBackgroundResource(R.mipmap.icon_checked);
                } else {
                    choosedAIdList.remove(medicalAnswerModel.aId);
                    view.ivCheckBox.setBackgroundResource(R.drawable.iv_bg_medical_unchecked);
                }
            }
        });
        // Loading starts only after the adapter is attached, because the response handlers fill
        // answerModelList and refresh this adapter.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (confirmCancelDialog != null) {
            confirmCancelDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // An unchanged selection leaves at once. For example, saved [3, 7] and current [7,
                // 3] have equal size and the current list holds both saved ids, so no dialog
                // appears; current [3] differs in size and shows the dialog.
                if (choosedAIdList.size() == originAIdList.size() && choosedAIdList.containsAll(originAIdList)) {
                    finish();
                    return;
                }
                // The dialog is built when first needed and then reused. OK attempts a save, and
                // Cancel drops the changes and closes.
                if (confirmCancelDialog == null) {
                    confirmCancelDialog = new ConfirmCancelDialog(this, R.style.MyDialog);
                    confirmCancelDialog.setOnButtonClickListener(new ConfirmCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void okButtonClick() {
                            confirmCancelDialog.dismiss();
                            // saveAnswer may refuse an empty selection or get a server error, and
                            // in either case the screen stays open after the dialog is gone.
                            saveAnswer();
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
                saveAnswer();
                break;
        }
    }

    private void saveAnswer() {
        // An empty selection is never sent; a toast names the question title instead.
        if (choosedAIdList.size() == 0) {
            ToastUtils.showCenterToast(this, String.format("请填写您的%s情况", title), Toast.LENGTH_SHORT);
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Gson turns the id list into a JSON array, and the outer format wraps it in an object
        // keyed by question id: qId 12 with ids 3 and 7 gives {"12": ["3","7"]}.
        builder.append(new Gson().toJson(choosedAIdList));
        String json = builder.toString();
        requestEditChooseAnswer(String.format("{\"%s\": %s}", qId, json));
    }

    private void requestEditChooseAnswer(String answer) {
        Map<String, Object> params = new HashMap<>();
        // que_id names the medical-history questionnaire that holds all the questions, and q_id
        // names the single question being answered.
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
                    // On a server error the screen stays open so the user can retry.
                    ToastUtils.showShort(baseActivity, operateResultModel.error_msg);
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(baseActivity, "请检查网络连接");
            }
        });
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("que_id", HealthRecordsActivity.MEDICAL_QUESTION_ID);

        HttpImpl.get()
                .url(Constant.GET_QUESTION)
                .request(new OkHttpBaseRequest(params))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<HealthRecordsQuestionModel>() {
                    @Override
                    public void onResponse(HealthRecordsQuestionModel healthRecordsQuestionModel) {
                        if (healthRecordsQuestionModel.getError_code() == 0) {
                            operateQuestionModel(healthRecordsQuestionModel.getData().getList());
                        } else {
                            ToastUtils.showShort(baseActivity, healthRecordsQuestionModel.getError_msg());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(baseActivity, "请检查网络连接");
                    }

                    // Takes the answer list of the first question whose id equals qId and turns
                    // each answer into a row. A question with a null or empty answer list adds no
                    // rows.
                    private void operateQuestionModel(List<HealthRecordsQuestionModel.Data.Question> questionList) {
                        for (HealthRecordsQuestionModel.Data.Question question : questionList) {
                            if (qId.equals(question.getId())) {
                                List<HealthRecordsQuestionModel.Data.Question.AnswerBean> answerBeanList = question.getAnswer_list();
                                if (answerBeanList != null && answerBeanList.size() > 0) {
                                    for (HealthRecordsQuestionModel.Data.Question.AnswerBean answerBean : answerBeanList) {
                                        MedicalAnswerModel medicalAnswerModel = new MedicalAnswerModel(answerBean);
                                        answerModelList.add(medicalAnswerModel);
                                    }
                                }
                                break;
                            }
                        }
                        // The saved-answer request is chained here so the rows exist before saved
                        // ids are matched to them. With no rows it is skipped and the list stays
                        // empty.
                        if (answerModelList.size() > 0) {
                            medicalAnswerAdapter.notifyDataSetChanged();
                            initCommonAnswers();
                        }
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
                    // Code 1003 is passed over with no toast and nothing pre-ticked; any other
                    // non-zero code shows the server message.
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

            // For the matching question, each saved id goes into both the current and the baseline
            // list, and the first row with that id is ticked. An id with no matching row is still
            // recorded in both lists.
            private void operateCommonAnswerModel(List<HealthRecordsAnswerModel.DataBean.AnswersFormatBean> answersFormatBeanList) {
                for (HealthRecordsAnswerModel.DataBean.AnswersFormatBean answersFormatBean : answersFormatBeanList) {
                    if (qId.equals(answersFormatBean.getQ_id())) {
                        List<HealthRecordsAnswerModel.DataBean.AnswersFormatBean.RsBean> rsBeanList = answersFormatBean.getRs();
                        if (rsBeanList != null && rsBeanList.size() > 0) {
                            for (HealthRecordsAnswerModel.DataBean.AnswersFormatBean.RsBean rsBean : rsBeanList) {
                                choosedAIdList.add(rsBean.getA_id());
                                originAIdList.add(rsBean.getA_id());
                                for (MedicalAnswerModel medicalAnswerModel : answerModelList) {
                                    if (medicalAnswerModel.aId.equals(rsBean.getA_id())) {
                                        medicalAnswerModel.isChecked = true;
                                        break;
                                    }
                                }
                            }
                            // A single refresh after all ids are applied redraws the ticks.
                            medicalAnswerAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        });
    }
}

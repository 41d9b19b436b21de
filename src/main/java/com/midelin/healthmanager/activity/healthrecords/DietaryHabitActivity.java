/*
 * Shows the dietary-habit questionnaire as a RecyclerView list, fills in the user's saved choices,
 * and posts edited choices back. Control runs initView, then initData for the questions, then
 * initAnswers for the saved answers. Answers are therefore matched only against questions already
 * in questionModelList. initAnswers stores a JSON snapshot in originAnswer, and the back button
 * compares a fresh snapshot with it before asking through ConfirmCancelDialog whether to save.
 * Saving goes through getAnswer, saveAnswer and requestEditChooseAnswer and finishes the activity
 * once the server returns error_code 0.
 */
package com.midelin.healthmanager.activity.healthrecords;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.midelin.healthmanager.adapter.healthrecords.DietaryQuestionAdapter;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.model.healthrecords.HealthRecordsAnswerModel;
import com.midelin.healthmanager.model.healthrecords.HealthRecordsAnswerModel.DataBean.AnswersFormatBean;
import com.midelin.healthmanager.model.healthrecords.HealthRecordsQuestionModel;
import com.midelin.healthmanager.model.healthrecords.OperateResultModel;
import com.midelin.healthmanager.model.healthrecords.dietary.DietaryQuestionModel;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.dialog.ConfirmCancelDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DietaryHabitActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.rlv_dietary_question)
    RecyclerView rlvDietaryQuestion;

    /**
     * Filled once by initData, then read in list order by getAnswer and saveAnswer; each entry's
     * choosedAnswerList holds the chosen answer ids for that question.
     */
    private List<DietaryQuestionModel> questionModelList = new ArrayList<>(16);
    private DietaryQuestionAdapter questionAdapter;

    private ConfirmCancelDialog confirmCancelDialog;
    /**
     * Holds the JSON of the answers as loaded, or stays empty if none were loaded. Back treats the
     * page as unchanged when getAnswer(false) returns the same string.
     */
    private String originAnswer = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dietary_habit;
    }

    @Override
    protected void initView() {
        tvTitle.setText("饮食习惯");
        tvRighttitle.setText("保存");
        tvRighttitle.setTextColor(ContextCompat.getColor(this, R.color.colorLoginBtn));
        // getDimension already returns pixels for the sp value, so COMPLEX_UNIT_PX keeps the size
        // from being scaled a second time.
        tvRighttitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
        llBack.setOnClickListener(this);
        tvRighttitle.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvDietaryQuestion.setLayoutManager(manager);
        questionAdapter = new DietaryQuestionAdapter(questionModelList);
        rlvDietaryQuestion.setAdapter(questionAdapter);

        // Called once, after the adapter is attached, so the question callback can notify an
        // adapter that is already in place.
        initData();
    }

    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("que_id", HealthRecordsActivity.DIETARY_QUESTION_ID);
        HttpImpl.get().url(Constant.GET_QUESTION)
                .request(new OkHttpBaseRequest(map))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<HealthRecordsQuestionModel>() {
                    @Override
                    public void onResponse(HealthRecordsQuestionModel response) {
                        // error_code 0 is the only code treated as success; any other code shows
                        // the server's error_msg.
                        if (response.getError_code() == 0) {//请求成功
                            List<HealthRecordsQuestionModel.Data.Question> tempQuestionList =
                                    response.getData().getList();

                            // A null or empty question list leaves the page blank and skips the
                            // answer request entirely.
                            if(tempQuestionList != null && tempQuestionList.size() > 0){
                                for (HealthRecordsQuestionModel.Data.Question questionModel : tempQuestionList) {
                                    DietaryQuestionModel dietaryQuestionModel = new DietaryQuestionModel(questionModel);
                                    // Appends without clearing the list first, which relies on
                                    // initData running once per activity.
                                    questionModelList.add(dietaryQuestionModel);
                                }
                                if (questionModelList.size() > 0){
                                    questionAdapter.notifyDataSetChanged();

                                    // Saved answers are fetched only after the questions are in
                                    // place, because initAnswers matches answers to questions by
                                    // qId.
                                    initAnswers();
                                }
                            }
                        } else {//请求失败
                            ToastUtils.showShort(baseActivity, response.getError_msg());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(baseActivity, "请检查网络连接");
                    }
                });
    }


    private void initAnswers() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("que_id", HealthRecordsActivity.DIETARY_QUESTION_ID);
        HttpImpl.get().url(Constant.GET_MY_ANSWER)
                .request(new OkHttpBaseRequest(map))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<HealthRecordsAnswerModel>() {
                    @Override
                    public void onResponse(HealthRecordsAnswerModel response) {
                        int errorCode = response.getError_code();
                        switch (errorCode) {
                            case 0://请求成功
                                List<AnswersFormatBean> answersFormatBeanList =
                                        response.getData().getAnswers_format();
                                // With no saved answers it returns before taking the snapshot, so
                                // originAnswer stays empty. Back then finishes at once while any
                                // question is unanswered, because getAnswer(false) is also empty
                                // in that case.
                                if(answersFormatBeanList == null || answersFormatBeanList.size() == 0) {
                                    return;
                                }

                                // Indexes answers by q_id so each question needs one lookup; if
                                // two entries share a q_id, the later one replaces the earlier.
                                Map<String, AnswersFormatBean> answersFormatBeanMap = new HashMap<>();
                                for (AnswersFormatBean answersFormatBean : answersFormatBeanList) {
                                    answersFormatBeanMap.put(answersFormatBean.getQ_id(), answersFormatBean);
                                }

                                for (DietaryQuestionModel dataBean : questionModelList) {
                                    // A question with no saved answer keeps whatever its choice
                                    // list already holds.
                                    AnswersFormatBean answersFormatBean = answersFormatBeanMap.get(dataBean.qId);
                                    if (answersFormatBean != null) {
                                        List<AnswersFormatBean.RsBean> selectedAnswerList = answersFormatBean.getRs();
                                        if (null != selectedAnswerList && selectedAnswerList.size() > 0) {
                                            for (AnswersFormatBean.RsBean selectedAnswer : selectedAnswerList) {
                                                // For example, an answer whose rs entries carry
                                                // a_ids a1 and a3 leaves that question's
                                                // choosedAnswerList with a1 and a3.
                                                dataBean.choosedAnswerList.add(selectedAnswer.getA_id());
                                            }
                                        }
                                    }
                                }
                                // The snapshot is taken after the choices are filled, so it equals
                                // getAnswer(false) until the user changes a choice.
                                originAnswer = getAnswer(false);
                                questionAdapter.notifyDataSetChanged();
                                break;
                            // error_code 1003 is passed over silently: no toast is shown and no
                            // snapshot is taken.
                            case 1003:
                                break;
                            default:
                                ToastUtils.showShort(baseActivity, response.getError_msg());
                                break;
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(baseActivity, "请检查网络连接");
                    }
                });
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
                String myAnswer = getAnswer(false);
                // For example, if q1 was saved as [a1] and the user adds a2, the JSON strings
                // differ and the dialog opens; with no change, the page simply finishes.
                if (originAnswer.equals(myAnswer)) {
                    finish();
                } else {
                    // The dialog and its listener are built on the first unsaved back press and
                    // reused on later ones.
                    if (confirmCancelDialog == null) {
                        confirmCancelDialog = new ConfirmCancelDialog(this, R.style.MyDialog);
                        confirmCancelDialog.setOnButtonClickListener(new ConfirmCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void okButtonClick() {
                                confirmCancelDialog.dismiss();
                                // The dialog is reused, so read the answers as they are now
                                String currentAnswer = getAnswer(false);
                                // When answers are incomplete, getAnswer(true) is called only for
                                // its toast naming the first unanswered question. The dialog is
                                // already dismissed and the activity stays open.
                                if (TextUtils.isEmpty(currentAnswer)) {
                                    getAnswer(true);
                                } else {
                                    saveAnswer(currentAnswer);
                                }
                            }

                            @Override
                            public void cancelButtonClick() {
                                // Leaving through cancel discards the edits; nothing is sent to
                                // the server.
                                confirmCancelDialog.dismiss();
                                finish();
                            }
                        });
                    }
                    confirmCancelDialog.show();
                }
                break;
            case R.id.tv_righttitle:
                // If a question is unanswered, getAnswer(true) shows a toast and returns an empty
                // string, so saveAnswer returns without making a request.
                saveAnswer(getAnswer(true));
                break;
        }
    }

    /**
     * Walks the questions in order and stops at the first one with no choice, returning an empty
     * string and, only when isFromRightTitle is true, showing its qText. Otherwise it maps each
     * qId to its chosen ids and returns Gson JSON: q1 with [a1,a2] and q2 with [a3] give
     * {"q1":["a1","a2"],"q2":["a3"]} in HashMap order. No questions gives {}.
     */
    private String getAnswer(boolean isFromRightTitle) {
        Map<String, List<String>> answerMap = new HashMap<>();
        for (DietaryQuestionModel dataBean : questionModelList) {
            if (dataBean.choosedAnswerList.size() == 0) {
                if (isFromRightTitle) {
                    ToastUtils.showCenterToast(this, String.format("您还有%s未选择", dataBean.qText), 0);
                }
                return "";
            } else {
                answerMap.put(dataBean.qId, dataBean.choosedAnswerList);
            }
        }

        return new Gson().toJson(answerMap);
    }

    private void saveAnswer(String answer) {
        // An empty answer means some question is unanswered, so no request is made.
        if (TextUtils.isEmpty(answer)) {
            return;
        }

        // Every question id is sent, not only the changed ones, joined by commas: q1, q2 and q3
        // build "q1,q2,q3," and then lose the trailing comma.
        StringBuilder stringBuffer = new StringBuilder();
        for (DietaryQuestionModel dataBean : questionModelList) {
            stringBuffer.append(dataBean.qId);
            stringBuffer.append(",");
        }

        // This check keeps deleteCharAt from being called with index -1 when the question list is
        // empty.
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }

        requestEditChooseAnswer(stringBuffer.toString(), answer);
    }

    /**
     * Posts que_id, the comma-joined q_id list and the answer JSON as request parameters. Success
     * closes the page; a server error keeps it open with the message shown, so the user can try
     * again.
     */
    private void requestEditChooseAnswer(String qIds, String answer) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("que_id", HealthRecordsActivity.DIETARY_QUESTION_ID);
        map.put("q_id", qIds);
        map.put("answer", answer);
        HttpImpl.postParams().url(Constant.SET_ANSWER)
                .request(new OkHttpBaseRequest(map))
                .build()
                .enqueue(new OkRequestCallback<OperateResultModel>() {
                    @Override
                    public void onResponse(OperateResultModel response) {
                        if (response.error_code == 0) {//修改成功
                            finish();
                        } else {
                            ToastUtils.showShort(baseActivity, response.error_msg);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(baseActivity, "请检查网络连接");
                    }
                });
    }
}

/*
 * Shows the body-sign questions of the body questionnaire as tabs, along with the selected
 * question's description and its recorded values, and lets the user add a value. initView starts
 * initQuestions, which fills questionList and tabList. It then calls showQuestion and initAnswers,
 * which fills valueMap by question id and calls showQuestion again. A new record goes through
 * saveAnswer, which reloads answers and sets isChanged, and onBackPressed turns that into
 * RESULT_BODY. qId names the current question; it starts from the "qId" extra and changes when a
 * tab is tapped.
 */
package com.midelin.healthmanager.activity.healthrecords;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.google.gson.Gson;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.model.healthrecords.HealthRecordsAnswerModel;
import com.midelin.healthmanager.model.healthrecords.HealthRecordsQuestionModel;
import com.midelin.healthmanager.model.healthrecords.OperateResultModel;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.dialog.ChangeNameDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体征指标 记录：指标 tab、已记录数据、新建记录 (有修改时 返回 RESULT_BODY)
 */
public class HealthRecordsBodyInfosActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlv_tab)
    RecyclerView rlvTab;
    @BindView(R.id.rlv_history_data)
    SwipeRecyclerView rlvHistoryData;
    @BindView(R.id.tv_create_new)
    TextView tvCreateNew;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_question_describe)
    TextView tvQuestionDescribe;
    @BindView(R.id.fl_question_describe)
    FrameLayout flQuestionDescribe;

    /**
     * If the extra matches no question, showQuestion does nothing until a tab is tapped.
     */
    private String qId;
    /**
     * Once any save succeeds this stays true for the rest of the screen's life.
     */
    private boolean isChanged;  //是否 新建了记录
    private ChangeNameDialog changeNameDialog;

    /**
     * questionList and tabList run in parallel: tab i shows the text of question i, which is what
     * lets the tab click find the question by position.
     */
    private List<HealthRecordsQuestionModel.Data.Question> questionList = new ArrayList<>(8);
    /**
     * Rebuilt completely on every answers load.
     */
    private Map<String, List<String>> valueMap = new HashMap<>(8);  //qId -> 已记录数据
    private List<String> tabList = new ArrayList<>(8);
    /**
     * This exact list belongs to historyAdapter, so it is refilled in place and never replaced.
     */
    private List<String> historyList = new ArrayList<>(8);
    private TextAdapter tabAdapter;
    private TextAdapter historyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_records_body_infos;
    }

    @Override
    protected void initView() {
        qId = getIntent().getStringExtra("qId");
        tvTitle.setText("体征指标");
        llBack.setOnClickListener(this);
        tvCreateNew.setOnClickListener(this);

        rlvTab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The tag is the position set in onBindViewHolder; tapping the third tab selects
        // questionList.get(2).
        tabAdapter = new TextAdapter(tabList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qId = questionList.get((Integer) v.getTag()).getId();
                showQuestion();
            }
        });
        rlvTab.setAdapter(tabAdapter);
        rlvHistoryData.setLayoutManager(new LinearLayoutManager(this));
        // A null listener means history rows get no click handler.
        historyAdapter = new TextAdapter(historyList, null);
        rlvHistoryData.setAdapter(historyAdapter);

        // Answers are only requested once the questions have arrived, so showQuestion can find the
        // question they belong to.
        initQuestions();
    }

    private void initQuestions() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("que_id", HealthRecordsActivity.BODY_QUESTION_ID);
        HttpImpl.get().url(Constant.GET_QUESTION).request(new OkHttpBaseRequest(params)).load(null).build().enqueue(new OkRequestCallback<HealthRecordsQuestionModel>() {
            @Override
            public void onResponse(HealthRecordsQuestionModel model) {
                if (model.getError_code() == 0) {
                    // Appends without clearing, which is fine only because this load runs once,
                    // from initView.
                    questionList.addAll(model.getData().getList());
                    for (HealthRecordsQuestionModel.Data.Question question : questionList) {
                        tabList.add(question.getQ_text());
                    }
                    showQuestion();
                    initAnswers();
                } else {
                    ToastUtils.showShort(baseActivity, model.getError_msg());
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(baseActivity, "请检查网络连接");
            }
        });
    }

    private void initAnswers() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("que_id", HealthRecordsActivity.BODY_QUESTION_ID);
        HttpImpl.get().url(Constant.GET_MY_ANSWER).request(new OkHttpBaseRequest(params)).load(null).build().enqueue(new OkRequestCallback<HealthRecordsAnswerModel>() {
            @Override
            public void onResponse(HealthRecordsAnswerModel model) {
                // Error 1003 means there are no records yet, so it shows no toast and leaves
                // valueMap as it was.
                if (model.getError_code() == 0 && null != model.getData().getAnswers_format()) {
                    // Cleared first so values no longer on the server do not linger.
                    valueMap.clear();
                    for (HealthRecordsAnswerModel.DataBean.AnswersFormatBean formatBean : model.getData().getAnswers_format()) {
                        List<String> values = new ArrayList<>(4);
                        // Each rs value becomes one history row, in the order the server sends.
                        for (HealthRecordsAnswerModel.DataBean.AnswersFormatBean.RsBean rsBean : formatBean.getRs()) {
                            values.add(rsBean.getVal());
                        }
                        // If a q_id repeats, the later entry replaces the earlier one.
                        valueMap.put(formatBean.getQ_id(), values);
                    }
                    showQuestion();
                } else if (model.getError_code() != 1003) {  //1003 没有数据
                    ToastUtils.showShort(baseActivity, model.getError_msg());
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(baseActivity, "请检查网络连接");
            }
        });
    }

    /**
     * 显示 当前指标 的说明和已记录数据
     */
    private void showQuestion() {
        HealthRecordsQuestionModel.Data.Question question = getQuestion();
        if (null == question) {
            return;
        }
        // selected is an index into questionList, which matches the tab positions; the adapter
        // highlights that tab with setSelected.
        tabAdapter.selected = questionList.indexOf(question);
        tabAdapter.notifyDataSetChanged();
        tvTip.setText(question.getQ_text());
        tvQuestionDescribe.setText(question.getQ_describe());
        // TextUtils.isEmpty also covers null, so a missing description hides the frame.
        flQuestionDescribe.setVisibility(TextUtils.isEmpty(question.getQ_describe()) ? View.GONE : View.VISIBLE);
        historyList.clear();
        // A question with no records gets an empty list, which shows the no-data view below.
        if (valueMap.containsKey(qId)) {
            historyList.addAll(valueMap.get(qId));
        }
        historyAdapter.notifyDataSetChanged();
        llNoData.setVisibility(historyList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private HealthRecordsQuestionModel.Data.Question getQuestion() {
        for (HealthRecordsQuestionModel.Data.Question question : questionList) {
            if (question.getId().equals(qId)) {
                return question;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.tv_create_new:
                final HealthRecordsQuestionModel.Data.Question question = getQuestion();
                // Only questions with at least one answer option can be added to, because the
                // first option's id becomes the key inside the answer.
                if (null == question || null == question.getAnswer_list() || question.getAnswer_list().isEmpty()) {
                    return;
                }
                changeNameDialog = new ChangeNameDialog(this, R.style.MyDialog, "", 3, question.getQ_text(), "请输入您的" + question.getQ_text());
                changeNameDialog.setOnButtonClickListener(new ChangeNameDialog.OnDialogButtonClickListener() {
                    @Override
                    public void okButtonClick(String content) {
                        changeNameDialog.dismiss();
                        // 填写题 答案格式 {"qId": {"aId":"value"}}
                        String aId = question.getAnswer_list().get(0).getId();
                        // Gson quotes and escapes the typed text: question "12", option "34" and
                        // text ab"c give {"12": {"34":"ab\"c"}}.
                        saveAnswer(question.getId(), String.format("{\"%s\": {\"%s\":%s}}", question.getId(), aId, new Gson().toJson(content)));
                    }

                    @Override
                    public void cancelButtonClick() {
                        changeNameDialog.dismiss();
                    }
                });
                changeNameDialog.show();
                break;
        }
    }

    /**
     * The qId parameter hides the field, so the save goes to the question captured when the dialog
     * opened.
     */
    private void saveAnswer(String qId, String answer) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("que_id", HealthRecordsActivity.BODY_QUESTION_ID);
        params.put("q_id", qId);
        params.put("answer", answer);
        HttpImpl.postParams().url(Constant.SET_ANSWER).request(new OkHttpBaseRequest(params)).build().enqueue(new OkRequestCallback<OperateResultModel>() {
            @Override
            public void onResponse(OperateResultModel model) {
                if (model.error_code == 0) {
                    isChanged = true;
                    // Reloading answers makes showQuestion list the new value under its question.
                    initAnswers();
                } else {
                    ToastUtils.showShort(baseActivity, model.error_msg);
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(baseActivity, "请检查网络连接");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Without a successful save no result is set, so the caller gets the default cancelled
        // result.
        if (isChanged) {
            setResult(HealthRecordsActivity.RESULT_BODY);
        }
        finish();
    }

    /**
     * 指标 tab / 已记录数据：一行文字，selected 为选中的 tab
     */
    static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> list;
        private View.OnClickListener onClickListener;
        /**
         * -1 highlights nothing; the history adapter always keeps it.
         */
        int selected = -1;

        TextAdapter(List<String> list, View.OnClickListener onClickListener) {
            this.list = list;
            this.onClickListener = onClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_body_info_text, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(list.get(position));
            textView.setSelected(position == selected);
            // The position tag is read back by the tab click listener to pick the question.
            textView.setTag(position);
            textView.setOnClickListener(onClickListener);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}

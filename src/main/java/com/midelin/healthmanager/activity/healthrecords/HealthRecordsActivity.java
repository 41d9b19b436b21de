/*
 * Shows and edits a user's health record. The header holds name, gender, birthday and BMI, and
 * three question sections follow: body indicators in a grid, and medical history and lifestyle in
 * lists. On start it asks for each section's questions, sorts them by descending score, then
 * requests the saved answers and writes each item's answer text before refreshing that section's
 * adapter. Edits go through pickers or child activities, and each successful save or matching
 * result code triggers a new answer request for that section. Profile edits post to the profile
 * endpoint and update the header views from the response. The question ids are read from shared
 * preferences once, at class load, and every network callback picks its section by comparing
 * against them.
 */
package com.midelin.healthmanager.activity.healthrecords;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.healthrecords.HealthRecordsBodyInfoAdapter;
import com.midelin.healthmanager.adapter.healthrecords.HealthRecordsCommonInfoAdapter;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.RefreshUserInfoEvent;
import com.midelin.healthmanager.model.PersonBasicInfoBean;
import com.midelin.healthmanager.model.UserInfoModel;
import com.midelin.healthmanager.model.healthrecords.BodyInfoModel;
import com.midelin.healthmanager.model.healthrecords.CommonInfoModel;
import com.midelin.healthmanager.model.healthrecords.HealthRecordsAnswerModel;
import com.midelin.healthmanager.model.healthrecords.HealthRecordsQuestionModel;
import com.midelin.healthmanager.model.healthrecords.OperateResultModel;
import com.midelin.healthmanager.model.healthrecords.SingleChoiceAnswer;
import com.midelin.healthmanager.utils.AppStringUtils;
import com.midelin.healthmanager.utils.DialogUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.TimeUtil;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.utils.activitiyresultutil.ActivityLauncher;
import com.midelin.healthmanager.view.dialog.ChangeNameDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 健康档案
 */
public class HealthRecordsActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Result code the body-indicator editor returns to reload the body answers and the BMI.
   * RESULT_MEDICAL plays the same role for both medical child screens and reloads only the medical
   * answers.
   */
  public static final int RESULT_BODY = 1001;  //更新 指标 数据
  public static final int RESULT_MEDICAL = 1002;  //更新 数据

  @BindView(R.id.iv_back) ImageView ivBack;
  @BindView(R.id.iv_gender) ImageView ivGender;
  @BindView(R.id.tv_person_name) TextView tvPersonName;
  @BindView(R.id.tv_person_gender) TextView tvPersonGender;
  @BindView(R.id.tv_person_bmi) TextView tvPersonBmi;
  @BindView(R.id.tv_person_birthday) TextView tvPersonBirthday;
  @BindView(R.id.ll_name) LinearLayout llName;
  @BindView(R.id.ll_gender) LinearLayout llGender;
  @BindView(R.id.ll_birthday) LinearLayout llBirthday;
  @BindView(R.id.rlv_body) RecyclerView rlvBody;        //身体指标
  @BindView(R.id.rlv_medical_history) RecyclerView rlvMedical;  //病例档案
  @BindView(R.id.rlv_life_style) RecyclerView rlvLifeStyle;  //生活档案
  @BindView(R.id.rl_food) RelativeLayout rlFood;
  @BindView(R.id.tv_title) TextView tvTitle;
  /**
   * These are static finals set during class initialisation, so the preference values are read
   * once per process and later preference writes are not seen here. Each dispatch tests them in
   * order with equals, so if two keys held the same id, the first matching branch would win.
   */
  public static final String BODY_QUESTION_ID = SharedPreferencesUtils.getInstance().getString("SP_BODY_QUESTION_ID");
  public static final String MEDICAL_QUESTION_ID = SharedPreferencesUtils.getInstance().getString("SP_MEDICAL_QUESTION_ID");
  public static final String DIETARY_QUESTION_ID = SharedPreferencesUtils.getInstance().getString("SP_DIETARY_QUESTION_ID");
  public static final String LIFESTYLE_QUESTION_ID = SharedPreferencesUtils.getInstance().getString("SP_LIEF_STYLE_QUESTION_ID");

  /**
   * Created in initRecyclerViews rather than here. It must exist before the body question response
   * arrives. The two common lists are mutated in place and never reassigned, because their
   * adapters were built over these same list objects.
   */
  private List<BodyInfoModel> bodyInfoList;   //体征指标list
  private List<CommonInfoModel> medicalInfoList = new ArrayList<>(8);  //既往病史
  private List<CommonInfoModel> lifeStyleInfoList = new ArrayList<>(8);  //生活习惯

  private HealthRecordsBodyInfoAdapter bodyInfoAdapter; //体征指标适配器
  private HealthRecordsCommonInfoAdapter medicalInfoAdapter
          = new HealthRecordsCommonInfoAdapter(medicalInfoList); //既往病史 适配器
  private HealthRecordsCommonInfoAdapter lifeStyleInfoAdapter
          = new HealthRecordsCommonInfoAdapter(lifeStyleInfoList);  //生活习惯 适配器

  /**
   * Maps a question id to its picker options. It is filled only for single-choice questions that
   * have a non-empty answer list, so a lookup for any other question returns null.
   */
  private Map<String, List<SingleChoiceAnswer>> medicalAnswerMap = new HashMap<>(8);

  private Map<String, List<SingleChoiceAnswer>> lifeStyleAnswerMap = new HashMap<>(8);

  /**
   * Seeds the name dialog's initial text. It is replaced from the intent extra and again after a
   * successful name edit.
   */
  private String realName = "未填写"; //客户姓名
  private List<String> sexList = new ArrayList<>();
  /**
   * Index into sexList that the gender picker opens at. It is refreshed from the server's gender
   * after an edit.
   */
  private int sex;
  private ChangeNameDialog changeNameDialog;
  private String birthday = "未填写";

  /**
   * First answer bean of the last widget-3 question seen by either common section. Which section
   * writes it last depends on which response arrives later. Its default value holds the saved
   * year, and the year picker opens at that year.
   */
  private HealthRecordsQuestionModel.Data.Question.AnswerBean ensureYearAnswer;

  @Override protected int getLayoutId() {
    return R.layout.activity_health_records;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Dismissing and dropping the dialog keeps it from outliving the destroyed activity's window.
    EventBus.getDefault().unregister(this);
    if (changeNameDialog != null) {
      changeNameDialog.dismiss();
      changeNameDialog = null;
    }
  }

  @Override protected void initView() {
    // Lays the title bar below the status bar, with a transparent bar and dark status icons.
    immersionBar.titleBarMarginTop(getWindow().getDecorView()).barColor(R.color.transparent).statusBarDarkFont(true).keyboardEnable(false)
            .init();
    tvTitle.setText("健康档案");
    // Order matters: initRecyclerViews must run before initRlvData, because it creates
    // bodyInfoList and bodyInfoAdapter, which the body question response handler writes to.
    initBasicInfo();  //初始化 基本信息
    initClicks(); //初始化 点击事件
    initRecyclerViews();
    initRlvData();
  }

  /**
   * The three requests run concurrently, and their responses may arrive in any order. Each section
   * is filled independently.
   */
  private void initRlvData() {
    initQuestionsRlv(BODY_QUESTION_ID); //指标问题
    initQuestionsRlv(MEDICAL_QUESTION_ID); //既往病史问题
    initQuestionsRlv(LIFESTYLE_QUESTION_ID); //生活习惯问题
  }

  private void initQuestionsRlv(final String queId) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("que_id", queId); //指标或者病 问题列表
    // A successful response goes to the section whose id equals queId. An id that matches none of
    // the three is ignored without any message.
    HttpImpl.get().url(Constant.GET_QUESTION).request(new OkHttpBaseRequest(params)).load(null).build().enqueue(new OkRequestCallback<HealthRecordsQuestionModel>() {
      @Override public void onResponse(HealthRecordsQuestionModel model) {
        if (model.getError_code() == 0) {
          if (queId.equals(BODY_QUESTION_ID)) {  //体征指标
            operateBodyQuestionModel(model.getData().getList());
          } else if (queId.equals(MEDICAL_QUESTION_ID)) {  //既往病史
            operateCommonQuestionModel(model.getData().getList(),queId,medicalInfoList);
          } else if (queId.equals(LIFESTYLE_QUESTION_ID)) {  //生活习惯
            operateCommonQuestionModel(model.getData().getList(),queId,lifeStyleInfoList);
          }
        } else {
          ToastUtils.showShort(baseActivity, model.getError_msg());
        }
      }

      @Override public void onError(Exception e) {
        ToastUtils.showShort(baseActivity, "请检查网络连接");
      }
    });
  }

  /**
   * 处理 既往病史、生活习惯 问题
   * @param list
   * @param queId
   * @param infoList
   */
  private void operateCommonQuestionModel(List<HealthRecordsQuestionModel.Data.Question> list,String queId,List<CommonInfoModel> infoList) {
    // Each question becomes one CommonInfoModel appended to infoList. The list is not cleared, so
    // it is filled once per section at start.
    CommonInfoModel commonInfoModel;
    List<HealthRecordsQuestionModel.Data.Question.AnswerBean> answer_list;
    for (HealthRecordsQuestionModel.Data.Question question : list) {
      commonInfoModel = new CommonInfoModel(question);
      infoList.add(commonInfoModel);
      // Widget "3" marks a year question. Its first answer bean is kept so saved and picked years
      // can be read from and written to it. trim tolerates padding in the server strings.
      if ("3".equals(question.getWidget().trim())) { //时间选择
        ensureYearAnswer = question.getAnswer_list().get(0);
      }
      // Choose "1" marks single choice. Its options are grouped by question id, so a click can
      // open a picker without rebuilding them.
      if ("1".equals(question.getChoose().trim())) {  //单选按钮
        answer_list = question.getAnswer_list();
        if (null != answer_list && answer_list.size() > 0) {
          if (queId.equals(MEDICAL_QUESTION_ID)) {  //问题列表 按照 questionId 作为key
            initChooseAnswerList(medicalAnswerMap,answer_list,queId,question.getId());
          } else if (queId.equals(LIFESTYLE_QUESTION_ID)) {
            initChooseAnswerList(lifeStyleAnswerMap,answer_list,queId,question.getId());
          }
        }
      }
    }
    // Sorts by descending score through subtraction. For example, scores 5, 9 and 7 come out as 9,
    // 7, 5.
    Collections.sort(infoList, new Comparator<CommonInfoModel>() {
      @Override
      public int compare(CommonInfoModel o1, CommonInfoModel o2) {
        return o2.score - o1.score;
      }
    });

    // The questions are shown with empty answers first. The answer request that follows fills them
    // in.
    adapterRefresh(queId);

    // Answers are requested only when the section has at least one question.
    if (null != infoList && infoList.size() > 0) { //请求回答数据
      initCommonAnswers(queId);
    }
  }

  private void initChooseAnswerList(Map<String, List<SingleChoiceAnswer>> answerMap , List<HealthRecordsQuestionModel.Data.Question.AnswerBean> answerList , String queId,String qId) {
    // The new list goes into the map before it is filled, and a repeated question id replaces the
    // earlier entry. Each option carries queId and qId, so the selection callback can build the
    // save request from the option alone.
    List<SingleChoiceAnswer> choiceAnswers = new ArrayList<>(8);
    answerMap.put(qId,choiceAnswers);
    SingleChoiceAnswer singleChoiceAnswer;
    for (HealthRecordsQuestionModel.Data.Question.AnswerBean answerBean : answerList) {
      singleChoiceAnswer = new SingleChoiceAnswer(answerBean,queId,qId);
      choiceAnswers.add(singleChoiceAnswer);
    }
  }

  /**
   * 刷新 病历档案、生活档案
   * @param queId
   */
  private void adapterRefresh(String queId) {
    // Only the two common sections are handled here. The body grid is refreshed directly by its
    // own handlers.
    if (queId.equals(MEDICAL_QUESTION_ID)) { //病历档案
      medicalInfoAdapter.notifyDataSetChanged();
    } else if (queId.equals(LIFESTYLE_QUESTION_ID)) { //生活档案
      lifeStyleInfoAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 处理 指标 问题
   * @param list
   */
  private void operateBodyQuestionModel(List<HealthRecordsQuestionModel.Data.Question> list) {
    BodyInfoModel bodyInfoModel;
    // Mirrors the common-section handling, but body questions get no option maps and no year
    // handling.
    for (HealthRecordsQuestionModel.Data.Question question : list) {
      bodyInfoModel = new BodyInfoModel(question);
        bodyInfoList.add(bodyInfoModel);
    }
    Collections.sort(bodyInfoList, new Comparator<BodyInfoModel>() {
      @Override
      public int compare(BodyInfoModel o1, BodyInfoModel o2) {
        return o2.score - o1.score;
      }
    });
    // Items are shown before their values arrive. Saved values come from the answer request that
    // follows.
    bodyInfoAdapter.notifyDataSetChanged();
    if (null != bodyInfoList && bodyInfoList.size() > 0) {
      initCommonAnswers(BODY_QUESTION_ID); //设置答案
    }
  }

  /**
   * 已选择答案 请求
   */
  private void initCommonAnswers(final String queId) {
    // Also serves as the refresh after every save and after every child-screen result, so the
    // display always reflects what the server stored.
    HashMap<String, Object> params = new HashMap<>();
    params.put("que_id", queId);
    HttpImpl.get().url(Constant.GET_MY_ANSWER).request(new OkHttpBaseRequest(params)).load(null).build().enqueue(new OkRequestCallback<HealthRecordsAnswerModel>() {
      @Override public void onResponse(HealthRecordsAnswerModel model) {
        switch (model.getError_code()) {
          case 0: //获取成功
            List<HealthRecordsAnswerModel.DataBean.AnswersFormatBean> answersFormat = model.getData().getAnswers_format();
            // An empty or missing answer list changes nothing, and error 1003 below is likewise
            // silent. In both cases the answers already shown stay as they are.
            if (null != answersFormat && answersFormat.size() > 0) {
                if (queId.equals(BODY_QUESTION_ID)) { //体征指标
                  operateBodyAnswerModel(answersFormat);
                } else if (queId.equals(MEDICAL_QUESTION_ID)) { //既往病史
                  operateCommonAnswerModel(answersFormat,medicalInfoList,queId);
                } else if (queId.equals(LIFESTYLE_QUESTION_ID)) { //生活习惯
                  operateCommonAnswerModel(answersFormat,lifeStyleInfoList,queId);
                }
            }
            break;

          case 1003: //没有数据
            break;

          default:
            ToastUtils.showShort(baseActivity, model.getError_msg());
            break;
        }
      }

      @Override public void onError(Exception e) {
        ToastUtils.showShort(baseActivity, "请检查网络连接");
      }
    });
  }

  /**
   * 处理 已答数据 - 病历问题、生活习惯
   * @param answersFormat
   * @param infoList
   * @param queId
   */
  private void operateCommonAnswerModel(List<HealthRecordsAnswerModel.DataBean.AnswersFormatBean> answersFormat, List<CommonInfoModel> infoList, String queId) {
    // Indexes the answers by question id, so a later entry for the same id replaces an earlier
    // one. Items are then walked in display order. An item with no entry keeps its previous answer
    // text.
    Map<String, HealthRecordsAnswerModel.DataBean.AnswersFormatBean> answerMap = new HashMap<>(8);
    for (HealthRecordsAnswerModel.DataBean.AnswersFormatBean answersFormatBean : answersFormat) {
      answerMap.put(answersFormatBean.getQ_id(), answersFormatBean);
    }
    HealthRecordsAnswerModel.DataBean.AnswersFormatBean formatBean;
    List<HealthRecordsAnswerModel.DataBean.AnswersFormatBean.RsBean> rsList;
    StringBuilder sb = new StringBuilder();
    for (CommonInfoModel infoModel : infoList) {
      formatBean = answerMap.get(infoModel.qId);
      if (null == formatBean) {
        continue;
      }
      rsList = formatBean.getRs();
      if (null != rsList && rsList.size() > 0) {
        // The saved year is stored as the picker default and shown with a 年 suffix. For example,
        // "2015" becomes "2015年". An empty value still clears the default but leaves the displayed
        // text untouched.
        if (infoModel.widget == 3 && null != ensureYearAnswer) { //确诊年份
          String value = formatBean.getRs().get(0).getVal().trim();
          ensureYearAnswer.setDefaultValue(value);
          if (!TextUtils.isEmpty(value)) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int yearNumber = Integer.parseInt(value);
            infoModel.answer = value + "年";
          }
        } else {
          // One builder is shared by all items, so it is reset before each item.
          sb.setLength(0);
          // The type decides the display. Type 1 looks up the chosen option's text. Type 2 joins
          // option texts, so answer ids mapping to "A" and "C" give "A,C". Type 3 takes the first
          // raw value. Type 4 joins the raw values, so "120" and "80" give "120,80". Any other
          // type leaves the answer as it was.
          switch (infoModel.type) {
            case 1: //单选 显示已选答案文字
              infoModel.answer = infoModel.alternateAnswerMap.get(rsList.get(0).getA_id()).aText;
              break;

            case 2: //多选 显示 多个已选择答案
              for (HealthRecordsAnswerModel.DataBean.AnswersFormatBean.RsBean rsBean : rsList) {
                sb.append(infoModel.alternateAnswerMap.get(rsBean.getA_id()).aText).append(',');
              }
              // Removes the trailing comma left by the loop. The length check guards against the
              // case where nothing was appended.
              if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
              }
              infoModel.answer = sb.toString();
              break;

            case 3:
              infoModel.answer = rsList.get(0).getVal();
              break;

            case 4:
              for (HealthRecordsAnswerModel.DataBean.AnswersFormatBean.RsBean rsBean : rsList) {
                sb.append(rsBean.getVal()).append(',');
              }
              if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
              }
              infoModel.answer = sb.toString();
              break;

            default:
              break;
          }
        }
      }
    }
    adapterRefresh(queId);
  }

  /**
   * 处理 一般 答案 - 体征指标
   * @param answersFormat
   */
  private void operateBodyAnswerModel(List<HealthRecordsAnswerModel.DataBean.AnswersFormatBean> answersFormat) {
    // Same indexing by question id as for the common sections. A body item only ever shows the
    // first value of its answer.
    Map<String, HealthRecordsAnswerModel.DataBean.AnswersFormatBean> answerMap = new HashMap<>(16);
    for (HealthRecordsAnswerModel.DataBean.AnswersFormatBean answersFormatBean : answersFormat) {
      answerMap.put(answersFormatBean.getQ_id(), answersFormatBean);
    }
    HealthRecordsAnswerModel.DataBean.AnswersFormatBean formatBean;
    List<HealthRecordsAnswerModel.DataBean.AnswersFormatBean.RsBean> rsList;
    for (BodyInfoModel bodyInfoModel : bodyInfoList) {
      formatBean = answerMap.get(bodyInfoModel.qId);
      if (null == formatBean) {
        continue;
      }
      rsList = formatBean.getRs();
      if (null != rsList && rsList.size() > 0) {
        bodyInfoModel.answer = rsList.get(0).getVal();
      }
    }
    bodyInfoAdapter.notifyDataSetChanged();
  }

  private void initRecyclerViews() {
    // Body indicators are laid out four per row.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
    rlvBody.setLayoutManager(gridLayoutManager);
    bodyInfoList = new ArrayList<>(16);
    bodyInfoAdapter = new HealthRecordsBodyInfoAdapter(bodyInfoList);
    rlvBody.setAdapter(bodyInfoAdapter);
    rlvBody.setHasFixedSize(true);
    rlvBody.setNestedScrollingEnabled(false);
    bodyInfoAdapter.setOnItemClickLitener(new HealthRecordsBodyInfoAdapter.OnItemClickLitener() {
      @Override public void onItemClick(List<BodyInfoModel> list, int position) { //点击 编辑体征数据
        // Only the tapped item's question id goes to the editor. On RESULT_BODY both the answers
        // and the user info are reloaded, because BMI arrives through the user info response
        // rather than the answers.
        String qId = list.get(position).qId;
        Intent intent = new Intent(baseActivity, HealthRecordsBodyInfosActivity.class);
        intent.putExtra("qId", qId);
        ActivityLauncher.init(baseActivity).startActivityForResult(intent, new ActivityLauncher.Callback() {
          @Override public void onActivityResult(int resultCode, Intent data) {
            if (resultCode == RESULT_BODY) { //更新了 bmi 数据
              initCommonAnswers(BODY_QUESTION_ID); //刷新 指标 数据 请求
              requestUserInfo();  //刷新 bmi
            }
          }
        });
      }
    });
    initCommonRlv(rlvMedical, medicalInfoAdapter, new HealthRecordsCommonInfoAdapter.OnItemClickLitener() {
      @Override public void onItemClick(List<CommonInfoModel> list, int position) { //点击 修改既往病史
        final CommonInfoModel infoModel = list.get(position);
        // The type picks the editor. Type 1 opens a picker built from medicalAnswerMap, and type 2
        // opens the multi-choice screen. Type 3 opens a year picker when the widget is 3 and the
        // free-entry screen otherwise. Any other type does nothing.
        switch (infoModel.type) {
          case 1:  //单选 弹窗选择
            showSelectDialog(infoModel);
            break;

          case 2:  //跳转 选择界面
            switchToMedicalChooseActivity(infoModel);
            break;

          case 3:
            if (infoModel.widget == 3) {  //时间控件
              String defaultYear;
              // The picker opens at the saved year, or at "1990" when no year has been saved.
              if (!TextUtils.isEmpty(ensureYearAnswer.getDefaultValue())) {
                defaultYear = ensureYearAnswer.getDefaultValue();
              } else {
                defaultYear = "1990";
              }
              DialogUtils.showYearDialog(baseActivity, defaultYear, new OnTimeSelectListener() {
                @Override public void onTimeSelect(Date date, View v) {
                  String yearText = AppStringUtils.dateToString(date, "yyyy");
                  // Year answers nest the answer id under the question id. For example, question
                  // 12, answer bean 34 and year 2015 give {"12": {"34":"2015"}}.
                  String answer = String.format("{\"%s\": {\"%s\":\"%s\"}}", infoModel.qId, ensureYearAnswer.getId(), yearText);
                  requestEditChooseAnswer(infoModel.queId, infoModel.qId, answer);  //回答问题
                }
              });
            } else {  //其他
              switchToMoreMedicalActivity(infoModel);
            }
            break;

          default:
            break;
        }
      }
    });
    initCommonRlv(rlvLifeStyle, lifeStyleInfoAdapter, new HealthRecordsCommonInfoAdapter.OnItemClickLitener() {
      @Override public void onItemClick(List<CommonInfoModel> list, int position) {
        final CommonInfoModel infoModel = list.get(position);
        // Lifestyle items only open a single-choice picker. A question without options ignores the
        // tap.
        final List<SingleChoiceAnswer> choiceAnswerList = lifeStyleAnswerMap.get(infoModel.qId);
        if (null == choiceAnswerList || choiceAnswerList.size() <= 0) {
          return;
        }
        // The lifestyle picker starts at the displayed answer, as the medical one does.
        DialogUtils.showSingleChooseDialog(infoModel.questionName, startOption(choiceAnswerList, infoModel.answer), choiceAnswerList, baseActivity, new OnOptionsSelectListener() {
          @Override public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // options1 indexes choiceAnswerList, because that list was what the picker displayed.
            SingleChoiceAnswer answerModel = choiceAnswerList.get(options1);
            String qId = answerModel.qId;
            String aId = answerModel.id;
            // Single-choice answers are sent as an array of option ids. For example, question 7
            // and option 21 give {"7":["21"]}.
            String answer = String.format("{\"%s\":[\"%s\"]}", qId, aId);
            requestEditChooseAnswer(answerModel.queId, qId, answer);  //回答问题
          }
        });
      }
    });
  }

  private void switchToMoreMedicalActivity(CommonInfoModel infoModel) {
    Intent intent = new Intent();
    intent.setClass(baseActivity, MoreMedicalActivity.class);
    intent.putExtra("qId", infoModel.qId);
    // Forwards the item's other-medical answer id alongside the question id to the free-entry
    // screen.
    intent.putExtra("aId", infoModel.otherMedicalAId);
    ActivityLauncher.init(baseActivity).startActivityForResult(intent, new ActivityLauncher.Callback() {
      @Override public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == RESULT_MEDICAL) {
          initCommonAnswers(MEDICAL_QUESTION_ID);
        }
      }
    });
  }

  private void switchToMedicalChooseActivity(CommonInfoModel infoModel) {
    Intent intent = new Intent();
    intent.setClass(baseActivity, MedicalChooseActivity.class);
    intent.putExtra("qId", infoModel.qId);
    // The multi-choice screen receives the question text as its title.
    intent.putExtra("title", infoModel.questionName);
    ActivityLauncher.init(baseActivity).startActivityForResult(intent, new ActivityLauncher.Callback() {
      @Override public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == RESULT_MEDICAL) {
          initCommonAnswers(MEDICAL_QUESTION_ID);
        }
      }
    });
  }

  /**
   * A picker starts at the option whose trimmed text equals the displayed answer (the first match
   * wins), or at 0 when nothing matches or nothing is answered.
   */
  private static int startOption(List<SingleChoiceAnswer> choiceAnswerList, String answer) {
    // Example: with options "无", "偶尔" and "经常" and the displayed answer "经常 ", the trimmed texts
    // match at index 2, so the picker opens there.
    int option = 0;
    if (!TextUtils.isEmpty(answer)) {
      for (int i = 0; i < choiceAnswerList.size(); i++) {
        if (choiceAnswerList.get(i).aText.trim().equals(answer.trim())) {
          option = i;
          break;
        }
      }
    }
    return option;
  }

  private void showSelectDialog(final CommonInfoModel infoModel) {
    // Options come from the medical map, keyed by the tapped question's id.
    final List<SingleChoiceAnswer> choiceAnswerList = medicalAnswerMap.get(infoModel.qId);
    DialogUtils.showSingleChooseDialog(infoModel.questionName, startOption(choiceAnswerList, infoModel.answer), choiceAnswerList, baseActivity, new OnOptionsSelectListener() {
      @Override public void onOptionsSelect(int options1, int option2, int options3, View v) {
        SingleChoiceAnswer answerModel = choiceAnswerList.get(options1);
        String qId = answerModel.qId;
        String aId = answerModel.id;
        String answer = String.format("{\"%s\":[\"%s\"]}", qId, aId);
        requestEditChooseAnswer(answerModel.queId, qId, answer);  //回答问题
      }
    });
  }

  /**
   * On success it does not patch the item locally. It re-requests the section's saved answers, so
   * the display shows what the server stored.
   */
  private void requestEditChooseAnswer(final String queId, String qId, String answer) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("que_id", queId); //问题对应id
    params.put("q_id", qId);
    params.put("answer", answer); //回答内容
    HttpImpl.postParams().url(Constant.SET_ANSWER).request(new OkHttpBaseRequest(params)).build().enqueue(new OkRequestCallback<OperateResultModel>() {
      @Override public void onResponse(OperateResultModel model) {
        if (model.error_code == 0) {  //操作成功
          initCommonAnswers(queId);
        } else {
          ToastUtils.showShort(baseActivity, model.error_msg);
        }
      }

      @Override public void onError(Exception e) {
        ToastUtils.showShort(baseActivity, "请检查网络连接");
      }
    });
  }

  /**
   * Shared setup for both common lists, despite the parameter name. Each list gets a vertical
   * linear layout, its adapter and its click listener, and nested scrolling is turned off.
   */
  private void initCommonRlv(RecyclerView rlvMedical, HealthRecordsCommonInfoAdapter adapter, HealthRecordsCommonInfoAdapter.OnItemClickLitener onItemClickLitener) {
    rlvMedical.setLayoutManager(new LinearLayoutManager(this));
    rlvMedical.setAdapter(adapter);
    adapter.setOnItemClickLitener(onItemClickLitener);
    rlvMedical.setHasFixedSize(true);
    rlvMedical.setNestedScrollingEnabled(false);
  }

  private void initClicks() {
    ivBack.setOnClickListener(this);
    llName.setOnClickListener(this);
    llGender.setOnClickListener(this);
    llBirthday.setOnClickListener(this);
    rlFood.setOnClickListener(this);
  }

  private void initBasicInfo() {
    // The "basicinfo" extra supplies the initial header. An empty name or birthday leaves the
    // layout's default text.
    PersonBasicInfoBean personBasicInfoBean = (PersonBasicInfoBean) getIntent().getSerializableExtra("basicinfo");
    realName = personBasicInfoBean.getName();
    if (!TextUtils.isEmpty(realName)) {
      tvPersonName.setText(realName);
    }
    // The list order must match AppStringUtils.getGenderIndex, because that index is the picker's
    // start and options1 maps the selection back to this text.
    sexList.add("男");
    sexList.add("女");
    sexList.add("保密");
    sex = AppStringUtils.getGenderIndex(personBasicInfoBean.getGender());
    String genderText = AppStringUtils.getGenderText(personBasicInfoBean.getGender());
    tvPersonGender.setText(genderText);
    // Only the text "女" gets the female icon. Any other text, "保密" included, gets the male icon.
    if ("女".equals(genderText)) {
      ivGender.setImageResource(R.mipmap.icon_female_basic_info_health_records);
    } else {
      ivGender.setImageResource(R.mipmap.icon_male_basic_info_health_records);
    }

    birthday = personBasicInfoBean.getBirthday();
    if (!TextUtils.isEmpty(birthday)) {
      tvPersonBirthday.setText(TimeUtil.getTextBirthday(birthday));
    }

    // "- -" stands in when there is no BMI value.
    String bmi = "- -";
    if (!TextUtils.isEmpty(personBasicInfoBean.getBmi())) {
      bmi = personBasicInfoBean.getBmi();
    }
    tvPersonBmi.setText(bmi);
  }

  /**
   * 请求用户信息
   */
  private void requestUserInfo() {
    HashMap<String, Object> params = new HashMap<>();
    // Only the BMI view is updated from this response, after the body editor reports a change.
    HttpImpl.get().url(Constant.USER_INFO).request(new OkHttpBaseRequest(params)).load(null).build().enqueue(new OkRequestCallback<UserInfoModel>() {
      @Override public void onResponse(UserInfoModel model) {
        if (model.error_code == 0 && null != model.data) {
          String bmi = "- -";
          if (!TextUtils.isEmpty(model.data.addition_info.bmi)) {
            bmi = model.data.addition_info.bmi;
          }
          tvPersonBmi.setText(bmi);
        } else {
          ToastUtils.showShort(getApplicationContext(), model.error_msg);
        }
      }

      @Override public void onError(Exception e) {
        ToastUtils.showShort(getApplicationContext(), "请检查网络连接");
      }
    });
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back: //返回
        // Other screens are told to refresh user info before this one closes.
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        finish();
        break;

      case R.id.ll_name:
        // A new dialog is built on each tap and replaces the field, which onDestroy dismisses.
        changeNameDialog = new ChangeNameDialog(this, R.style.MyDialog, realName,
                3, "姓名", "请输入您的姓名");
        changeNameDialog.setOnButtonClickListener(new ChangeNameDialog.OnDialogButtonClickListener() {
          @Override
          public void okButtonClick(String content) {
            // Empty strings mark the fields not being edited. The response handler tests its own
            // arguments to decide which header view to update.
            requestEditProfile(content, "", "");
            changeNameDialog.dismiss();
          }

          @Override
          public void cancelButtonClick() {
            changeNameDialog.dismiss();
          }
        });
        changeNameDialog.show();
        break;

      case R.id.ll_gender:
        // The picker opens at the current gender index. The picked text is converted to the
        // server's gender type before it is sent.
        DialogUtils.showSingleChooseDialog("性别", sex, sexList, this, new OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1, int option2, int options3, View v) {
            String gender = sexList.get(options1);
            String result = AppStringUtils.getGenderType(gender);
            requestEditProfile("", result, "");
          }
        });
        break;

      case R.id.ll_birthday:
        initTimePickerView();
        break;

      case R.id.rl_food:
        startActivity(new Intent(this, DietaryHabitActivity.class));
        break;

      default:
        break;
    }
  }

  private void initTimePickerView() {
    // The picker is seeded with the stored birthday string. The picked date is sent formatted as
    // yyyy-MM-dd.
    DialogUtils.showDateDialog(this, birthday, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        String timeString = AppStringUtils.dateToString(date, "yyyy-MM-dd");
        requestEditProfile("", "", timeString); //请求修改生日
      }
    });
  }

  /**
   * 请求修改个人信息
   */
  private void requestEditProfile(final String realName, final String gender, final String birthday) {
    // All three keys are always sent, with unchanged fields as empty strings.
    HashMap<String, Object> params = new HashMap<>();
    params.put("real_name", realName);
    params.put("gender", gender);
    params.put("birthday", birthday);
    HttpImpl.postParams().url(Constant.EDIT_PROFILE).request(new OkHttpBaseRequest(params)).build().enqueue(new OkRequestCallback<UserInfoModel>() {
      @Override public void onResponse(UserInfoModel model) {
        if (model.error_code == 0) { //更新数据
          // The argument shows which field was edited, but the new value shown is taken from the
          // server's response, not from the input.
          if (!TextUtils.isEmpty(realName)) {
            HealthRecordsActivity.this.realName = model.data.real_name;
            tvPersonName.setText(model.data.real_name);
          }
          if (!TextUtils.isEmpty(gender)) {
            String genderText = AppStringUtils.getGenderText(model.data.gender);
            tvPersonGender.setText(genderText);
            if ("女".equals(genderText)) {
              ivGender.setImageResource(R.mipmap.icon_female_basic_info_health_records);
            } else {
              ivGender.setImageResource(R.mipmap.icon_male_basic_info_health_records);
            }
            sex = AppStringUtils.getGenderIndex(model.data.gender);
          }
          if (!TextUtils.isEmpty(birthday)) {
            HealthRecordsActivity.this.birthday = model.data.birthday;
            tvPersonBirthday.setText(TimeUtil.getTextBirthday(model.data.birthday));
          }
        } else { //操作失败
          ToastUtils.showShort(baseActivity, model.error_msg);
        }
      }

      @Override public void onError(Exception e) {
        ToastUtils.showShort(baseActivity, "请检查网络连接");
      }
    });
  }
}

/*
 * Shows one meal clock-in record: avatar, name, food photo, meal type and time. A permitted user
 * can write and publish a comment on that record. Values are first read from the launching intent
 * and rendered by setUserInfo. The server detail response and previous/next navigation then
 * overwrite the same fields through initPageValue, and createCustomMessage later packs those
 * fields into a group IM message. Publishing has two steps: publishUserComment stores the comment
 * on the server, then the IM message is sent, and only its success finishes the page and posts
 * ClockInEvent. A permission request decides whether the comment box and publish button are
 * usable, while the tab view swaps two remark fragments through switchContent.
 */
package com.midelin.healthmanager.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.google.gson.Gson;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.ClockInEvent;
import com.midelin.healthmanager.event.UpdateMealRemarkEvent;
import com.midelin.healthmanager.fragment.HealthRemarkFragment;
import com.midelin.healthmanager.fragment.MealRemarkFragment;
import com.midelin.healthmanager.model.ApplyStatusModel;
import com.midelin.healthmanager.model.MealClockModel;
import com.midelin.healthmanager.model.UserInfoModel;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.DietTabView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 饮食打卡详情页面
 *
 */
public class DietDetailActivity extends BaseActivity implements DietTabView.DietTabClickListener {
    @BindView(R.id.user_icon_img)
    ImageView userIcon;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.user_image_url)
    ImageView userImageUrlImg;
    @BindView(R.id.diet_value_tv)
    TextView dietValueTv;
    @BindView(R.id.diet_time_value_tv)
    TextView dietTimeValueTv;
    @BindView(R.id.upload_time_tv)
    TextView uploadTimeTv;
    @BindView(R.id.tab_view)
    DietTabView tabView;
    @BindView(R.id.user_write_comment_edit)
    EditText userWriteCommentEdit;
    @BindView(R.id.comment_img)
    ImageView commentImg;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.tv_right_title)
    TextView titleRightTv;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.the_last_clock_tv)
    TextView theLastClockTv;
    @BindView(R.id.next_clock_tv)
    TextView nextClockTv;
    /**
     * Both remark fragments are created once in initView and kept for the activity's life, so tab
     * switches hide and show them instead of recreating them.
     */
    private MealRemarkFragment mealRemarkFragment; //配餐备注
    private HealthRemarkFragment healthRemarkFragment; //健康备注
    private FragmentManager mFragmentManager;
    /**
     * Fragment now shown in the container; it stays null until the first switchContent call, which
     * is how that method knows to add without hiding anything.
     */
    private Fragment currentFragment;
    private String groupId;
    /**
     * Id of the record on screen; it starts from the intent and is replaced after a successful
     * previous/next request, so later publish and navigation calls use the record last loaded.
     */
    private String detailId;
    private String detailUserId;
    private String iconUrl;
    private String userName;
    private String userImageUrl; // 用户打卡图片
    /**
     * cDate and time go verbatim into the custom IM message, which is why time is kept without the
     * display prefix used in the upload label.
     */
    private String cDate;
    private String time;
    private String userFoodType; //打卡类型
    private String userMealRemark;
    private String commentsInfo;
    /**
     * Baseline for the unsaved-edit check on back press; it starts as the intent's comment and is
     * replaced by the server's comment in initPageValue.
     */
    private String commentOld;
    /**
     * Each dialog field is non-null only while its dialog is open, because the dismiss helpers
     * reset it to null.
     */
    private Dialog dialogBack;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // getUserInfo must run first: setUserInfo only renders the fields it fills, and
        // getMealClockDetailInfo sends the detailId it reads. It also sets arguments on
        // healthRemarkFragment, which initView creates, so that fragment must already exist at
        // this point.
        getUserInfo();
        setUserInfo();
        // Both requests below are asynchronous; their responses arrive later and can override what
        // setUserInfo just showed from the intent.
        getMealClockDetailInfo();
        getUserPermission();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diet_detail;
    }

    @Override
    protected void initView() {
        // The publish button is visible by default; getUserPermission may hide it once the user's
        // identity is known.
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText("发布");
        tvTitle.setText("饮食打卡详情");
        tvRighttitle.setVisibility(View.GONE);
        mealRemarkFragment = new MealRemarkFragment();
        healthRemarkFragment = new HealthRemarkFragment();
        mFragmentManager = this.getSupportFragmentManager();
        // The meal remark tab is the initial content; this first call adds it because
        // currentFragment is still null.
        switchContent(mealRemarkFragment);
        tabView.setBottomTabClickListener(this);
        // Any scroll of the page hides the keyboard opened by the comment box.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                hideSoftKeyboard(userWriteCommentEdit);
            }
        });
    }


    public void hideSoftKeyboard(EditText ed) {
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the comment box's window token; flag 0 puts no condition on how the keyboard was
        // opened before hiding it.
        inputmanger.hideSoftInputFromWindow(ed.getWindowToken(), 0);
    }

    private void getUserInfo() {
        // Each value is read as a string extra, so a missing extra leaves its field null; name,
        // meal type and comment are then shown as empty text.
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            detailUserId = getIntent().getStringExtra("detailUserId");
            detailId = getIntent().getStringExtra("detailId");
            commentsInfo = getIntent().getStringExtra("comments");
            iconUrl = getIntent().getStringExtra("avatar");
            userName = getIntent().getStringExtra("username");
            userImageUrl = getIntent().getStringExtra("img_url");
            cDate = getIntent().getStringExtra("cdate");
            time = getIntent().getStringExtra("food_time");
            userFoodType = getIntent().getStringExtra("food_type");
            userMealRemark = getIntent().getStringExtra("remark");
            commentOld = commentsInfo;
            Bundle bundle = new Bundle();
            bundle.putString("detailUserId", detailUserId);
            // HealthRemarkFragment receives the reviewed user's id through its arguments, set
            // before the fragment is first added on a tab click.
            healthRemarkFragment.setArguments(bundle);
        }
    }

    /**
     * 展示页面传入的打卡信息
     */
    private void setUserInfo() {
        Glide.with(this)
                .load(iconUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.head_defult)
                        .placeholder(R.mipmap.head_defult)
                        .fallback(R.mipmap.head_defult))
                .into(userIcon);
        userNameTv.setText(userName == null || "".equals(userName) ? "" : userName);

        // Date and time are joined with a space, the same shape the server's created_at has in
        // initPageValue.
        String dateTime = cDate + " " + time;
        try {
            // If parsing throws, nothing else in this block runs, so the time labels keep their
            // text and time is not normalized.
            Date date = DateTimeUtil.converToDate(dateTime);
            // This raw time is overwritten below by the formatted date string from
            // convertToString.
            dietTimeValueTv.setText(time);
            String uploadLabel = "";
            // A null time is turned into an empty string because JSONObject.put with a null value
            // drops the key, so the "time" field would vanish from the IM payload.
            if (time == null || "".equals(time)) {
                time = "";
            } else {
                // Only the label carries this prefix; time itself stays plain for
                // createCustomMessage.
                uploadLabel = "上传于 " + time;
            }
            uploadTimeTv.setText(uploadLabel);

            String s = DateTimeUtil.convertToString(date);
            dietTimeValueTv.setText(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Glide.with(this).
                load(userImageUrl).
                into(userImageUrlImg);

        dietValueTv.setText(userFoodType == null || "".equals(userFoodType) ? "" : userFoodType);
        userWriteCommentEdit.setText((commentsInfo == null || "".equals(commentsInfo)) ? "" : commentsInfo);
    }

    private void getUserPermission() {
        HttpImpl.get()
                .url(Constant.USER_INFO)
                .request(new OkHttpBaseRequest(new HashMap<String, Object>()))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<UserInfoModel>() {
                    @Override
                    public void onResponse(UserInfoModel userInfoModel) {
                        // A non-zero error code leaves the default editable state from initView
                        // untouched, and a null data block ends the check the same way.
                        if (userInfoModel.error_code == 0) {
                            if (userInfoModel.data == null) {
                                return;
                            }
                            String identity = userInfoModel.data.addition_info.identity;
                            if (identity != null && !"".equals(identity)) {
                                // Identity is compared as a string. The values 3, 5 and 6 give a
                                // read-only view, and a missing or empty identity is treated the
                                // same way, while any other value can write and publish.
                                if ("3".equals(identity) || "5".equals(identity) || "6".equals(identity)) {
                                    //身份是3、5、6时只读
                                    userWriteCommentEdit.setEnabled(false);
                                    titleRightTv.setVisibility(View.GONE);
                                    commentImg.setImageResource(R.mipmap.read_comment);
                                } else {
                                    userWriteCommentEdit.setEnabled(true);
                                    titleRightTv.setVisibility(View.VISIBLE);
                                    commentImg.setImageResource(R.mipmap.write_comment);
                                }
                            } else {
                                userWriteCommentEdit.setEnabled(false);
                                titleRightTv.setVisibility(View.GONE);
                                commentImg.setImageResource(R.mipmap.read_comment);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(DietDetailActivity.this, "请检查网络连接");
                    }
                });

    }

    /**
     * 发布点评内容
     *
     * @param comment 点评的内容
     */
    private void publishUserComment(String comment) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", detailId);
        hashMap.put("comments", comment);
        HttpImpl.postParams()
                .url(Constant.PUBLISH_COMMENT_INFO)
                .request(new OkHttpBaseRequest(hashMap))
                .build()
                .enqueue(new OkRequestCallback<ApplyStatusModel>() {
                    @Override
                    public void onResponse(ApplyStatusModel applyStatusModel) {
                        // Both error_code 0 and code 200 are required; otherwise the server's
                        // error_msg is shown and the confirm dialog stays open so the user can
                        // retry.
                        if (applyStatusModel.error_code == 0 && 200 == applyStatusModel.code) {
                            dismissDialog();
                            // The IM notification is sent only after the server has stored the
                            // comment; the activity finishes in that message's success callback,
                            // not here.
                            createCustomMessage(comment);
                        } else {
                            ToastUtils.showShort(DietDetailActivity.this, applyStatusModel.error_msg);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(DietDetailActivity.this, "请检查网络连接");
                    }
                });
    }
    /**
     * Replaces every displayed value and the matching fields with a record from the server.
     * created_at must contain a space followed by at least five characters: a time part "08:30:45"
     * yields "08:30". A created_at without a space throws an index exception, and so does a null
     * one.
     */
    private void initPageValue(String userAvatar, String userName, String created_at, String image_src, String time_type_lang,String dominated_comments,String remark) {

        String createdAtDate = created_at.split(" ")[0];
        String createdAtTime = created_at.split(" ")[1].substring(0, 5);
        iconUrl=userAvatar;
        userMealRemark=remark;
        userFoodType=time_type_lang;
        userImageUrl=image_src;
        this.userName=userName;
        this.cDate=createdAtDate;
        time=createdAtTime;
        userMealRemark=remark;
        // Resetting the baseline makes a back press compare the comment box with the server's
        // comment for this record rather than the intent's.
        commentOld=dominated_comments;

        Glide.with(this)
                .load(userAvatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.head_defult)
                        .placeholder(R.mipmap.head_defult)
                        .fallback(R.mipmap.head_defult))
                .into(userIcon);

        userNameTv.setText(userName == null || "".equals(userName) ? "" : userName);

        try {
            Date date = DateTimeUtil.converToDate(created_at);
            // Unlike setUserInfo, the upload label here comes from DateTimeUtil.getTimeText of the
            // full timestamp, not from the raw short time.
            String dietTime = DateTimeUtil.getTimeText(date);
            String currentTime = (dietTime == null || "".equals(dietTime)) ? "" : "上传于 " + dietTime;
            uploadTimeTv.setText(currentTime);

            String s = DateTimeUtil.convertToString(date);
            dietTimeValueTv.setText(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        Glide.with(this).
                load(image_src).
                into(userImageUrlImg);

        dietValueTv.setText(time_type_lang == null || "".equals(time_type_lang) ? "" : time_type_lang);
        // The comment box is refilled with the record's existing comment, so navigating discards
        // any unsent text without a prompt.
        userWriteCommentEdit.setText(dominated_comments == null || "".equals(dominated_comments) ? "" : dominated_comments);


    }



    /**
     * Builds a JSON payload of type "11" holding the record fields and the comment, then sends it
     * as a custom group message. Values are read from the fields at call time, so after
     * previous/next navigation they describe the record now shown; fields that are null are left
     * out of the payload.
     */
    private void createCustomMessage(String comment) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "11");
            JSONObject dataObject = new JSONObject();
            dataObject.put("group_id", groupId);
            dataObject.put("img_url", userImageUrl);
            dataObject.put("remark", userMealRemark);
            dataObject.put("cdate", cDate);
            dataObject.put("time", time);
            dataObject.put("food_type", userFoodType);
            dataObject.put("id", detailId);
            dataObject.put("avatar", iconUrl);
            dataObject.put("username", userName);
            dataObject.put("user_id", detailUserId); //要点评的用户id
            dataObject.put("comments", comment); //点评信息
            // The commenting user's id comes from the stored "uid" preference, while user_id is
            // the reviewed user.
            dataObject.put("from_user_id", SharedPreferencesUtils.getInstance().getString("uid"));
            jsonObject.put("data", dataObject);
            // The second argument is the message's display text. For example, userName "A" with
            // meal type "午餐" gives "点评了 [A的午餐打卡]".
            V2TIMMessage imMessage = MessageInfoUtil.buildCustomMessage(jsonObject.toString(), "点评了 [" + userName + "的" + userFoodType + "打卡]").getTIMMessage();
            V2TIMOfflinePushInfo offlineMessage = new V2TIMOfflinePushInfo();
            // Gson encodes the word as a JSON string, so the push extension bytes include the
            // surrounding quote characters.
            offlineMessage.setExt(new Gson().toJson("点评").getBytes());
            offlineMessage.setAndroidOPPOChannelID("tuikit");
            // The message goes to groupId with no single receiver, priority 0 and onlineUserOnly
            // false, so offline members can still receive the push.
            V2TIMManager.getMessageManager().sendMessage(imMessage, null,groupId, 0,false, offlineMessage, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    // On failure the page stays open, but the comment is already stored on the
                    // server; only the notification is missing.
                    ToastUtils.showShort(DietDetailActivity.this, "网络异常,请稍后打卡");
                    Log.e(TAG, "创建打卡消息失败：" + code + "---" + desc);
                }

                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    // Success closes the page and posts ClockInEvent for any subscriber.
                    finish();
                    EventBus.getDefault().post(new ClockInEvent());
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 支持Fragment切换
     *
     * @param to Fragment
     */
    private void switchContent(Fragment to) {
        // Keeps each fragment alive: the first call adds its fragment, and later calls hide the
        // current one, then either add the target once or show it again.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (currentFragment == null) {
            // The tag is the class name, so each fragment type has one tag in the container.
            transaction.add(R.id.container_frame_layout, to, to.getClass().getName());
        } else {
            if (!to.isAdded()) {
                transaction.hide(currentFragment)
                        .add(R.id.container_frame_layout, to, to.getClass().getName());
            } else {
                transaction.hide(currentFragment).show(to);
            }
        }
        // currentFragment is updated before the commit, so the next call hides the fragment just
        // requested.
        currentFragment = to;
        // commitAllowingStateLoss lets a switch go through even after the activity state was
        // saved, at the cost that such a change may not be restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onTabClick(View view) {

        // Only the two remark tabs are handled; clicks on any other view id do nothing.
        switch (view.getId()) {
            case R.id.meal_remark_ll: {
                //配餐点评页面
                switchContent(mealRemarkFragment);
                break;
            }
            case R.id.health_remark_ll: {
                //健康点评页面
                switchContent(healthRemarkFragment);
                break;
            }
        }
    }

    @OnClick({R.id.next_clock_tv, R.id.the_last_clock_tv, R.id.user_image_url, R.id.ll_back, R.id.tv_right_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_image_url: {
                Intent intent = new Intent(DietDetailActivity.this, ClockInFoodImageActivity.class);
                intent.putExtra("img_url", userImageUrl);
                startActivity(intent);
                break;
            }
            case R.id.ll_back: {
                // An empty box, or text equal to commentOld, counts as unchanged and closes at
                // once. Only differing, non-empty text asks for confirmation, so clearing the box
                // also leaves without a prompt.
                String commentChange = userWriteCommentEdit.getText().toString();
                if (commentChange != null && !"".equals(commentChange)) {
                    if (TextUtils.equals(commentOld, commentChange)){
                        finish();
                        return ;
                    }
                    // A new dialog is built on each back press that needs one; dismissBackDialog
                    // releases the previous one.
                    dialogBack = new Dialog(this, R.style.MyDialog);
                    dialogBack.setContentView(R.layout.dialog_publish_comment);
                    Window dialogWindow = dialogBack.getWindow();
                    dialogWindow.setGravity(Gravity.CENTER);
                    dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    TextView hintTv = dialogBack.findViewById(R.id.publish_hint_tv);
                    TextView cancel = dialogBack.findViewById(R.id.publish_cancel_tv);
                    TextView publish = dialogBack.findViewById(R.id.publish_confirm_tv);
                    hintTv.setText("确定要放弃本餐点评？");
                    cancel.setOnClickListener(v -> dismissBackDialog());
                    // In this dialog the confirm button means giving up the edit, so it closes
                    // the dialog and finishes.
                    publish.setOnClickListener(v -> {
                        dismissBackDialog();
                        finish();
                    });
                    dialogBack.show();
                } else {
                    finish();
                }
                break;
            }
            case R.id.tv_right_title: {
                String commentContent = userWriteCommentEdit.getText().toString();
                // Empty text is rejected before any dialog opens, so publishUserComment never
                // sends an empty comment from here.
                if (commentContent == null || "".equals(commentContent)) {
                    ToastUtils.showShort(this, "请输入点评内容");
                } else {
                    dialog = new Dialog(this, R.style.MyDialog);
                    dialog.setContentView(R.layout.dialog_publish_comment);
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setGravity(Gravity.CENTER);
                    dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    TextView hintTv = dialog.findViewById(R.id.publish_hint_tv);
                    TextView cancel = dialog.findViewById(R.id.publish_cancel_tv);
                    TextView publish = dialog.findViewById(R.id.publish_confirm_tv);
                    hintTv.setText("确定要发布点评？");
                    cancel.setOnClickListener(v -> dismissDialog());
                    // The text captured when this dialog opened is what gets sent; the dialog
                    // stays open until the server confirms.
                    publish.setOnClickListener(v -> publishUserComment(commentContent));
                    dialog.show();
                }
                break;
            }
            case R.id.the_last_clock_tv:
                // the_last_clock_tv sends type "1" and next_clock_tv sends "2". The tab bar and
                // container both return to the meal remark tab so the new record opens on it.
                updateClockData("1");
                tabView.setTabSelected(0);
                switchContent(mealRemarkFragment);
                break;
            case R.id.next_clock_tv:
                updateClockData("2");
                tabView.setTabSelected(0);
                switchContent(mealRemarkFragment);
                break;
            default:
                break;
        }
    }

    private void dismissBackDialog() {
        // cancel runs before dismiss, and the field is then nulled so the next use builds a fresh
        // dialog.
        if (dialogBack != null && dialogBack.isShowing()) {
            dialogBack.cancel();
            dialogBack.dismiss();
            dialogBack = null;
        }


    }

    private void dismissDialog() {
        // Same pattern as dismissBackDialog; publishUserComment also calls it after a successful
        // save.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
            dialog = null;
        }


    }

    private void getMealClockDetailInfo() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", detailId);
        HttpImpl.get()
                .url(Constant.GET_MEAL_CLOCK_DETAIL)
                .request(new OkHttpBaseRequest(hashMap))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<MealClockModel>() {
                    @Override
                    public void onResponse(MealClockModel mealClockModel) {
                        MealClockModel.Data data= mealClockModel.data;
                        // A non-zero code or null data is ignored silently, leaving the intent's
                        // values on screen.
                        if (mealClockModel.error_code == 0&&data!=null) {

                            // The record's remark is posted as UpdateMealRemarkEvent before the
                            // page fields are overwritten.
                            EventBus.getDefault().post(new UpdateMealRemarkEvent(data.remark));
                            initPageValue(data.user_avatar, data.user_name, data.created_at, data.image_src, data.time_type_lang,data.dominated_comments,data.remark);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(DietDetailActivity.this, "请检查网络连接");
                    }
                });

    }

    private void updateClockData(String behavior) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The request carries both the reviewed user and the current record id, so the server can
        // find the neighbouring record of the same user.
        hashMap.put("user_id", detailUserId);
        hashMap.put("type", behavior);
        hashMap.put("id", detailId);
        hashMap.put("project", "3");
        hashMap.put("behavior_type", "2");
        HttpImpl.get()
                .url(Constant.MEAL_CLOCK)
                .request(new OkHttpBaseRequest(hashMap))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<MealClockModel>() {
                    @Override
                    public void onResponse(MealClockModel mealClockModel) {
                        MealClockModel.Data data= mealClockModel.data;
                        if (mealClockModel.error_code == 0&&data!=null) {
                            initPageValue(data.user_avatar, data.user_name, data.created_at, data.image_src, data.time_type_lang,data.dominated_comments,data.remark);
                            // detailId moves to the returned record after the views update, so
                            // later publish, navigation and message calls use it; concatenating
                            // with "" gives the id's string form.
                            detailId = data.id + "";
                            EventBus.getDefault().post(new UpdateMealRemarkEvent(data.remark));
                        }else {
                            // Any non-zero code or null data is reported as no more clock-in data,
                            // and the current record and detailId stay unchanged.
                            ToastUtils.showShort(DietDetailActivity.this,"没有打卡数据了");

                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(DietDetailActivity.this, "请检查网络连接");
                    }
                });
    }
}

/*
 * Shows a group's profile and lets the current user join it or open its chat. initView picks the
 * data source from the "flag" extra: with 1 the group fields come from intent extras, and with 2
 * requestGroupInfo fetches the group by the "content" extra and fills the same fields. Both paths
 * call requestApplyStatus, which may lock the join button as already applied, hand off to
 * checkUserJoinTeam, or go straight to the chat. The shared fields is_approval, groupId, groupName
 * and isBloodSuger then drive onClick: "1" opens a remark dialog and then joinGroup(remark, 1),
 * "2" calls joinGroup("", 2), and "3" opens ChatActivity. When isBloodSuger is true, an agreement
 * dialog comes before the first two.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.LoadingDialog;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseNoStatusBarActivity;
import com.midelin.healthmanager.event.CloseChatEvent;
import com.midelin.healthmanager.model.ApplyStatusModel;
import com.midelin.healthmanager.model.CommonModel;
import com.midelin.healthmanager.model.ScanQrCodeModel;
import com.midelin.healthmanager.utils.Base64Object;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.dialog.ApplyJoinDialog;
import com.midelin.healthmanager.view.dialog.ApplyJoinFInishDialog;
import com.midelin.healthmanager.view.dialog.BloodSugerAgreementDialog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JoinGroupActivity extends BaseNoStatusBarActivity implements View.OnClickListener {
    /**
     * Kept so initView can give the status bar the gray color.
     */
    protected ImmersionBar immersionBar;
    @BindView(R.id.img_group)
    ImageView imgGroup;
    @BindView(R.id.tv_groupname)
    TextView tvGroupname;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_juli)
    TextView tvJuli;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_jianjie)
    TextView tvJianjie;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_membernum)
    TextView tvMembernum;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.ll_all)
    RelativeLayout llAll;
    @BindView(R.id.tv_know)
    TextView tvKnow;

    private ApplyJoinDialog applyJoinDialog;
    private ApplyJoinFInishDialog applyJoinFInishDialog;
    /**
     * Shown before joining when isBloodSuger is true; its OK button resumes the join according to
     * is_approval.
     */
    private BloodSugerAgreementDialog bloodSugerAgreementDialog;
    /**
     * Distance as text in kilometres; values below 1 are shown in metres.
     */
    private String distance;
    private String place_poi;
    /**
     * IM group id passed to V2TIMManager.joinGroup and used as the chat id.
     */
    private String groupId;
    private int count;
    private String groupName;
    private String groupFaceUrl;
    private String intro;
    /**
     * Join mode, tested with contains: "1" needs an application with a remark, "2" joins at once,
     * and "3" (set here when the server says the user is already a member) opens the chat; while
     * null, the join button does nothing.
     */
    private String is_approval;
    /**
     * Shown only for the remark application and dismissed by both joinGroup callbacks.
     */
    private LoadingDialog dialog;
    private String isJoined;

    private String errorCode;
    /**
     * When true, any join other than opening an existing membership's chat goes through
     * bloodSugerAgreementDialog first.
     */
    private boolean isBloodSuger;
    /**
     * Data source from the "flag" extra: 1 for intent extras, 2 for a server lookup; any other
     * value leaves the views unfilled and only wires the listeners.
     */
    private int flag;

    @Override
    protected void initView() {
        dialog = new LoadingDialog(this,R.style.MyDialog);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.color_gray_ed).init();
        flag = getIntent().getIntExtra("flag", 0);
        bloodSugerAgreementDialog = new BloodSugerAgreementDialog(this, R.style.MyDialog);
        applyJoinFInishDialog = new ApplyJoinFInishDialog(this,R.style.MyDialog);

        // Closing the "application sent" dialog also closes this screen.
        applyJoinFInishDialog.setOnBtnOkClickListener(new ApplyJoinFInishDialog.OnBtnOkClickListener() {
            @Override
            public void onOkClick() {
                applyJoinFInishDialog.dismiss();
                finish();
            }
        });

        // This dialog is shown only from onClick after its null check on is_approval, so
        // is_approval is set here; applyJoinDialog is created further down, but it is only read
        // here on click, by which time it exists. "3" is not handled because onClick opens the
        // chat for members without this dialog.
        bloodSugerAgreementDialog.setOnButtonClickListener(new BloodSugerAgreementDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick() {
                bloodSugerAgreementDialog.dismiss();
                if (is_approval.contains("1")){
                    applyJoinDialog.show();
                }else if (is_approval.contains("2")){
                    joinGroup("",2);
                }
            }
        });

        // Intent path: the group details come from extras, and only the apply status is fetched
        // from the server.
        if (flag == 1) {
            isBloodSuger = getIntent().getBooleanExtra("is_diabetes", false);
            groupName = getIntent().getStringExtra("groupName");
            groupId = getIntent().getStringExtra("groupId");
            groupFaceUrl = getIntent().getStringExtra("groupFaceUrl");
            intro = getIntent().getStringExtra("intro");
            is_approval = getIntent().getStringExtra("is_approval");
            place_poi = getIntent().getStringExtra("place_poi");
            count = getIntent().getIntExtra("count", 0);
            distance = getIntent().getStringExtra("distance");
            Log.e("JoinGroup", "距离：" + distance + "--人数：" + count + "--位置：" + place_poi);
            // "".contains(distance) is true only for an empty string. So an empty distance with
            // count 3 gives "3人加入", while a nonempty distance with count 0 leaves the text as the
            // layout has it.
            if ("".equals(distance) || count == 0){
                if ("".contains(distance))
                    tvJuli.setText(count + "人加入");
            }else {
                // Example: "0.5" gives 0.5 × 1000 = "500.0米  3人加入" (float concatenation keeps
                // ".0"); "2.3" gives "2.3公里  3人加入".
                if (Double.parseDouble(distance) < 1) {
                    tvJuli.setText(Float.parseFloat(distance) * 1000 + "米  " + count + "人加入");
                } else {
                    tvJuli.setText(distance + "公里  " + count + "人加入");
                }
            }
            // The address is hidden when place_poi is "0" or empty, the only strings "0".contains
            // matches.
            if (!"0".contains(place_poi)) {
                tvAddress.setText(place_poi);
            } else {
                tvAddress.setVisibility(View.GONE);
            }
            // Reads the same group id extra and uses the stored "uid" as operator; the reply comes
            // asynchronously and may replace the button state set just below.
            requestApplyStatus(getIntent().getStringExtra("groupId"), SharedPreferencesUtils.getInstance().getString("uid"));

            if (is_approval.contains("1")) {
                tvJoin.setText("申请加入小组");
            } else {
                tvJoin.setText("加入小组");
            }

            tvGroupname.setText(groupName);
            tvJianjie.setText(intro);
            Glide.with(this).load(groupFaceUrl).into(imgGroup);
        } else if (flag == 2) {
            // Server path: fields and views stay empty until the reply, and onClick ignores taps
            // until is_approval is set.
            requestGroupInfo();
        }

        tvJoin.setOnClickListener(this);
        llBack.setOnClickListener(this);
        tvKnow.setOnClickListener(this);

        // The 1 argument is passed to the dialog's constructor unchanged.
        applyJoinDialog = new ApplyJoinDialog(this, R.style.MyDialog, 1);

        applyJoinDialog.setOnButtonClickListener(new ApplyJoinDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick(String remark) {
                dialog.show();
                joinGroup(remark, 1);
            }
        });
    }

    /**
     * Fetches the group identified by the "content" extra and copies its details into the views
     * and the shared fields.
     */
    private void requestGroupInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("group_id", getIntent().getStringExtra("content"));
        HttpImpl.get()
                .url(Constant.SCAN_QRCODE)
                .request(new OkHttpBaseRequest(params))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<ScanQrCodeModel>() {
                    @Override
                    public void onResponse(ScanQrCodeModel response) {
                        // Only code 200 with error_code 0 fills the page. 7001 switches to the
                        // dissolved-group background, leaving only tvKnow. 6001 shows a toast and
                        // closes the screen.
                        if (response.code == 200&& response.error_code==0) {
                            if (response.data.flag_info != null)
                                isBloodSuger = response.data.flag_info.is_diabetes;
                            // Issued before groupId is assigned below, so it passes im_group_id
                            // directly.
                            requestApplyStatus(response.data.im_group_id, SharedPreferencesUtils.getInstance().getString("uid"));
                            // Same rules as the intent path: nonempty distance and nonzero count
                            // show both, empty distance shows the count only, and nonempty
                            // distance with count 0 leaves the text unchanged.
                            if (!"".contains(response.data.distance) && response.data.count != 0) {
                                if (Double.parseDouble(response.data.distance) < 1) {
                                    tvJuli.setText(Float.parseFloat(response.data.distance) * 1000 + "米  " + response.data.count + "人加入");
                                } else {
                                    tvJuli.setText(response.data.distance + "公里  " + response.data.count + "人加入");
                                }
                            } else if ("".contains(response.data.distance)) {
                                tvJuli.setText(response.data.count + "人加入");
                            }
                            // The member count label is made visible only for a nonzero count.
                            if (response.data.count != 0) {
                                tvMembernum.setVisibility(View.VISIBLE);
                                tvMembernum.setText(response.data.count + "人");
                            }
                            if (!"".contains(response.data.place_poi)) {
                                tvAddress.setText(response.data.place_poi);
                                tvAddress.setVisibility(View.VISIBLE);
                            } else {
                                tvAddress.setVisibility(View.GONE);
                            }
                            tvGroupname.setText(response.data.name);
                            tvJianjie.setText(response.data.introduce);
                            Glide.with(JoinGroupActivity.this).load(response.data.img_url).into(imgGroup);

                            // These are the values onClick and joinGroup read later.
                            isJoined = response.data.is_joined;
                            is_approval = response.data.join_option;
                            groupId = response.data.im_group_id;
                            groupName = response.data.name;

                            if (is_approval.contains("1")) {
                                tvJoin.setText("申请加入小组");
                            } else {
                                tvJoin.setText("加入小组");
                            }

                            // A member gets the "enter group" label and is_approval "3", which
                            // makes onClick open the chat directly even when isBloodSuger is true.
                            if (response.data.is_joined.contains("1")) {
                                groupId = response.data.im_group_id;
                                groupName = response.data.name;
                                tvJoin.setText("进入小组");
                                is_approval = "3";
                            }
                        } else if (response.error_code==7001){
                            llAll.setBackgroundResource(R.mipmap.bg_jiaruxiaozu_yijiesan);
                            rlContent.setVisibility(View.GONE);
                            tvJoin.setVisibility(View.GONE);
                            tvKnow.setVisibility(View.VISIBLE);
                        }else if (response.error_code == 6001) {
                            ToastUtils.showShort(JoinGroupActivity.this, "无效的二维码");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(JoinGroupActivity.this, "无效的二维码");
                        finish();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields by id from the activity's window through
        // JoinGroupActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_joingroup;
    }

    /**
     * Joins IM group groupId with joinRequest as the application message. The flag parameter hides
     * the field of the same name: 1 marks a remark application, which on success locks the button
     * as applied and shows the finish dialog. 2 marks a direct join, which on success posts
     * CloseChatEvent, opens the group chat and finishes. Codes 10010 and 10038 get fixed toasts;
     * other errors show the SDK's description.
     */
    private void joinGroup(String joinRequest, int flag) {
        V2TIMManager.getInstance().joinGroup(groupId, joinRequest, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (flag == 1) {
                    applyJoinDialog.dismiss();
                    tvJoin.setBackgroundResource(R.drawable.tv_isapply_shape);
                    tvJoin.setTextColor(Color.parseColor("#b7b7b7"));
                    tvJoin.setText("已申请");
                    tvJoin.setClickable(false);
                    applyJoinFInishDialog.show();
                } else if (flag == 2) {
                    EventBus.getDefault().post(new CloseChatEvent());

                    // The same chat-opening intent (chatInfo, "health" = "2",
                    // FLAG_ACTIVITY_NEW_TASK) is also built in onClick, checkUserJoinTeam and
                    // requestApplyStatus; keep them in step when changing one.
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                    chatInfo.setId(groupId);
                    chatInfo.setChatName(groupName);
                    Intent intent = new Intent(JoinGroupActivity.this, ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("health", "2");
                    startActivity(intent);
                    finish();
                }
                // Runs after either flag's branch.
                dialog.dismiss();
            }

            @Override
            public void onError(int code, String desc) {
                dialog.dismiss();
                if (code == 10010) {
                    ToastUtils.showShort(JoinGroupActivity.this, "该群已解散");
                } else if (code == 10038) {
                    ToastUtils.showShort(JoinGroupActivity.this, "群成员数量超过限制");
                } else {
                    ToastUtils.showShort(JoinGroupActivity.this, desc);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_join:
                // Ignores taps until is_approval is known, for example while flag 2 still waits
                // for requestGroupInfo.
                if (is_approval == null) {
                    break;
                }
                // Checks run in order, so a value containing both "1" and "3" is treated as "1"; a
                // value matching none of the three does nothing.
                if (!isBloodSuger){
                    if (is_approval.contains("1")) {
                        applyJoinDialog.show();
                    } else if (is_approval.contains("2")) {
                        joinGroup("", 2);
                    } else if (is_approval.contains("3")) {
                        EventBus.getDefault().post(new CloseChatEvent());

                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                        chatInfo.setId(groupId);
                        chatInfo.setChatName(groupName);
                        Intent intent = new Intent(JoinGroupActivity.this, ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("health", "2");
                        startActivity(intent);
                        finish();
                    }
                }else {
                    // With isBloodSuger, only an existing member skips the agreement dialog; its
                    // OK button then applies the "1"/"2" rules.
                    if (is_approval.contains("3")) {
                        EventBus.getDefault().post(new CloseChatEvent());

                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                        chatInfo.setId(groupId);
                        chatInfo.setChatName(groupName);
                        Intent intent = new Intent(JoinGroupActivity.this, ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("health", "2");
                        startActivity(intent);
                        finish();
                    }else {
                        bloodSugerAgreementDialog.show();
                    }
                }
                break;
            // tvKnow is made visible by the 7001 branch of requestGroupInfo and just closes the
            // screen.
            case R.id.tv_know:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, drops the references to the two join dialogs.
        super.onDestroy();
        if (applyJoinDialog != null) {
            applyJoinDialog = null;
        }

        if (applyJoinFInishDialog != null) {
            applyJoinFInishDialog = null;
        }
    }

    /**
     * Called for apply status 4. Posts the Base64 form of groupUUid as team_id. Only a reply with
     * error_code 0 and non-null data opens the chat and closes this screen; a failed request shows
     * a network toast.
     */
    private void checkUserJoinTeam(String joinRequest, String groupUUid, String groupName) {
        Map<String, Object> params = new HashMap<>();
        params.put("team_id", Base64Object.stringToBase64(groupUUid));
        HttpImpl
                .postParams()
                .url(Constant.CHECK_USER_JOIN_TEAM)
                .request(new OkHttpBaseRequest(params))
                .build()
                .enqueue(new OkRequestCallback<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel commonModel) {
                        if (commonModel.error_code == 0 && commonModel.data != null) {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                            chatInfo.setId(groupUUid);
                            chatInfo.setChatName(groupName);
                            Intent intent = new Intent(JoinGroupActivity.this, ChatActivity.class);
                            intent.putExtra("chatInfo", chatInfo);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("health", "2");
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(JoinGroupActivity.this, "请检查网络连接");
                    }
                });

    }

    /**
     * Asks the server for the user's application state for a group, sending the Base64 group id
     * and operator_id. Status 0 locks the join button as applied, 4 defers to checkUserJoinTeam,
     * and 6 opens the chat without finishing this screen. Other statuses and error replies leave
     * the page as it is, and request failures show a network toast.
     */
    private void requestApplyStatus(String groupUUid, String operator_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("group_id", Base64Object.stringToBase64(groupUUid));
        params.put("operator_id", operator_id);
        HttpImpl
                .postParams()
                .url(Constant.APPLY_STATUS)
                .request(new OkHttpBaseRequest(params))
                .build()
                .enqueue(new OkRequestCallback<ApplyStatusModel>() {
                    @Override
                    public void onResponse(ApplyStatusModel commonModel) {
                        if (commonModel.error_code == 0 && commonModel.data != null) {
                            if (commonModel.data.status == 0) {
                                tvJoin.setBackgroundResource(R.drawable.tv_isapply_shape);
                                tvJoin.setTextColor(Color.parseColor("#b7b7b7"));
                                tvJoin.setText("已申请");
                                tvJoin.setClickable(false);
                            } else if (commonModel.data.status == 4) {
                                // groupName is read from the field at the time the reply is
                                // handled.
                                checkUserJoinTeam(commonModel.data.group_id_en, groupUUid, groupName);
                            } else if (commonModel.data.status == 6) {
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                                chatInfo.setId(groupUUid);
                                chatInfo.setChatName(groupName);
                                Intent intent = new Intent(JoinGroupActivity.this, ChatActivity.class);
                                intent.putExtra("health", "2");
                                intent.putExtra("chatInfo", chatInfo);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(JoinGroupActivity.this, "请检查网络连接");
                    }
                });

    }
}

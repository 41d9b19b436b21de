/*
 * Shows one instant-messaging conversation, either a group or a one-to-one chat, on top of the UI
 * kit's ChatLayout, and adds group blood-sugar statistics, consultation-order handling, media
 * sending and several navigation shortcuts. onCreate reads the ChatInfo from the intent and calls
 * initChatlayout, which sets up the layout, title bar and listeners, and then fires network
 * requests for group statistics and team info. In a consultation chat, setTitleBarAndStatusColor
 * loads the order; the response fills the patient and doctor fields and starts a countdown that
 * drives the status strip and, when it ends, moves to the record screen. EventBus subscriptions
 * rebuild the layout, close the page or open dialogs, and onDestroy unregisters, cancels the
 * countdown and drops pending handler work. Most callbacks rely on mChatLayout and mTitleBar
 * having been set by initChatlayout first.
 */
package com.midelin.healthmanager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.google.gson.Gson;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.flutteractivity.FlutterPatientMessageInfoActivity;
import com.midelin.healthmanager.activity.flutteractivity.MakePrescriptionActivity;
import com.midelin.healthmanager.activity.webactivity.AllMemberSugerDataWebActivity;
import com.midelin.healthmanager.activity.webactivity.FiveCarriagesWebActivity;
import com.midelin.healthmanager.event.ClockInEvent;
import com.midelin.healthmanager.event.CloseChatEvent;
import com.midelin.healthmanager.event.HideMainTabEvent;
import com.midelin.healthmanager.event.ImLoginSuccessEvent;
import com.midelin.healthmanager.event.LoginInAgainIMEvent;
import com.midelin.healthmanager.event.RefreshInquiryEvent;
import com.midelin.healthmanager.event.RefreshTab3NumEvent;
import com.midelin.healthmanager.event.SelectiveReminderEvent;
import com.midelin.healthmanager.event.SetReceiveEvent;
import com.midelin.healthmanager.event.UpdateGroupNameEvent;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.model.GroupChatTopBloodSugerDataModel;
import com.midelin.healthmanager.model.TeamInfoModel;
import com.midelin.healthmanager.patient_consultation.CommonIntentDefinition;
import com.midelin.healthmanager.patient_consultation.model.DrserviceOrderListModel;
import com.midelin.healthmanager.patient_consultation.model.InquiryOrderMode;
import com.midelin.healthmanager.patient_consultation.ui.ConsultationRecordActivity;
import com.midelin.healthmanager.patient_consultation.ui.consultation.ConsultationRefuseActivity;
import com.midelin.healthmanager.patient_consultation.ui.consultation.QuestioningSummaryActivity;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.ui.ChatRecordActivity;
import com.midelin.healthmanager.utils.Base64Object;
import com.midelin.healthmanager.utils.CountDownTimerUtil;
import com.midelin.healthmanager.utils.DateUtils;
import com.midelin.healthmanager.utils.NoDoubleClickUtils;
import com.midelin.healthmanager.utils.StatusBarUtil;
import com.midelin.healthmanager.utils.StringUtils;
import com.midelin.healthmanager.utils.TimeUtil;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.utils.UserCustomInfoUtil;
import com.midelin.healthmanager.view.dialog.ClockInSuccessDialog;
import com.midelin.healthmanager.view.dialog.EndOfConsultationDialog;
import com.midelin.healthmanager.view.dialog.MessageDialog;
import com.midelin.healthmanager.view.dialog.RecordingBloodSugarDialog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.AtEdittext;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.event.TIMMessageCustomEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tim.uikit.utils.UserRealNameUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ConversationManagerKit calls updateUnread through MessageUnreadWatcher, and the input layout
 * calls sendMakePrescription and sendCustomMessage through MessageCustomHandler; initChatlayout
 * and initListener register this activity for both.
 */
public class ChatActivity extends AppCompatActivity implements ConversationManagerKit.MessageUnreadWatcher, InputLayout.MessageCustomHandler {

    private ChatLayout mChatLayout;
    private ChatInfo mChatInfo;
    private TitleBarLayout mTitleBar;
    /**
     * Replaced with a fresh list on every successful member lookup in getC2Cunread, then iterated
     * to query each member's one-to-one conversation.
     */
    private List<V2TIMGroupMemberFullInfo> timUserProfileList;
    private String name;
    private String avatar;
    /**
     * A new dialog is built for every TIMMessageCustomEvent, so this field only holds the most
     * recent one.
     */
    private RecordingBloodSugarDialog recordingBloodSugarDialog;

    /**
     * 选择@成员页面的请求码
     */
    public static final int CODE_PERSON = 5;
    /**
     * These public view references are copied from mChatLayout in initChatlayout and stay null
     * until it has run.
     */
    public TextView tv_sharenum;
    public TextView tv_num;
    public TextView tv_percentage;
    public ImageView img_develop;
    public ImageView img_fold;
    public RelativeLayout rl_group_chat_top;

    private ClockInSuccessDialog clockInSuccessDialog;
    private EndOfConsultationDialog endOfConsultationDialog;
    private MessageDialog confirmCancelDialog;
    /**
     * At most one countdown is kept live: countDownTime cancels the previous one before creating a
     * new one, and onDestroy cancels the last.
     */
    private CountDownTimerUtil countDownTimerUtil;
    /**
     * Filled from the order details response in a consultation chat, or from the intent extras
     * when a group rename event arrives; passed on to the record and refund screens.
     */
    private String teamID;
    /**
     * Order id and consultation status, both read from intent extras in setTitleBarAndStatusColor
     * and later forwarded to the refund, summary and accept-order calls.
     */
    private String id;
    private String status;

    /**
     * Read in onCreate before initChatlayout, because initChatlayout passes it to the layout and
     * setTitleBarAndStatusColor branches on it.
     */
    private boolean isConsultationChat;
    private String patientName;
    private String patientAge;
    private String patientGender;
    private String orderId;
    private String doctorName;
    private String doctorDepartment;
    /**
     * String flag from the "admin" extra; the value "1" makes onResume post
     * HideMainTabEvent(false).
     */
    private String isAdmin;
    /**
     * Gates both the unread badge in showUnreadBadge and the target of the title bar's right icon;
     * initChatlayout sets it to false for group chats.
     */
    private boolean isHealthTeam;
    private String patientId;
    private CountDownTimer timer;
    /**
     * Main-thread handler that queues the delayed video sends and the delayed keyboard after an @
     * selection; removeHandler clears and nulls it.
     */
    private Handler upLoadDataHandle = new Handler();
    /**
     * Delay in milliseconds for the next queued video send; reset to 0 for each picker result and
     * raised by 1300 for each queued video.
     */
    private int pos = 0;
    /**
     * Video paths accepted from the latest picker result, in the order they were queued; the send
     * runnables read it by the position index.
     */
    private ArrayList<String> pathList;
    /**
     * Shared by the picker loop and the send runnables; each runnable overwrites it with its own
     * path before using it.
     */
    private String showPath;
    private Handler showSoftInputHandler = new Handler();
    private Runnable upLoadDataRun;
    private Runnable showSoftInputRun;
    /**
     * unread is the running sum of unread counts across all members' one-to-one conversations, and
     * unreadNum is the count from the latest single answer; both are reset in getC2Cunread.
     */
    private int unreadNum = 0;
    private int unread = 0;
    /**
     * Index of the next pathList entry that a video-send runnable will take, advanced by each
     * runnable as it starts.
     */
    private int position = 0;

    /**
     * Resets the resources' configuration to defaults on every call (for example font scale back
     * to 1), so text sizes in this screen do not follow the system's font-size setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Registers before the layout is built so the @Subscribe handlers below can receive events
        // posted while initialization is still running.
        EventBus.getDefault().register(this);
        // Must be read before initChatlayout, which hands this flag to the layout and uses it to
        // choose the consultation title bar.
        isConsultationChat = getIntent().getBooleanExtra("isConsultationChat", false);
        StatusBarUtil.setStatusBarLightMode(getWindow());

        clockInSuccessDialog = new ClockInSuccessDialog(this, R.style.MyDialog);
        endOfConsultationDialog = new EndOfConsultationDialog(this, R.style.MyDialog);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no ChatInfo to open, so the page closes right away.
        if (bundle == null) {
            finish();
        } else {
            mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
            // A missing ChatInfo returns before the layout, statistics and team requests are set
            // up.
            if (mChatInfo == null) {
                return;
            }
            initChatlayout();
            // Loads the group's blood-sugar statistics for the current year-month, as returned by
            // DateUtils.getDataYearAndMonth.
            requestGroupBloodSugerData(mChatInfo.getId(), DateUtils.getDataYearAndMonth());
            requestTeamInfo(mChatInfo.getId());

        }
        // Only onActivityResult uses this list, to queue picked video paths.
        pathList = new ArrayList<>();
        isAdmin = getIntent().getStringExtra("admin");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Compares against "1" with a null check first, so a missing "admin" extra skips the
        // event.
        if (isAdmin != null && isAdmin.equals("1")) {
            EventBus.getDefault().post(new HideMainTabEvent(false));
        }
    }

    /**
     * 编辑群名称返回时调用, 更新修改的群名称
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGroupName(UpdateGroupNameEvent event) {
        // Rebuilds a group ChatInfo from the event's id and name and pushes it into the layout;
        // mChatInfo and teamID are re-read from the intent extras each time.
        String groupName = event.groupName;
        String groupId = event.groupId;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
            teamID = bundle.getString("teamID");
            // A blank new name falls back to the chat name of the ChatInfo the page was opened
            // with, so the title never becomes empty.
            if (TextUtils.isEmpty(groupName) && getIntent().getExtras() != null) {
                groupName = ((ChatInfo) getIntent().getExtras().getSerializable("chatInfo")).getChatName();
            }
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
            chatInfo.setId(groupId);
            chatInfo.setChatName(groupName);
            // The layout receives the new object, while mChatInfo keeps the one from the intent.
            mChatLayout.setChatInfo(chatInfo);
        }
    }
    /**
     * Fetches the group's profile from the IM SDK and rebuilds the layout's ChatInfo with its id
     * and name, reading only the first result entry.
     */
    private void getGroupInfo(String  groupId){

        List<String> groupIDList = new ArrayList<String>();
        groupIDList.add(groupId);
        V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>(){

            @Override
            public void onSuccess( List<V2TIMGroupInfoResult> groupResultList) {
                // groupResultList 是返回的查询结果
                if (groupResultList!=null){
                    String groupId = groupResultList.get(0).getGroupInfo().getGroupID();
                    String groupName =groupResultList.get(0).getGroupInfo().getGroupName();
                    Log.e("groupName", "groupName:----------" + groupName );
                    // Same fallback as in updateGroupName: an empty server name is replaced by the
                    // chat name from the intent.
                    if (TextUtils.isEmpty(groupName) && getIntent().getExtras() != null) {
                        groupName = ((ChatInfo) getIntent().getExtras().getSerializable("chatInfo")).getChatName();
                    }
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                    chatInfo.setId(groupId);
                    chatInfo.setChatName(groupName);
                    mChatLayout.setChatInfo(chatInfo);
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }
    /**
     * Asks the IM SDK for the group's info and shows the title bar's center image when the receive
     * option equals either of the two listed values; other values leave it as it is.
     */
    private void getReceiveStatus(ChatInfo mChatInfo) {
        List<String> groupIDList = new ArrayList<String>();
        groupIDList.add(mChatInfo.getId());
        V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>(){

            @Override
            public void onSuccess( List<V2TIMGroupInfoResult> groupResultList) {
                // groupResultList 是返回的查询结果
                if (groupResultList!=null){
                    if(groupResultList.get(0).getGroupInfo().getRecvOpt()==0x00000002||groupResultList.get(0).getGroupInfo().getRecvOpt()==0x00000000){
                        mTitleBar.hiddenCenterImg(false);
                    }
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message playback when the page leaves the foreground.
        AudioPlayer.getInstance().stopPlayRecord(true);
    }

    @Override
    public void onDestroy() {
        // exitChat runs first, while the layout still holds its ChatInfo.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
        EventBus.getDefault().unregister(this);
        // Without this, ConversationManagerKit would keep calling updateUnread on a destroyed
        // activity.
        ConversationManagerKit.getInstance().removeUnreadWatcher(this);
        if (clockInSuccessDialog != null) {
            clockInSuccessDialog = null;
        }
        // Cancelling stops the countdown's onFinish from opening ChatRecordActivity after the page
        // is gone.
        if (countDownTimerUtil != null) {
            countDownTimerUtil.cancel();
        }
        if (timer != null) {
            timer = null;
        }
        // Drops queued video sends and keyboard shows so none of them runs after destruction.
        removeHandler();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setReceiveStatus(SetReceiveEvent setReceiveEvent) {
        // Only an event value of 0 triggers a refresh of the receive-status icon; other values are
        // ignored.
        if (setReceiveEvent.event == 0) {
            getReceiveStatus(mChatInfo);
        }
    }

    /**
     * 初始化聊天页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initChatLayout(ClockInEvent clockDataModel) {
        initChatlayout();
        mChatLayout.getInputLayout().hideSoftInput();
    }

    @Override
    public void updateUnread(int count) {
        getC2Cunread(mChatInfo.getId());
    }

    /**
     * Walks every page of the group's member list, fetches full info for all collected user IDs,
     * then sums the unread count of each member's one-to-one conversation into unread.
     */
    private void getC2Cunread(String id) {
        V2TIMManager.getGroupManager().getGroupMemberList(id, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            // Lives in the callback object itself, so IDs keep accumulating across pages because
            // the same callback is passed again for each page.
            private final List<String> strings = new ArrayList<>();

            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                for (int i = 0; i < v2TIMGroupMemberInfoResult.getMemberInfoList().size(); i++) {
                    strings.add(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getUserID());
                }
                // A nonzero nextSeq means more members remain; the request repeats from that
                // sequence and this pass stops here.
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    V2TIMManager.getGroupManager().getGroupMemberList(id, 0, v2TIMGroupMemberInfoResult.getNextSeq(), this);
                    return;
                }
                V2TIMManager.getGroupManager().getGroupMembersInfo(id, strings, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                        timUserProfileList = new ArrayList<>();
                        timUserProfileList.clear();
                        timUserProfileList.addAll(v2TIMGroupMemberFullInfos);
                        // Counters reset before the per-member queries, so the total is rebuilt
                        // from zero on each update.
                        unreadNum = 0;
                        unread = 0;
                        for (int i = 0; i < timUserProfileList.size(); i++) {
                            // Conversation IDs are formed as "c2c_" plus the member's user ID;
                            // each answer arrives on its own, so the badge is refreshed once per
                            // answer.
                            V2TIMManager.getConversationManager().getConversation("c2c_" + timUserProfileList.get(i).getUserID(), new V2TIMValueCallback<V2TIMConversation>() {
                                @Override
                                public void onSuccess(V2TIMConversation v2TIMConversation) {
                                    unreadNum = (int) v2TIMConversation.getUnreadCount();
                                    // Example: members with 2, 0 and 5 unread messages raise
                                    // unread to 2, 2 and then 7 as their answers arrive, and the
                                    // badge ends at "7".
                                    unread = unread + unreadNum;
                                    showUnreadBadge();
                                }

                                @Override
                                public void onError(int code, String desc) {
                                }
                            });
                        }

                        // Runs right after the queries are started, so it usually shows the reset
                        // total before any answer has arrived.
                        showUnreadBadge();
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });

            }

            @Override
            public void onError(int code, String desc) {
            }
        });


    }

    /**
     * Zero hides the badge; a nonzero total is shown only when isHealthTeam is true, but the text
     * is set either way.
     */
    private void showUnreadBadge() {
        if (unread == 0) {
            mTitleBar.tv_unread.setVisibility(View.GONE);
        } else {
            if (isHealthTeam) {
                mTitleBar.tv_unread.setVisibility(View.VISIBLE);
            } else {
                mTitleBar.tv_unread.setVisibility(View.GONE);
            }
            // Caps the text: 150 shows "99+", 42 shows "42".
            if (unread > 99) {
                mTitleBar.tv_unread.setText("99+");
            } else {
                mTitleBar.tv_unread.setText(unread + "");
            }
        }
    }

    /**
     * 请求群组所有血糖数据
     */
    private void requestGroupBloodSugerData(String groupid, String data) {
        // The group id is sent Base64-encoded and left out entirely when empty; q_type is always
        // "1".
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(groupid)) {
            map.put("group_id", Base64Object.stringToBase64(groupid));
        }
        map.put("date", data);
        map.put("q_type", "1");

        HttpImpl.get().url(Constant.GROUP_ALL_BLOOD_SUGER_DATA).request(new OkHttpBaseRequest(map)).load(null).build()
                .enqueue(new OkRequestCallback<GroupChatTopBloodSugerDataModel>() {
                    @Override
                    public void onResponse(GroupChatTopBloodSugerDataModel model) {
                        // Only a zero error code with data present updates the layout; other
                        // responses are ignored silently.
                        if (model.error_code == 0 && model.data != null) {
                            List<String> avatarList = new ArrayList<>();

                            // Collects the top active users' avatars in server order for the
                            // layout's header.
                            for (int i = 0; i < model.data.current_active_user.top_active_user.size(); i++) {
                                avatarList.add(model.data.current_active_user.top_active_user.get(i).avatar);
                            }

                            mChatLayout.setData(model.data.measure_total, model.data.avg_qualified_rate, model.data.current_active_user.current_count,
                                    avatarList, model.data.team_info.flag_info.is_diabetes);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Only transport failures reach here and show a toast asking to check the
                        // network connection.
                        ToastUtils.showShort(ChatActivity.this, "请检查网络连接");
                    }
                });
    }

    /**
     * 记录血糖弹框事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBloodsugerDialog(TIMMessageCustomEvent timMessageCustomEvent) {
        // Opens a fresh blood-sugar dialog for the event's group, with mode 1 and empty strings
        // for the last two arguments.
        recordingBloodSugarDialog = new RecordingBloodSugarDialog(this, R.style.MyDialog, timMessageCustomEvent.groupid, 1, "", "");
        recordingBloodSugarDialog.show();
        recordingBloodSugarDialog.setOnButtonClickListener(new RecordingBloodSugarDialog.OnDialogButtonClickListener() {
            @Override
            public void statistics() {
            }

            @Override
            public void okButtonClick() {
                // The dialog's OK button opens the group-wide blood-sugar web page, marked with
                // whereFrom 1, for the same group.
                Intent intent = new Intent(ChatActivity.this, AllMemberSugerDataWebActivity.class);
                intent.putExtra("whereFrom", 1);
                intent.putExtra("group_id", timMessageCustomEvent.groupid);
                startActivity(intent);
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeThis(CloseChatEvent event) {
        // Clears the layout's chat info before finishing, the same order the title bar's back
        // button uses.
        mChatLayout.setChatInfo(null);
        finish();
    }

    @Override
    public void sendCustomMessage(String messID, String createTime, String useravatar, String userName, String Messagetype, String Measuretime, String Bloodsugerstatus, String fromUser) {
    }


    /**
     * 拼接@用户函数
     */
    private void goAt(int whereFrom) {
        Intent intent = new Intent(this, SelectiveReminderActivity.class);
        intent.putExtra("group_id", mChatInfo.getId());
        intent.putExtra(SelectiveReminderActivity.WHERE_FROM, whereFrom);
        startActivityForResult(intent, CODE_PERSON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("ChatMedia", "onActivityResult = " + data);
        // Request code 4000 with RESULT_OK is handled as a Matisse media selection; the queue
        // counters are reset so this batch starts at delay 0 and index 0.
        if (requestCode == 4000 && resultCode == RESULT_OK) {
            pos = 0;
            position = 0;
            pathList.clear();
            InputLayout.MessageHandler handler = mChatLayout.getInputLayout().getMessageHandler();
            Log.e("ChatMedia", "onActivityResult path地址 = " + Matisse.obtainPathResult(data).toString());
            Log.e("ChatMedia", "onActivityResult uri地址 = " + Matisse.obtainResult(data).toString());
            // This local list shadows the field; path and URI lists are read with the same index
            // i, so entry i of each describes the same picked item.
            List<String> pathList = Matisse.obtainPathResult(data);
            List<Uri> uriList = Matisse.obtainResult(data);
            for (int i = 0; i < uriList.size(); i++) {
                // The item type is decided by whether the URI text contains "image" or "video";
                // anything else is skipped.
                if (String.valueOf(uriList.get(i)).contains("image")) {
                    // Images are sent immediately through the input layout's message handler, in
                    // picking order.
                    MessageInfo info = MessageInfoUtil.buildImageMessage(uriList.get(i), true);
                    if (handler != null) {
                        handler.sendMessage(info);
                        mChatLayout.getInputLayout().hideSoftInput();
                    }
                } else if (String.valueOf(uriList.get(i)).contains("video")) {
                    showPath = pathList.get(i);
                    // Missing files and files over 20,000,000 bytes are skipped with a toast and
                    // never queued.
                    if (!fileIsExists(showPath)) {
                        continue;
                    }
                    this.pathList.add(showPath);
                    // 多个视频依次延时发送
                    upLoadDataRun = new Runnable() {
                        @Override
                        public void run() {
                            showPath = ChatActivity.this.pathList.get(position);
                            position++;
                            Log.e("TAG", "onActivityResult: 当前videoPath" + showPath);
                            // The first frame is used as the video thumbnail and its width and
                            // height as the message's dimensions.
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            media.setDataSource(new File(showPath).getAbsolutePath());
                            Bitmap bitmap = media.getFrameAtTime();
                            try {
                                media.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // An unreadable video aborts only this send; position has already
                            // advanced, so the next runnable still takes the next file.
                            if (null == bitmap) {
                                ToastUtil.toastLongMessage("当前视频文件损坏");
                                return;
                            }
                            String firstFrame = FileUtil.saveBitmap("JCamera", bitmap);

                            File file = new File(showPath);
                            long duration = 0;
                            // The duration stays 0 when no MediaPlayer can be created; the player
                            // is released right after reading it.
                            MediaPlayer mediaPlayer = getVideoMediaPlayer(file);
                            if (mediaPlayer != null) {
                                duration = mediaPlayer.getDuration();
                                mediaPlayer.release();
                            }
                            Log.e("TAG", "onActivityResult: 第一针照片" + firstFrame + "----" + System.currentTimeMillis());
                            MessageInfo info = MessageInfoUtil.buildVideoMessage(firstFrame, showPath, bitmap.getWidth(), bitmap.getHeight(), duration);
                            if (handler != null) {
                                handler.sendMessage(info);
                                mChatLayout.getInputLayout().hideSoftInput();
                            }

                        }
                    };
                    // Spaces the sends apart: three videos run at 0, 1300 and 2600 ms after the
                    // result arrives.
                    upLoadDataHandle.postDelayed(upLoadDataRun, pos);
                    pos += 1300;
                }

            }

        } else if (requestCode != 4000) {
            if (data != null) {
                mChatLayout.getInputLayout().mTextInput.setText(mChatLayout.getInputLayout().mTextInput.getText() + data.getStringExtra("key_name") + " ");
                mChatLayout.getInputLayout().mTextInput.setSelection(mChatLayout.getInputLayout().mTextInput.getText().length());
                //弹出软键盘
                upLoadDataHandle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChatLayout.getInputLayout().showSoftInput();
                    }
                }, 500);
            }
        }


    }

    /**
     * Returns true only when the file exists and is at most 20,000,000 bytes; for example a
     * 25,000,000-byte file shows a toast and returns false, and an exception returns false without
     * a toast.
     */
    private boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                ToastUtil.toastShortMessage("该文件不存在");
                return false;
            }
            long fileS = f.length();
            if (fileS > 20000000) {
                ToastUtil.toastShortMessage("不支持发送大于20M的文件");
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * MediaPlayer.create returns null when the file cannot be opened, and exceptions are mapped to
     * null too, so callers only need the null check; the caller must release the player.
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        try {
            return MediaPlayer.create(this, Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Makes the given field focusable and focused, then asks the input method service to show the
     * keyboard for the chat input's mTextInput.
     */
    public void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);

        // 获取焦点
        editText.requestFocus();

        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mChatLayout.getInputLayout().mTextInput, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTeamData(ImLoginSuccessEvent teamIDModel) {
        // Flag 3 only checks the IM login; any other flag rebuilds the whole chat layout.
        if (teamIDModel.flag == 3) {
            getIMLoginStatus();
        } else {
            initChatlayout();
        }
    }

    /**
     * Only reports a lost login by posting LoginInAgainIMEvent; some subscriber of that event
     * performs the re-login.
     */
    private void getIMLoginStatus() {
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            EventBus.getDefault().post(new LoginInAgainIMEvent());
        }
    }

    /**
     * For consultation chats, switches to the white status bar and consultation title, shows the
     * record count and starts loading the order; other chats just hide the consultation title.
     */
    private void setTitleBarAndStatusColor() {
        id = getIntent().getStringExtra("order_id");
        status = getIntent().getStringExtra("consultation_status");
        if (isConsultationChat) {
            mChatLayout.consultationStatusLayout.setVisibility(View.VISIBLE);
            Window window = getWindow();
            // 取消透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 使能修改标志位
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 更改状态栏的颜色
            window.setStatusBarColor(getResources().getColor(R.color.white));
            mTitleBar.mTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
            mTitleBar.chart_belowView.setVisibility(View.GONE);
            mTitleBar.mLayoutTitle.setVisibility(View.GONE);
            mTitleBar.mConsultationTitle.setVisibility(View.VISIBLE);
            // patientId and patientName are filled by the order response, so a tap before it
            // arrives passes nulls.
            mTitleBar.mConsultationTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ChatActivity.this, FlutterPatientMessageInfoActivity.class);
                    intent.putExtra("userId", patientId);
                    intent.putExtra("userName", patientName);
                    startActivity(intent);
                }
            });
            mTitleBar.mRightIcon.setVisibility(View.GONE);
            mTitleBar.tvRecordNum.setVisibility(View.VISIBLE);
            // Starts the chain order details, then order count, then countdown using the id and
            // status read above.
            initOrderDetailsRequest(id, status);
        } else {
            mTitleBar.mConsultationTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 获取问诊记录数量
     *
     * @param userId
     */
    private void requestOrderList(String userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", "2,3,4,5");
        map.put("doctor_id", BizSharedPreferencesUtils.getUserId());
        map.put("user_id", userId);
        map.put("page", 1);
        map.put("page_size", 10);
        HttpImpl.get(Constant.DRSERVICE_GET_ORDERLIST).bind(this).load(null).request(new OkHttpBaseRequest(map))
                .enqueue(new OkRequestCallback<DrserviceOrderListModel>() {
                    @Override
                    public void onResponse(DrserviceOrderListModel drserviceOrderListModel) {
                        if (drserviceOrderListModel.getError_code() == 0 && drserviceOrderListModel.getData() != null) {
                            mTitleBar.tvRecordNum.setText("问诊记录 " + drserviceOrderListModel.getData().getTotal());
                        } else {
                            mTitleBar.tvRecordNum.setText("问诊记录");
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    private void initOrderDetailsRequest(String id, String consultationStatus) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpImpl.get(Constant.DRSERVICE_GET_ORDER_INFO).bind(this).load(null).request(new OkHttpBaseRequest(map))
                .enqueue(new OkRequestCallback<InquiryOrderMode>() {
                    @Override
                    public void onResponse(InquiryOrderMode inquiryOrderMode) {

                        if (inquiryOrderMode.getError_code() == 0) {
                            // Fetches the record count for the same patient in parallel with the
                            // updates below.
                            requestOrderList(inquiryOrderMode.getData().getUser_id());
                            teamID = inquiryOrderMode.getData().getTeam_info().getId();
                            // Uses the patient's real name, or the nickname when the real name is
                            // an empty string.
                            name = inquiryOrderMode.getData().getUser_info().getReal_name().equals("") ? inquiryOrderMode.getData().getUser_info().getNick_name() : inquiryOrderMode.getData().getUser_info().getReal_name();
                            avatar = inquiryOrderMode.getData().getUser_info().getAvatar();
                            orderId = StringUtils.safeString(inquiryOrderMode.getData().getId());
                            patientAge = StringUtils.safeString(inquiryOrderMode.getData().getPatient_age());
                            patientName = StringUtils.safeString(inquiryOrderMode.getData().getPatient_name());
                            patientGender = StringUtils.safeString(inquiryOrderMode.getData().getPatient_gender());
                            doctorName = StringUtils.safeString(inquiryOrderMode.getData().getDoctor_info().getReal_name());
                            doctorDepartment = StringUtils.safeString(inquiryOrderMode.getData().getDoctor_info().getDoctor_department());
                            patientId = StringUtils.safeString(inquiryOrderMode.getData().getUser_id());
                            // Hands the order's patient and doctor fields to the input layout,
                            // which needs them for consultation messages.
                            mChatLayout.getInputLayout().getOrderId(inquiryOrderMode.getData().getId(),
                                    inquiryOrderMode.getData().getPatient_name(), inquiryOrderMode.getData().getPatient_age(),
                                    inquiryOrderMode.getData().getPatient_gender(), inquiryOrderMode.getData().getDoctor_info().getReal_name(),
                                    inquiryOrderMode.getData().getDoctor_info().getDoctor_department());
                            // Gender "1" or "0" picks the default head icon; any other value picks
                            // the women's icon.
                            if (patientGender.equals("1") || patientGender.equals("0")) {
                                mTitleBar.ivUserHead.setImageResource(R.mipmap.head_defult);
                            } else {
                                mTitleBar.ivUserHead.setImageResource(R.mipmap.icon_women_default);
                            }
                            mTitleBar.tvUserName.setText(inquiryOrderMode.getData().getPatient_name());
                            if (inquiryOrderMode.getData().getStatus() != null) {
                                // The countdown end depends on the status: 2 counts to
                                // rev_expired_at, 3 to delivered_at, and any other status passes
                                // an empty string.
                                int status = Integer.valueOf(inquiryOrderMode.getData().getStatus());
                                mChatLayout.getInputLayout().setIsConsultationChat(true, status);
                                String endTime = "";
                                if (status == 2) {
                                    endTime = inquiryOrderMode.getData().getRev_expired_at();
                                } else if (status == 3) {
                                    endTime = inquiryOrderMode.getData().getDelivered_at();
                                }
                                countDownTime(status, avatar, name, consultationStatus, endTime);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    /**
     * 接诊
     *
     * @param id
     */
    private void reciveOrder(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpImpl.get(Constant.RECEIVE_ORDER).bind(this).load(DefLoad.use(this)).request(new OkHttpBaseRequest(map)).enqueue(new OkRequestCallback<InquiryOrderMode>() {
            @Override
            public void onResponse(InquiryOrderMode inquiryOrderMode) {
                if (inquiryOrderMode.getError_code() == 0) {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("count", "1");
                    //向Flutter那边传递参数
                    FlutterBoostPlugin.singleton().sendEvent("updateInquiryWaitingCount", data);
                    // The reload calls countDownTime again, which cancels the old countdown before
                    // starting one for the new status.
                    initOrderDetailsRequest(id, inquiryOrderMode.getData().getStatus());
                    EventBus.getDefault().post(new RefreshTab3NumEvent());
                } else {
                    ToastUtils.showShort(ChatActivity.this, "系统错误");
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(ChatActivity.this, "系统错误");
            }
        });
    }


    /**
     * 倒计时结束
     */
    private void countDownFinish(String name, String avatar, String consultationStatus) {
        Intent intent = new Intent(this, ChatRecordActivity.class);
        intent.putExtra("consultation_status", consultationStatus);
        intent.putExtra("consultation_team_id", teamID);
        intent.putExtra("doctor_name", name);
        intent.putExtra("patient_gender", patientGender);
        intent.putExtra("doctor_avatar", avatar);
        intent.putExtra("patient_name", patientName);
        startActivity(intent);
        finish();
    }


    private void countDownTime(int status, String avatar, String name, String consultationStatus, String endTime) {
        // Status 2 hides the input and shows the accept/refuse area; any other status shows the
        // input and the finish-now button.
        if (status == 2) {
            mChatLayout.getInputLayout().setVisibility(View.GONE);
            mChatLayout.consultationStatusLayout.layoutRight.setVisibility(View.VISIBLE);
            mChatLayout.consultationStatusLayout.tvNowFinish.setVisibility(View.GONE);
        } else {
            mChatLayout.getInputLayout().setVisibility(View.VISIBLE);
            mChatLayout.consultationStatusLayout.layoutRight.setVisibility(View.GONE);
            mChatLayout.consultationStatusLayout.tvNowFinish.setVisibility(View.VISIBLE);
        }
        // Remaining time is the end stamp minus now; an end time 90 minutes ahead gives 5,400,000
        // ms.
        long endData = TimeUtil.dateToStamp(endTime);
        long nowMillisecond = endData - System.currentTimeMillis();
        if (countDownTimerUtil != null) {
            countDownTimerUtil.cancel();
        }
        countDownTimerUtil = new CountDownTimerUtil(nowMillisecond, 1000);
        countDownTimerUtil.setOnCountDownTimerFinishListener(new CountDownTimerUtil.OnCountDownTimerFinishListener() {
            @Override
            public void onFinish() {
                // When time runs out, the record screen opens with status "5", unless the page is
                // already finishing.
                countDownTimerUtil.cancel();
                if (!isFinishing()) {
                    countDownFinish(name, avatar, "5");
                }
            }

            @Override
            public void onTickFinish(long millisUntilFinished) {
                // Reads characters 0–1 of the formatted time as hours and 3–4 as minutes, then
                // rounds minutes up by one.
                String time = countDownTimerUtil.formatTime(millisUntilFinished);
                String hours = time.substring(0, 2);
                String minutes = time.substring(3, 5);
                int m = Integer.valueOf(minutes) + 1;
                if (status == 2) {
                    String countTime = "";
                    // Example: 00:04:10 left shows "5分钟后自动取消"; 01:25:30 left uses mm = 25 and
                    // shows "01小时25分钟后自动取消".
                    if (hours.equals("00")) {
                        countTime = m + "分钟后自动取消";
                    } else {
                        int mm = m - 1;
                        countTime = hours + "小时" + mm + "分钟后自动取消";
                    }
                    mChatLayout.consultationStatusLayout.tvStatus.setText("等待接诊");
                    mChatLayout.consultationStatusLayout.tvCountDownTime.setText(countTime);
                    mChatLayout.consultationStatusLayout.ivStatus.setImageResource(R.mipmap.icon_clock);
                } else if (status == 3) {
                    mChatLayout.consultationStatusLayout.tvStatus.setText("咨询中");
                    // While consulting, the strip shows a fixed validity end built from endData
                    // instead of a ticking value.
                    mChatLayout.consultationStatusLayout.tvCountDownTime.setText("本次咨询有效期至" + TimeUtil.getDateToString(endData));
                    mChatLayout.consultationStatusLayout.ivStatus.setImageResource(R.mipmap.icon_consultation);
                }
            }
        });
        countDownTimerUtil.start();
    }

    /**
     * Called from onCreate and again from several events, so every step here has to tolerate being
     * repeated.
     */
    private void initChatlayout() {
        getIMLoginStatus();
        mChatLayout = findViewById(R.id.chat_layout);
        // Removing before adding keeps a single watcher registration when this method runs more
        // than once.
        ConversationManagerKit.getInstance().removeUnreadWatcher(this);
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        // initDefault has to run before the chat info is set; the title bar is fetched only after
        // setChatInfo.
        mChatLayout.initDefault();
        mChatLayout.setConsultationChat(isConsultationChat);
        mChatLayout.getMessageLayout().setAvatarRadius(90);
        mChatLayout.setChatInfo(mChatInfo);
        mTitleBar = mChatLayout.getTitleBar();
        mChatLayout.getGroupid(mChatInfo.getId());
        // Needs mTitleBar from the line above, and reads the order extras for consultation chats.
        setTitleBarAndStatusColor();
        tv_percentage = mChatLayout.tv_percentage;
        tv_num = mChatLayout.tv_num;
        tv_sharenum = mChatLayout.tv_sharenum;
        img_develop = mChatLayout.img_develop;
        img_fold = mChatLayout.img_fold;
        rl_group_chat_top = mChatLayout.rl_group_chat_top;
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            mTitleBar.hiddenCenterImg(false);
            // A one-to-one chat with the peer id "admin" hides the input and makes the right icon
            // unclickable.
            if (mChatInfo.getId().equals("admin")) {
                mChatLayout.getInputLayout().setVisibility(View.GONE);
                mTitleBar.getRightIcon().setClickable(false);
            }
        } else {
            // Group chats hide the unread badge, show the more icon, keep the input visible and
            // query the receive status.
            isHealthTeam = false;
            mTitleBar.tv_unread.setVisibility(View.GONE);
            mTitleBar.setRightIcon(R.mipmap.icon_more);
            mChatLayout.getInputLayout().setVisibility(View.VISIBLE);

            getReceiveStatus(mChatInfo);

        }
        // Listeners come last because they bind to mTitleBar and the consultation layout set up
        // above.
        initListener();
    }

    /**
     * 退款
     */

    private void refund() {
        Intent intent = new Intent(ChatActivity.this, ConsultationRefuseActivity.class);
        intent.putExtra(CommonIntentDefinition.ID, id);
        intent.putExtra("isConsultationChat", true);
        intent.putExtra("consultation_status", status);
        intent.putExtra("consultation_team_id", teamID);
        intent.putExtra("doctor_name", name);
        intent.putExtra("patient_gender", patientGender);
        intent.putExtra("doctor_avatar", avatar);
        intent.putExtra("patient_name", patientName);
        startActivity(intent);
    }

    /**
     * 收到刷新事件时关闭页面
     *
     * @param refreshInquiryEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshConsultation(RefreshInquiryEvent refreshInquiryEvent) {
        // Only eventType 1 closes the page; other values are ignored.
        if (refreshInquiryEvent.eventType == 1) {
            finish();
        }
    }

    /**
     * Wires every click target of the title bar, consultation strip, input field and message list;
     * it runs again on each initChatlayout call and replaces the previous listeners.
     */
    private void initListener() {
        mChatLayout.getInputLayout().setMessageCustomHandler(this);
        endOfConsultationDialog.setOnButtonClickListener(new EndOfConsultationDialog.OnDialogButtonClickListener() {
            @Override
            public void refundClick() {
                refund();
            }

            // Finishing the consultation opens the summary screen for this order.
            @Override
            public void completeClick() {
                Intent intent = new Intent(ChatActivity.this, QuestioningSummaryActivity.class);
                intent.putExtra(CommonIntentDefinition.ID, id);
                intent.putExtra("isConsultationChat", true);
                startActivity(intent);
                Log.e("ChatConsult", "结束问诊");
            }

        });
        mTitleBar.tvRecordNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the end-of-consultation dialog before leaving for the consultation
                // record list.
                endOfConsultationDialog.dismiss();
                Intent intent = new Intent(ChatActivity.this, ConsultationRecordActivity.class);
                intent.putExtra("patientId", patientId);
                intent.putExtra("doctorId", BizSharedPreferencesUtils.getUserId());
                startActivity(intent);
            }
        });
        //现在结束
        mChatLayout.consultationStatusLayout.tvNowFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the end dialog only when it is not already visible, so repeated taps do
                // not stack it.
                if (endOfConsultationDialog != null && !endOfConsultationDialog.isShowing()) {
                    endOfConsultationDialog.show();
                }
            }
        });
        //同意接诊
        mChatLayout.consultationStatusLayout.tvArgee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog is created once on the first tap and reused; its OK button
                // accepts the order through reciveOrder.
                if (confirmCancelDialog == null) {
                    confirmCancelDialog = new MessageDialog(ChatActivity.this, R.style.MyDialog);
                    confirmCancelDialog.setOnButtonClickListener(new MessageDialog.OnDialogButtonClickListener() {
                        @Override
                        public void okButtonClick() {
                            confirmCancelDialog.dismiss();
                            reciveOrder(id);
                        }

                        @Override
                        public void cancelButtonClick() {
                            confirmCancelDialog.dismiss();
                        }
                    });
                }
                confirmCancelDialog.show();
            }
        });

        mChatLayout.consultationStatusLayout.tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refund();
            }
        });
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the layout's chat info before finishing, the same as closeThis.
                mChatLayout.setChatInfo(null);
                finish();
            }
        });
        // Consumes taps on the normal title area without doing anything.
        mTitleBar.mLayoutTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mChatLayout.getInputLayout().mTextInput.setOnJumpListener(new AtEdittext.OnJumpListener() {
            @Override
            public void goToChooseContact(int whereFrom) {
                // Typing the @ trigger opens the member chooser only in group chats.
                if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                    goAt(1);
                }
            }
        });
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatInfo != null) {
                    // The right icon does something only when the "health" extra is present and
                    // the chat is a group; health teams open the private chat list, other groups
                    // open group info, with a double-tap guard.
                    if (getIntent().getStringExtra("health") != null) {
                        if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                            if (isHealthTeam) {
                                //点击进去进群管家可以跟管理员和医生发起私聊
                                Intent intent2 = new Intent(ChatActivity.this, C2CChatActivity.class);
                                intent2.putExtra("group_id", mChatInfo.getId());
                                startActivity(intent2);
                            } else if (!NoDoubleClickUtils.isDoubleClick()) {
                                Intent intent = new Intent(ChatActivity.this, GroupInfoActivity.class);
                                intent.putExtra("group_id", mChatInfo.getId());
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    ToastUtil.toastLongMessage("请稍后再试~");
                }
            }
        });
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageClick(View view, int position, MessageInfo messageInfo) {
                // Finds the first link-like text: http or https prefixes in any letter case, or
                // www, wap, ftp or file followed by any character, then URL characters.
                Pattern p = Pattern.compile("([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://|[wW]{3}.|[wW][aA][pP].|[fF][tT][pP].|[fF][iI][lL][eE].)[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");
                Matcher m = p.matcher(messageInfo.getExtra().toString());
                if (m.find()) {
                    Intent intent = new Intent(ChatActivity.this, FiveCarriagesWebActivity.class);
                    intent.putExtra("flag", 1);
                    if (m.group().contains("http")) {
                        intent.putExtra("url", m.group());
                    } else {
                        intent.putExtra("url", "http://"+ m.group());
                    }
                    Log.e("ChatActivity", "matcher.group():" + m.group());
                    startActivity(intent);
                }
            }

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // Uses the stored recall time limit and passes position minus one to the popup
                // menu.
                Integer recallTime = getEecallTime();
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view, recallTime);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Skips null messages, messages without an IM message and messages sent by
                // "admin".
                if (messageInfo != null && messageInfo.getTIMMessage() != null && (messageInfo == null || !StringUtils.safeString(messageInfo.getFromUser()).equals("admin"))) {
                    List<String> strings = new ArrayList<>();
                    strings.clear();
                    strings.add(messageInfo.getFromUser());
                    V2TIMManager.getInstance().getUsersInfo(strings, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                        @Override
                        public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                            String userIdentity = UserCustomInfoUtil.getUserIdentity(v2TIMUserFullInfos.get(0));
                            Log.e("TAG", "onSuccess: 被点击的用户身份" + userIdentity);
                            // Only identity "0" or an empty identity opens patient info, using the
                            // real name or, if blank, the nickname; other identities do nothing.
                            if (userIdentity.equals("0") || userIdentity.equals("")) {
                                Intent intent = new Intent(ChatActivity.this, FlutterPatientMessageInfoActivity.class);
                                intent.putExtra("userId", messageInfo.getFromUser());
                                String name = UserRealNameUtil.getRealName(v2TIMUserFullInfos.get(0));
                                intent.putExtra("userName", name == null || name.equals("") ? v2TIMUserFullInfos.get(0).getNickName() : name);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });

                }
            }

            @Override
            public void onMessageDoubleClick(View view, int position, MessageInfo messageInfo) {
                Intent intent = new Intent();
                // Opens the UI kit's full-screen text page by class name, passing the message
                // text; the new-task flag is set on the intent.
                intent.setClassName(ChatActivity.this, "com.tencent.qcloud.tim.uikit.modules.chat.TextFullScreenActivity");
                intent.putExtra("content", messageInfo.getExtra().toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onUserIconLongClick(View view, int position, MessageInfo info) {
                // In group chats, long-pressing an avatar appends "@nickname " to the input, moves
                // the cursor to the end and shows the keyboard after a delay.
                if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                    List<String> strings = new ArrayList<>();
                    strings.clear();
                    strings.add(info.getFromUser());
                    V2TIMManager.getInstance().getUsersInfo(strings, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                        @Override
                        public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                            Log.e("ChatActivity", "头像长按:" + v2TIMUserFullInfos.get(0).getNickName());
                            mChatLayout.getInputLayout().mTextInput.setText(mChatLayout.getInputLayout().mTextInput.getText() + "@" + v2TIMUserFullInfos.get(0).getNickName() + " ");
                            mChatLayout.getInputLayout().mTextInput.setSelection(mChatLayout.getInputLayout().mTextInput.getText().length());
                            delayShowSoftInputInput();
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                }
            }

            @Override
            public void onCustomMessageLongClick(View view, int position, MessageInfo info) {
                Integer recallTime = getEecallTime();
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, info, view, recallTime);
            }

            @Override
            public void onVideoPlayClick(MessageInfo messageInfo, String videoPath) {
                // Stops voice playback first; an empty videoPath falls back to the message's data
                // URI, otherwise the path is parsed as a URI.
                if (!isFinishing()) {
                    AudioPlayer.getInstance().stopPlayRecord(true);
                    Intent intent = new Intent(ChatActivity.this, IMVideoPlayerActivity.class);
                    if (videoPath.equals("")) {
                        intent.putExtra("camera_video_path", messageInfo.getDataUri());
                    } else {
                        intent.putExtra("camera_video_path", Uri.parse(videoPath));
                    }
                    startActivity(intent);
                }
            }

            @Override
            public void onCustomAnswerClick(String qaId, String askUserId, String optionType, String answerUserId, String orderId, String orderStatus, String patientName, String answerUserName) {
            }

        });

    }

    /**
     * 获取团队信息
     */
    private void requestTeamInfo(String groupId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("group_id", Base64Object.stringToBase64(groupId));
        HttpImpl.get().url(Constant.TEAM_INFO).request(new OkHttpBaseRequest(map)).load(null).build()
                .enqueue(new OkRequestCallback<TeamInfoModel>() {
                    @Override
                    public void onResponse(TeamInfoModel model) {
                        if (model.error_code == 0 && model.data != null) {
                            if (model.data.team.flag_info.is_clockin == true) {
                                mChatLayout.getInputLayout().getGroupId(mChatInfo.getId(), true);
                            }
                            if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
                                mChatLayout.img_develop.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }


    /**
     * 获取消息撤回超时时间
     *
     * @return
     */
    public int getEecallTime() {
        String revokeTime = BizSharedPreferencesUtils.getImRevokeLimit();
        int time = Integer.parseInt(StringUtils.isEmpty(revokeTime) ? "2" : revokeTime);
        return time;
    }
    
    @Override
    public void sendMakePrescription() {
        try {
            // Builds a payload with type "22" and data.tipsContent, plus a display text, as the
            // custom message body.
            JSONObject jsonObject = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("tipsContent", "医生正在开具处方，请稍候");
            jsonObject.put("type", "22");
            jsonObject.put("data", data);
            V2TIMMessage timMessage = MessageInfoUtil.buildCustomMessage(jsonObject.toString(), "医生正在为您开具处方，请稍候").getTIMMessage();
            V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
            // The offline push extension carries the Gson JSON form of a fixed string; the OPPO
            // channel id is set to "tuikit".
            info.setExt(new Gson().toJson("开具处方").getBytes());
            info.setAndroidOPPOChannelID("tuikit");
            // mChatInfo's id is passed as the receiver user id with a null group id, default
            // priority and offline push allowed.
            V2TIMManager.getMessageManager().sendMessage(timMessage, null, mChatInfo.getId(), V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, info, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    // A successful send posts ClockInEvent, which this activity handles by
                    // rebuilding the chat layout.
                    EventBus.getDefault().post(new ClockInEvent());
                }

                @Override
                public void onError(int code, String desc) {

                }
            });

        } catch (JSONException e) {
            // A JSON failure only logs; the prescription screen below still opens.
            e.printStackTrace();
        }

        // Opens the prescription page with the order and patient fields filled by
        // initOrderDetailsRequest; they are null if the order never loaded.
        Intent intent = new Intent(this, MakePrescriptionActivity.class);
        intent.putExtra("inquiryId", orderId);
        intent.putExtra("name", patientName);
        intent.putExtra("age", patientAge);
        intent.putExtra("gender", patientGender);
        intent.putExtra("doctorName", doctorName);
        intent.putExtra("doctorDepartment", doctorDepartment);
        intent.putExtra("page", "inquiryMakePrescriptionPage");
        startActivity(intent);
    }

    /**
     * 选择@成员返回
     *
     * @param setReceiveEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setInputText(SelectiveReminderEvent setReceiveEvent) {
    }

    /**
     * Cancels any pending keyboard show, then posts one after 500 ms, so several long-presses in a
     * row show the keyboard only once; the runnable is built once and reused.
     */
    private void delayShowSoftInputInput() {
        showSoftInputHandler.removeCallbacksAndMessages(null);
        if (showSoftInputRun == null) {
            showSoftInputRun = new Runnable() {
                @Override
                public void run() {
                    mChatLayout.getInputLayout().showSoftInput();
                }
            };
        }
        showSoftInputHandler.postDelayed(showSoftInputRun, 500);
    }

    /**
     * This removes every pending runnable on both handlers, then drops both handlers.
     */
    private void removeHandler() {
        if (upLoadDataHandle != null) {
            upLoadDataHandle.removeCallbacksAndMessages(null);
            upLoadDataHandle = null;
        }
        if (showSoftInputHandler != null) {
            showSoftInputHandler.removeCallbacksAndMessages(null);
            showSoftInputHandler = null;
        }
    }
}

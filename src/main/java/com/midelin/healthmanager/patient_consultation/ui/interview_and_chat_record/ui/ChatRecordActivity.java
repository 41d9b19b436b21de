/*
 * Shows a finished consultation's chat history read-only. It reads the team, status and patient
 * name from the intent and sets up the message list. Then it pages records from the server
 * newest-first, sorts each page by ascending send time, and puts older pages in front.
 * Pull-to-load raises the page number before each request, and a failed later page lowers it
 * again. Tapping an avatar looks up the sender in the IM SDK and opens a Flutter profile screen
 * with the user ID and display name.
 */
package com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.flutteractivity.FlutterPatientMessageInfoActivity;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.MessageLayout;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.MessageListAdapter;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.XLinearLayoutManager;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.model.ChatRecordModel;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.util.MessageInfoUtils;
import com.midelin.healthmanager.utils.UserCustomInfoUtil;
import com.midelin.healthmanager.view.MediumBoldTextView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.ConsultationStatusLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.UserRealNameUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 问诊记录（聊天详情）
 */
@SuppressLint("NonConstantResourceId")
public class ChatRecordActivity extends BaseActivity {

    @BindView(R.id.message_layout)
    MessageLayout messageLayout;
    @BindView(R.id.consultation_status_layout)
    ConsultationStatusLayout consultationStatusLayout;
    @BindView(R.id.rl_consultation_title)
    RelativeLayout rlConsultationTitle;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    MediumBoldTextView tvUserName;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set true only when the reply is for page 1, and passed to the adapter with every update.
     */
    private boolean isFirst;

    /**
     * Every loaded message, oldest first; page 1 replaces it, and later pages are inserted at its
     * front.
     */
    private List<MessageInfo> messageInfoList;

    /**
     * The 1-based page number of the last request, shared by loadMore and the error rollback.
     */
    private int offset = 1;//请求数据的第一页

    /**
     * Sent as page_size, so each request brings at most 20 records.
     */
    private int pagesize = 20;//每次请求数据的数量

    private MessageListAdapter messageListAdapter;

    private String topTitleStatus;
    private String teamId;
    private String patientName;
    private String gender;


    @Override
    protected void initView() {
        llBack.setOnClickListener(view -> finish());

        teamId = getIntent().getStringExtra("consultation_team_id");
        topTitleStatus = getIntent().getStringExtra("consultation_status");
        gender = getIntent().getStringExtra("patient_gender");
        patientName = getIntent().getStringExtra("patient_name");


        Log.e(TAG, "topTitleStatus:" + topTitleStatus);

        titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        rlConsultationTitle.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("问诊记录");

        messageInfoList = new ArrayList<>();
        messageListAdapter = new MessageListAdapter();
        // The adapter gets the patient name before any data arrives.
        messageListAdapter.patientName = patientName;
        XLinearLayoutManager manager = new XLinearLayoutManager(ChatRecordActivity.this, RecyclerView.VERTICAL, false);
        messageLayout.setLayoutManager(manager);
        messageLayout.setAdapter(messageListAdapter);
        messageLayout.setAvatarRadius(90);//头像自定义变形程度
        // The first load always asks for page 1, which yields the newest records.
        getMessageRecord(offset, teamId);

        // A finished record shows a fixed status text, a blank countdown and a grey check icon.
        consultationStatusLayout.tvStatus.setText(setTopTitleText(topTitleStatus));
        consultationStatusLayout.tvCountDownTime.setText("");
        consultationStatusLayout.ivStatus.setImageResource(R.mipmap.icon_grey_check_signpng);

        messageLayout.setLoadMoreMessageHandler(new MessageLayout.OnLoadMoreHandler() {
            @Override
            public void loadMore() {
                // offset is raised before the request and lowered again if that request fails.
                offset++;
                // The new page number is passed in as a parameter, so the callbacks see the page
                // they asked for even if offset changes meanwhile.
                getMessageRecord(offset, teamId);
            }
        });

        messageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {

            @Override
            public void onCustomAnswerClick(String action, String system_id, String is_system, String hca_id, String hql_id, String create_ts, String update_ts, String time_out) {
            }

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
            }

            @Override
            public void onCustomMessageLongClick(View view, int position, MessageInfo messageInfo) {
            }

            @Override
            public void onMessageClick(View view, int position, MessageInfo messageInfo) {
            }

            @Override
            public void onMessageDoubleClick(View view, int position, MessageInfo info) {
            }

            @Override
            public void onVideoPlayClick(MessageInfo messageInfo, String path) {
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // A null message has no sender to look up.
                if (messageInfo == null) {
                    return;
                }
                //查看用户信息，并使用flutter页面访问
                List<String> list = new ArrayList<>();
                list.clear();
                list.add(messageInfo.getFromUser());
                // Only the tapped sender's ID is queried, and the reply is read at index 0.
                V2TIMManager.getInstance().getUsersInfo(list, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                        Log.e("TAG", "onSuccess: 被点击的用户身份"+ UserCustomInfoUtil.getUserIdentity(v2TIMUserFullInfos.get(0)));


                        Intent intent = new Intent(ChatRecordActivity.this, FlutterPatientMessageInfoActivity.class);
                        intent.putExtra("userId", messageInfo.getFromUser());
                        // The real name is preferred, and the nickname is used when it is null or
                        // empty.
                        String username = UserRealNameUtil.getRealName(v2TIMUserFullInfos.get(0));
                        if (username == null || username.equals("")) {
                            username = v2TIMUserFullInfos.get(0).getNickName();
                        }
                        intent.putExtra("userName", username);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });

            }

            @Override
            public void onUserIconLongClick(View view, int position, MessageInfo messageInfo) {
            }

        });

        setDoctorInfo();
    }

    /**
     * Maps status codes "0", "4" and "5" to close, cancel and over texts; any other code gives an
     * empty string.
     */
    private String setTopTitleText(String topTitleStatus) {
        String statusText = "";
        switch (topTitleStatus) {
            case "0":
                statusText = getResources().getString(R.string.consultation_close);
                break;
            case "4":
                statusText = getResources().getString(R.string.consultation_cancel);
                break;
            case "5":
                statusText = getResources().getString(R.string.consultation_over);
                break;
        }
        return statusText;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_record;
    }

    private void setDoctorInfo() {
    }

    /**
     * Asks for one page sorted by send_time descending, so page 1 holds the newest 20 records and
     * page 2 holds records 21 to 40 counting back from the newest.
     */
    private void getMessageRecord(int offset, String teamId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("team_id", teamId);
        map.put("page", offset);
        map.put("page_size", pagesize);
        map.put("order_field", "send_time");
        map.put("order_sort", "desc");

        HttpImpl.get(Constant.MESSAGE_RECORD)
                .bind(ChatRecordActivity.this)
                .load(null)
                .request(new OkHttpBaseRequest(map))
                .enqueue(new OkRequestCallback<ChatRecordModel>() {
                    @Override
                    public void onResponse(ChatRecordModel chatRecordModel) {
                        // A reply counts as success only when error_code is 0 and data is present.
                        if (chatRecordModel.error_code == 0 && chatRecordModel.data != null) {
                            for (int i = 0; i < chatRecordModel.data.list.size(); i++) {
                                Log.e(ChatRecordActivity.this.TAG, "接口数据：" + chatRecordModel.data.list.get(i).my_msg_content_detail);
                            }
                            //因为后台返回的list是由大到小的，需要改成由小到大
                            if (offset == 1) {
                                // Page 1 starts the list afresh from the converted, sorted
                                // records.
                                isFirst = true;
                                messageInfoList.clear();
                                messageInfoList = MessageInfoUtils.TIMMessages2MessageInfos(sortList(chatRecordModel.data.list), true);
                            } else {
                                isFirst = false;
                                // Each later page is older than everything already loaded, so
                                // after its own ascending sort it goes at index 0 and the whole
                                // list stays oldest first; for example, 20 loaded records plus
                                // page 2 gives 40 with page 2's records in front.
                                messageInfoList.addAll(0, MessageInfoUtils.TIMMessages2MessageInfos(sortList(chatRecordModel.data.list), true));
                            }
                            // The adapter receives the full list, whether this was the first page,
                            // and the server's total count.
                            messageListAdapter.setMessageInfo(messageInfoList, isFirst, chatRecordModel.data.total);
                        } else if (chatRecordModel.error_code == 1003) {
                            // On a later page, error code 1003 only clears the loading state, and
                            // offset stays raised.
                            if (offset != 1) {
                                messageListAdapter.setLoading(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (offset != 1) {
                            // Rolls the field back so the next loadMore asks for the same page
                            // again; a failure on page 3 sets offset to 2, and the next pull
                            // requests 3.
                            ChatRecordActivity.this.offset = offset - 1;
                            messageListAdapter.setLoading(false);
                        }
                    }
                });
    }


    /**
     * 按发送时间由小到大排序
     * */
    private List<ChatRecordModel.Data.MessageList> sortList(List<ChatRecordModel.Data.MessageList> list) {
        // Sorts the model's list in place and returns that same list.
        Collections.sort(list, new Comparator<ChatRecordModel.Data.MessageList>() {
            @Override
            public int compare(ChatRecordModel.Data.MessageList o1, ChatRecordModel.Data.MessageList o2) {
                // Send times must match this pattern to be compared; a new formatter is built for
                // each comparison.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date = sdf.parse(o1.send_time);
                    Date date1 = sdf.parse(o2.send_time);
                    // Earlier send times sort first.
                    if (date.getTime() > date1.getTime()) {
                        return 1;
                    } else if (date.getTime() < date1.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception exception) {
                    // A send time that fails to parse makes the pair compare as equal, and the
                    // stack trace is printed.
                    exception.printStackTrace();
                }
                return 0;
            }
        });
        return list;
    }
}

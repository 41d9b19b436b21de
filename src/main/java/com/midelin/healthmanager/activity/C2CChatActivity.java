package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.utils.GlideUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * C2C 单聊页面
 */
public class C2CChatActivity extends BaseActivity implements ConversationManagerKit.MessageUnreadWatcher {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Stays null until both member lookups succeed. The adapter is attached only after that, so
     * getItemCount is not reached before the list exists.
     */
    private List<V2TIMGroupMemberFullInfo> timUserProfileList;
    private MyAdapter myAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c2c_chat;
    }

    @Override
    protected void initView() {
        tvTitle.setText("团队成员");
        // Registering as an unread watcher is what makes updateUnread trigger a reload.
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        GroupChatManagerKit.getInstance();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter();
        // Flag 1 is the first load and attaches the adapter; flag 2 is the refresh from
        // updateUnread and only notifies it.
        getHealthTeam(1);
    }

    private void getHealthTeam(final int flag) {
        V2TIMManager.getGroupManager().getGroupMemberList(getIntent().getStringExtra("group_id"),
                0,
                0,
                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    private final List<String> strings = new ArrayList<>();

                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult data) {
                        List<V2TIMGroupMemberFullInfo> imUserList = data.getMemberInfoList();
                        for (int i = 0; i < imUserList.size(); i++) {
                            strings.add(imUserList.get(i).getUserID());
                        }
                        if (data.getNextSeq() != 0) {
                            V2TIMManager.getGroupManager().getGroupMemberList(getIntent().getStringExtra("group_id"), 0, data.getNextSeq(), this);
                            return;
                        }
                        // The second call fetches full profiles for the user IDs collected from
                        // the first call's member list, in the same group.
                        V2TIMManager.getGroupManager().getGroupMembersInfo(getIntent().getStringExtra("group_id"), strings, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                            @Override
                            public void onSuccess(List<V2TIMGroupMemberFullInfo> timUserFullInfoList) {
                                // A new list replaces the old one on every load. The adapter reads
                                // this field, so a notify after replacement shows the new
                                // contents.
                                timUserProfileList = new ArrayList<>();
                                timUserProfileList.addAll(timUserFullInfoList);
                                for (int i = 0; i < timUserProfileList.size(); i++) {
                                    // Drops members whose user ID contains the stored "uid", so
                                    // the signed-in user is left out of the team list.
                                    if (timUserProfileList.get(i).getUserID().contains(SharedPreferencesUtils.getInstance().getString("uid"))) {
                                        timUserProfileList.remove(i);
                                    }
                                }
                                // For any other flag value the list is replaced, but the view is
                                // not told.
                                if (flag == 1) {
                                    recyclerView.setAdapter(myAdapter);
                                } else if (flag == 2) {
                                    myAdapter.notifyDataSetChanged();
                                }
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_back)
    public void goBack() {
        finish();
    }

    @Override
    public void updateUnread(int count) {
        // Any unread change reloads the whole member list, not just the counts.
        getHealthTeam(2);
    }

    @Override
    protected void onDestroy() {
        ConversationManagerKit.getInstance().removeUnreadWatcher(this);
        super.onDestroy();
    }

    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_health_c2c, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Each row looks up its conversation by the member's user ID. The views are filled in
            // the callback, after onBindViewHolder has returned.
            V2TIMManager.getConversationManager().getConversation(timUserProfileList.get(position).getUserID(), new V2TIMValueCallback<V2TIMConversation>() {
                @Override
                public void onSuccess(V2TIMConversation timConversation) {
                    timConversation.getLastMessage();
                    holder.tv_name.setText(timUserProfileList.get(position).getNickName());
                    if (timConversation.getUnreadCount() == 0) {
                        holder.tv_unread.setVisibility(View.GONE);
                    } else {
                        holder.tv_unread.setVisibility(View.VISIBLE);
                        // Counts above 99 are capped in the badge: 150 shows "99+", while 99 shows
                        // "99".
                        if (timConversation.getUnreadCount() > 99) {
                            holder.tv_unread.setText("99+");
                        } else {
                            holder.tv_unread.setText(timConversation.getUnreadCount() + "");
                        }
                    }

                    GlideUtils.showHeadImg(C2CChatActivity.this, holder.img_head, timUserProfileList.get(position).getFaceUrl());
                    // With no last message, a prompt in the accent colour is shown, and tv_time is
                    // not set.
                    if (timConversation.getLastMessage() == null) {
                        holder.tv_content.setText("立即咨询");
                        holder.tv_content.setTextColor(Color.parseColor("#02B5AC"));
                    } else {
                        holder.tv_content.setTextColor(Color.parseColor("#969BA5"));
                        // The message timestamp is in seconds, and Date takes milliseconds: 60
                        // becomes 60000.
                        holder.tv_time.setText(DateTimeUtil.getTimeFormatText(new Date(timConversation.getLastMessage().getTimestamp() * 1000)));
                        // Element types not listed below leave tv_content's text unchanged.
                        if (timConversation.getLastMessage().getElemType() == 1) {//文本消息
                            V2TIMTextElem textElem = timConversation.getLastMessage().getTextElem();
                            holder.tv_content.setText(textElem.getText());
                        } else if (timConversation.getLastMessage().getElemType() == 3) {//图片消息
                            holder.tv_content.setText("[图片]");
                        } else if (timConversation.getLastMessage().getElemType() == 6) {//文件消息
                            holder.tv_content.setText("[文件]");
                        } else if (timConversation.getLastMessage().getElemType() == 4) {//语音消息
                            holder.tv_content.setText("[语音]");
                        } else if (timConversation.getLastMessage().getElemType() == 5) {//视频消息
                            holder.tv_content.setText("[视频]");
                        } else if (timConversation.getLastMessage().getElemType() == 2) {//分享消息
                            holder.tv_content.setText("[分享消息]");
                        } else if (timConversation.getLastMessage().getElemType() == 9) {//群系统消息
                            holder.tv_content.setText("[群系统消息]");
                        }
                    }
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
            // Opens ChatActivity as a one-to-one chat with this row's member, passing the member's
            // ID and nickname in ChatInfo.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(1);//C2C聊天
                    //接收方的 identifier
                    chatInfo.setId(timUserProfileList.get(position).getUserID());
                    chatInfo.setChatName(timUserProfileList.get(position).getNickName());
                    Intent intent = new Intent(C2CChatActivity.this, ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return timUserProfileList.size();
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_content;
        private ImageView img_flag;
        private ImageView img_head;
        private TextView tv_unread;
        private RelativeLayout rl_item;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            img_head = itemView.findViewById(R.id.img_head);
            tv_unread = itemView.findViewById(R.id.tv_unread);
            rl_item = itemView.findViewById(R.id.rl_item);
        }
    }
}

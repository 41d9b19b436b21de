/*
 * Builds the detail screen for one chat group: name, avatar, introduction, member count, a row of
 * member avatars, and switches that pin the conversation or mute its messages, plus actions to
 * leave or dissolve the group. initData starts four separate async loads: the member list and then
 * those members' profiles, the IM group info (queued on the intro view), the UI kit's GroupInfo
 * through GroupInfoProvider, and an HTTP apply-status request. Each callback fills its own fields,
 * and nothing fixes the order in which they arrive. Click handlers read these shared fields, so
 * they either check for null or pass on whatever has arrived. initData runs from initView, from
 * onRestart, and when an AddGroupMemberEvent or RefreshGroupInfoEvent arrives over EventBus, which
 * onCreate registers and onDestroy unregisters.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.AddGroupMemberEvent;
import com.midelin.healthmanager.event.ImLoginSuccessEvent;
import com.midelin.healthmanager.event.RefreshGroupInfoEvent;
import com.midelin.healthmanager.event.SetReceiveEvent;
import com.midelin.healthmanager.koib_im.GroupChangeEvent;
import com.midelin.healthmanager.model.ApplyStatusModel;
import com.midelin.healthmanager.pushmanager.Logger;
import com.midelin.healthmanager.utils.Base64Object;
import com.midelin.healthmanager.utils.NoDoubleClickUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.ScrollLinearLayoutManager;
import com.midelin.healthmanager.view.dialog.QuitGroupDialog;
import com.midelin.healthmanager.view.dialog.ShareDialog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.utils.UserRealNameUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：群信息界面
 */
public class GroupInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_qrcode)
    ImageView imgQrcode;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rv_groupmember)
    RecyclerView rvGroupmember;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.line2)
    View line2;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.tv_membernum)
    TextView tvMembernum;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.rl_members)
    RelativeLayout rlMembers;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.btn_logout_group)
    TextView btnLogoutGroup;
    @BindView(R.id.img_member)
    ImageView imgMember;
    @BindView(R.id.group_manager)
    RelativeLayout groupManager;

    @BindView(R.id.group_member)
    RelativeLayout groupMember;
    @BindView(R.id.btnSwitch)
    Switch btnSwitch;

    @BindView(R.id.btn_donot)
    Switch btnDonot;
    @BindView(R.id.group_manager_tv)
    TextView groupManagerTv;
    /**
     * UI kit group info set by setGroupInfo(GroupInfo); the leave, manage, complain and members
     * handlers return or do nothing until it is non-null, and the quit and dissolve callbacks read
     * its id.
     */
    private GroupInfo mGroupInfo;
    private GroupInfoProvider mProvider = new GroupInfoProvider();
    /**
     * Group id from the launching intent's "group_id" extra; every IM call and the apply-status
     * request use it.
     */
    private String groupId;
    /**
     * Profiles of the fetched members, shown in the same order the SDK returned them; null until
     * the first member-list callback replaces it with a new list.
     */
    private List<V2TIMUserFullInfo> timUserProfileList;
    private QuitGroupDialog quitGroupDialog;
    private String groupName, groupAvatar, groupOwner, groupIntro;
    /**
     * Encoded group id returned by the apply-status request; passed to the QR screen and placed in
     * the share link, and stays null if that request fails.
     */
    private String lat, lng, group_id_en;

    @BindView(R.id.img_group)
    ImageView imgGroup;
    @BindView(R.id.tv_groupname)
    TextView tvGroupname;
    @BindView(R.id.tv_jianjie)
    TextView tvJianjie;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.img_open)
    ImageView imgOpen;
    @BindView(R.id.tv_open)
    LinearLayout tvOpen;
    @BindView(R.id.rl_group_complain)
    RelativeLayout rlGroupComplain;

    @BindView(R.id.ll_totop)
    LinearLayout llTotop;
    @BindView(R.id.ll_donot)
    LinearLayout llDonot;

    @BindView(R.id.scroll_view)
    HorizontalScrollView scrollView;

    /**
     * True while the introduction is collapsed to one truncated line, so the next tap on the
     * toggle expands it.
     */
    private boolean isOpen = true;

    /**
     * Starts false and is only ever set to true, in the owner branch of setGroupInfo(); the
     * adapter reads it to cap the avatar row.
     */
    private boolean isOwner = false;
    private String grouppoi;
    String identity;
    private ShareDialog shareDialog;
    /**
     * Member count from the group info, cast to int and handed to the member list screen.
     */
    private int total = 0;
    /**
     * Set only while setMsgNoNotify's error path puts the mute switch back, so the switch listener
     * ignores that programmatic change instead of sending the opposite option to the server.
     */
    private boolean revertingDonot = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_groupinfo;
    }

    @Override
    protected void initView() {
        identity = SharedPreferencesUtils.getInstance().getString("identity");
        tvTitle.setText("群信息");
        tvMember.setText("群成员");
        tvRighttitle.setText("分享");

        // The share entry gets a click listener below but starts hidden here.
        tvRighttitle.setVisibility(View.GONE);

        groupId = getIntent().getStringExtra("group_id");

        llBack.setOnClickListener(this);

        imgQrcode.setOnClickListener(this);

        rlMembers.setOnClickListener(this);

        rlGroupComplain.setOnClickListener(this);

        btnLogoutGroup.setOnClickListener(this);
        groupManager.setOnClickListener(this);

        tvOpen.setOnClickListener(this);

        imgQrcode.setOnClickListener(this);

        tvRighttitle.setOnClickListener(this);

        rlAdd.setOnClickListener(this);

        // Returning true consumes every touch, so the user cannot scroll the avatar row by hand.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        initData();
    }


    /**
     * Reloads everything each time the activity comes back from the stopped state; this also
     * attaches new switch listeners and a new layout manager.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        initData();
    }

    /**
     * Starts all loads without waiting for any of them; each callback updates only its own views
     * and fields, so the screen fills in piece by piece.
     */
    private void initData() {

        // Posting to the intro view queues the call on the main thread behind pending work, giving
        // the view a chance to be laid out before setGroupInfo() reads its text layout for the
        // ellipsis check.
        tvJianjie.post(new Runnable() {
            @Override
            public void run() {
                setGroupInfo();
            }
        });


        // Horizontal avatar strip; the custom manager's setter is called with false.
        ScrollLinearLayoutManager linearLayoutManager = new ScrollLinearLayoutManager(this);
        linearLayoutManager.setmCanVerticalScroll(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGroupmember.setLayoutManager(linearLayoutManager);

        // Requests members starting from sequence 0 and does not follow any further pages; both
        // error callbacks are empty, so a failure leaves the strip unchanged.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0l, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                // A fresh list replaces the field before the profile request, so any adapter still
                // attached reads the new, empty list until the profiles arrive.
                timUserProfileList = new ArrayList<>();

                List<String> memberIds = new ArrayList<>();

                List<V2TIMGroupMemberFullInfo> memberInfoList = v2TIMGroupMemberInfoResult.getMemberInfoList();

                for (int i = 0; i < memberInfoList.size(); i++) {

                    memberIds.add(memberInfoList.get(i).getUserID());
                }

                // Looks up full profiles for the collected ids; these provide the names and face
                // URLs the adapter shows.
                V2TIMManager.getInstance().getUsersInfo(memberIds, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                        timUserProfileList.clear();
                        timUserProfileList.addAll(v2TIMUserFullInfos);

                        // A new adapter is set on each load instead of notifying the old one; its
                        // item count is capped by getItemCount.
                        rvGroupmember.setAdapter(new MyAdapter());
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
            }

            @Override
            public void onError(int i, String s) {

            }
        });


        // Separate load of the UI kit's GroupInfo, which supplies the owner flag, join type and
        // name that the click handlers use.
        mProvider.loadGroupInfo(groupId, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                setGroupInfo((GroupInfo) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "onError: " + errMsg);
            }
        });

        // The current user's id comes from shared preferences under "uid", the same key the owner
        // check compares against.
        String uid = SharedPreferencesUtils.getInstance().getString("uid");

        requestApplyStatus(groupId, uid);
    }

    /**
     * Ignores a null result, so mGroupInfo keeps any earlier value.
     */
    private void setGroupInfo(GroupInfo data) {
        if (data == null) {
            return;
        }

        mGroupInfo = data;

        // setChecked notifies listeners only when the state really changes; if the pin listener
        // from setGroupInfo() is already attached, such a change re-sends the pin setting and
        // posts its event.
        btnSwitch.setChecked(mGroupInfo.isTopChat());
    }

    /**
     * Fetches info for this one group, then attaches the pin and mute listeners right away, before
     * the fetch returns.
     */
    private void setGroupInfo() {
        List<String> groups = new ArrayList<>();
        groups.add(groupId);
        V2TIMManager.getGroupManager().getGroupsInfo(groups, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                for (int i = 0; i < v2TIMGroupInfoResults.size(); i++) {
                    V2TIMGroupInfoResult result = v2TIMGroupInfoResults.get(i);
                    // The result list can hold entries for other ids, so only the entry matching
                    // groupId is applied.
                    if (groupId.equals(result.getGroupInfo().getGroupID())) {
                        groupName = result.getGroupInfo().getGroupName();
                        // An empty face URL is replaced by a fixed default image address, and that
                        // address is also what gets passed to the QR, share and manage screens.
                        groupAvatar = TextUtils.isEmpty(result.getGroupInfo().getFaceUrl()) ? "http://cdn.example/team/default/team_default.png" : result.getGroupInfo().getFaceUrl();
                        groupOwner = result.getGroupInfo().getOwner();

                        tvGroupname.setText(result.getGroupInfo().getGroupName());
                        tvJianjie.setText(result.getGroupInfo().getIntroduction().trim());


                        // Receive option 0 turns the mute switch off and 2 turns it on; any other
                        // value leaves the switch as it was. Because setChecked fires only on a
                        // real change, this can call setMsgNoNotify with the same value.
                        if (v2TIMGroupInfoResults.get(i).getGroupInfo().getRecvOpt() == 0) {
                            btnDonot.setChecked(false);
                        } else if (v2TIMGroupInfoResults.get(i).getGroupInfo().getRecvOpt() == 2) {
                            btnDonot.setChecked(true);
                        }

                        // A blank introduction (after trimming) hides the intro text entirely.
                        if (result.getGroupInfo().getIntroduction().trim().equals("")) {
                            tvJianjie.setVisibility(View.GONE);
                        } else {
                            tvJianjie.setVisibility(View.VISIBLE);
                        }

                        // 最后一行被省略的字符数
                        int i1 = tvJianjie.getLayout().getEllipsisCount(tvJianjie.getLineCount() - 1);
                        int i2 = tvJianjie.getLayout().getEllipsisCount(tvJianjie.getLineCount() - 1);

                        // A positive ellipsis count on the last line means the text is cut short,
                        // so the expand toggle is shown; for example, a long intro on one
                        // truncated line gives a count above 0, while a short intro gives 0 and
                        // the toggle is hidden.
                        if (i1 > 0) {
                            tvOpen.setVisibility(View.VISIBLE);
                        } else {
                            tvOpen.setVisibility(View.GONE);
                        }

                        groupIntro = result.getGroupInfo().getIntroduction();

                        // Glide refuses to start a load for an activity that is already destroyed,
                        // so the avatar load is skipped once the activity is finishing.
                        if (!isFinishing()) {
                            Glide.with(GroupInfoActivity.this).load(TextUtils.isEmpty(result.getGroupInfo().getFaceUrl()) ? "http://cdn.example/team/default/team_default.png" : result.getGroupInfo().getFaceUrl()).into(imgGroup);
                        }
                        tvMembernum.setText("共" + result.getGroupInfo().getMemberCount() + "人");
                        // getMemberCount is a long; it is cast to int for the intent extra.
                        total = (int) result.getGroupInfo().getMemberCount();

                        // The body ignores the key and reads the same three entries on each pass,
                        // decoding the bytes with the platform default charset; with no custom
                        // keys it never runs, so poi, lat and lng keep any earlier values.
                        for (String key : result.getGroupInfo().getCustomInfo().keySet()) {
                            if (result.getGroupInfo().getCustomInfo().get("GroupPoi") != null) {
                                grouppoi = new String(result.getGroupInfo().getCustomInfo().get("GroupPoi"));
                            }
                            if (result.getGroupInfo().getCustomInfo().get("GroupLatitude") != null) {
                                lat = new String(result.getGroupInfo().getCustomInfo().get("GroupLatitude"));
                            }
                            if (result.getGroupInfo().getCustomInfo().get("GroupLongitude") != null) {
                                lng = new String(result.getGroupInfo().getCustomInfo().get("GroupLongitude"));
                            }

                        }

                        // Ownership here is the group owner id compared with the stored "uid";
                        // only the owner gets the dissolve button, management entry, divider and
                        // add-member row, and isOwner is set to true.
                        if (result.getGroupInfo().getOwner().equals(SharedPreferencesUtils.getInstance().getString("uid"))) {

                            btnLogoutGroup.setText("解散");
                            btnLogoutGroup.setVisibility(View.VISIBLE);
                            groupManager.setVisibility(View.VISIBLE);
                            groupManagerTv.setText("群管理");
                            isOwner = true;
                            line2.setVisibility(View.VISIBLE);
                            rlAdd.setVisibility(View.VISIBLE);
                        } else {
                            // Non-owners get these views hidden, but isOwner is not set back to
                            // false.
                            btnLogoutGroup.setVisibility(View.GONE);
                            groupManager.setVisibility(View.GONE);
                            line2.setVisibility(View.GONE);
                            rlAdd.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });


        // Pins or unpins the conversation through the UI kit, then broadcasts a SetReceiveEvent
        // with event 1, the group id, and flag "1" for pinned or "0" for unpinned.
        btnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                if (b) {
                    ConversationManagerKit.getInstance().setConversationTop(groupId, true);
                } else {
                    ConversationManagerKit.getInstance().setConversationTop(groupId, false);
                }

                SetReceiveEvent setReceiveEvent = new SetReceiveEvent();
                setReceiveEvent.event = 1;
                HashMap<String, String> map = new HashMap<>();
                map.put("groupId", groupId);
                map.put("flag", b == true ? "1" : "0");
                setReceiveEvent.params = map;
                EventBus.getDefault().post(setReceiveEvent);
            }
        });

        // Turning the switch on sends receive option 2 and turning it off sends 0, through
        // setMsgNoNotify.
        btnDonot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // True only during the rollback in setMsgNoNotify's error path; returning here
                // stops that rollback from sending another request.
                if (revertingDonot) {
                    return;
                }
                if (b) {
                    setMsgNoNotify(true);
                } else {
                    setMsgNoNotify(false);
                }
            }
        });

    }


    /**
     * The argument is the new switch state. For example, true sends option 2; if the server
     * rejects it, the switch goes back to false while revertingDonot is set, and nothing more is
     * sent.
     */
    private void setMsgNoNotify(final boolean recv) {
        int receiveMsgOpt = recv ? 2 : 0;
        V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(groupId, receiveMsgOpt, new V2TIMCallback() {

            @Override
            public void onError(int i, String s) {
                Logger.d("group", "desc");
                // The flag has to be set before setChecked and cleared after it, because the
                // switch listener runs synchronously inside setChecked.
                revertingDonot = true;
                btnDonot.setChecked(!recv);
                revertingDonot = false;
            }

            @Override
            public void onSuccess() {
                // The events are posted only after the server accepts the change. On error the
                // switch is set back to its previous position.
                EventBus.getDefault().post(new SetReceiveEvent());
                EventBus.getDefault().post(new ImLoginSuccessEvent(2));
            }
        });
    }

    /**
     * Registers with EventBus so the subscriber methods below receive refresh events on the main
     * thread, and binds the annotated views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    /**
     * A member-added event reloads the whole screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weiXinLogin(AddGroupMemberEvent model) {
        initData();

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_logout_group:

                // The member list is fetched again at click time, so the dialog choice uses the
                // current member count.
                V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0l, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                        // Does nothing until the UI kit GroupInfo has loaded, since the owner flag
                        // comes from it and the quit and dissolve callbacks read its id.
                        if (mGroupInfo == null) {
                            return;
                        }
                        //群主，解散群
                        if (mGroupInfo.isOwner()) {
                            // An owner who is the only member gets dialog kind 2; an owner with
                            // other members gets 5; a non-owner gets 1.
                            if (v2TIMGroupMemberInfoResult.getMemberInfoList().size() == 1) {
                                quitGroupDialog = new QuitGroupDialog(GroupInfoActivity.this, R.style.MyDialog, 2);
                            } else {
                                quitGroupDialog = new QuitGroupDialog(GroupInfoActivity.this, R.style.MyDialog, 5);
                            }
                        } else {
                            quitGroupDialog = new QuitGroupDialog(GroupInfoActivity.this, R.style.MyDialog, 1);
                        }
                        quitGroupDialog.show();

                        quitGroupDialog.setOnButtonClickListener(new QuitGroupDialog.OnDialogButtonClickListener() {
                            @Override
                            public void okButtonClick(int flag) {
                                // The dialog passes back a flag: 1 leaves the group, while 2 or 5
                                // dissolve it.
                                if (flag == 1) {
                                    quitGroup();
                                } else if (flag == 2 || flag == 5) {
                                    dissmissGroup();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });

                break;
            case R.id.group_manager: //群管理
                // Repeated clicks reported by the helper are dropped, so the screen is not
                // launched twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Opens the create-group screen with flag 1, filled with the current name, intro,
                // avatar, join type, id and poi.
                if (mGroupInfo != null) {
                    intent = new Intent(this, CreateGroupActivity.class);
                    intent.putExtra("flag", 1);
                    intent.putExtra("groupName", mGroupInfo.getGroupName());
                    intent.putExtra("groupIntro", groupIntro);
                    intent.putExtra("faceUrl", groupAvatar);
                    intent.putExtra("joinType", mGroupInfo.getJoinType());
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("group_poi", grouppoi);
                    startActivity(intent);
                }
                break;
            // Passes the values that the async callbacks have stored so far; any that have not
            // arrived yet are passed as null.
            case R.id.img_qrcode: //二维码
                intent = new Intent(this, QRCodeActivity.class);
                intent.putExtra("groupName", groupName);
                intent.putExtra("groupAvatar", groupAvatar);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupIntro", groupIntro);
                intent.putExtra("group_id_en", group_id_en);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                startActivity(intent);
                break;
            case R.id.ll_back:
                finish();
                break;
            // Only owners see this row; it opens the invite screen with the group id taken from
            // the launching intent.
            case R.id.rl_add: //添加成员
                intent = new Intent(this, InviteJoinGroupActivity.class);
                intent.putExtra("group_id", getIntent().getStringExtra("group_id"));
                startActivity(intent);
                break;
            case R.id.rl_group_complain:
                if (mGroupInfo != null) {
                    intent = new Intent(this, ComplainGroupActivity.class);
                    intent.putExtra("groupName", mGroupInfo.getGroupName());
                    startActivity(intent);
                }
                break;
            // Opens the member list with the owner flag, owner id and member total; the source is
            // marked with WHERE_FROM 2.
            case R.id.rl_members: //群成员
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (mGroupInfo != null) {
                    intent = new Intent(this, SelectiveReminderActivity.class);
                    intent.putExtra("group_id", groupId);
                    intent.putExtra("isOwner", mGroupInfo.isOwner());
                    intent.putExtra("groupOwner", groupOwner);
                    intent.putExtra(SelectiveReminderActivity.WHERE_FROM, 2);
                    intent.putExtra("total", total);
                    startActivity(intent);
                }
                break;
            // Switches between a single ellipsized line and full multi-line text, updating the
            // label and arrow to match. For example, the first tap sets isOpen to false and shows
            // the whole intro.
            case R.id.tv_open:
                if (isOpen) {
                    isOpen = false;
                    tvJianjie.setEllipsize(null);
                    tvJianjie.setSingleLine(false);
                    tvClose.setText("收起");
                    imgOpen.setImageResource(R.mipmap.green_arrow_top);
                } else {
                    isOpen = true;
                    tvJianjie.setSingleLine(true);
                    tvJianjie.setEllipsize(TextUtils.TruncateAt.END);
                    tvClose.setText("展开");
                    imgOpen.setImageResource(R.mipmap.green_arrow_down);
                }
                break;
            // The share link combines the group id from the apply-status request with the stored
            // latitude and longitude.
            case R.id.tv_righttitle: //分享
                shareDialog = new ShareDialog(this, R.style.MyDialog, groupAvatar, groupName, groupIntro, Constant.SHARE_URL + "group&gid=" + group_id_en + "&lat=" + lat + "&lng=" + lng, "3", group_id_en, false);
                shareDialog.show();
                break;

        }
    }

    /**
     * Dissolves the group on the server; on success it deletes the local conversation, tells the
     * chat kit the group was left, closes the dialog, posts a GroupChangeEvent with the id, and
     * finishes. On failure it only logs.
     */
    private void dissmissGroup() {
        V2TIMManager.getInstance().dismissGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // mGroupInfo is non-null here because the dialog that leads to this call is only
                // built after the null check.
                ConversationManagerKit.getInstance().deleteConversation(mGroupInfo.getId(), true);
                GroupChatManagerKit.getInstance().onGroupForceExit();
                if (quitGroupDialog != null) {
                    quitGroupDialog.dismiss();
                }
                // Only dissolving posts this event; leaving does not.
                EventBus.getDefault().post(new GroupChangeEvent(mGroupInfo.getId()));
                finish();
            }

            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "解散小组：" + s + "=======" + i);
            }
        });
    }

    /**
     * Leaves the group with the same local cleanup as dissolving, but posts no GroupChangeEvent;
     * errors are ignored, so the screen stays open.
     */
    private void quitGroup() {

        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ConversationManagerKit.getInstance().deleteConversation(mGroupInfo.getId(), true);
                GroupChatManagerKit.getInstance().onGroupForceExit();
                if (quitGroupDialog != null) {
                    quitGroupDialog.dismiss();
                }
                finish();
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }


    /**
     * Adapter for the horizontal avatar strip, reading timUserProfileList directly.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(GroupInfoActivity.this, R.layout.item_groupinfo_members, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // Shows the real name from UserRealNameUtil when it is non-empty and falls back to the
            // nickname otherwise.
            holder.tvName.setText(TextUtils.isEmpty(UserRealNameUtil.getRealName(timUserProfileList.get(position))) ? timUserProfileList.get(position).getNickName() : UserRealNameUtil.getRealName(timUserProfileList.get(position)));
            holder.imgV.setVisibility(View.GONE);
            // Circle-cropped avatar; the default head image appears while loading, on error, and
            // when the URL is null.
            Glide.with(GroupInfoActivity.this)
                    .load(timUserProfileList.get(position).getFaceUrl())
                    .apply(RequestOptions
                            .bitmapTransform(new CircleCrop())
                            .error(R.mipmap.head_defult)
                            .placeholder(R.mipmap.head_defult)
                            .fallback(R.mipmap.head_defult)
                    )

                    .into(holder.imgHead);

        }

        /**
         * With no list yet the strip is empty; otherwise it shows at most 5 avatars for non-owners
         * and 4 for the owner, who also sees the add row. For example, 7 members give 4 for the
         * owner and 5 for others.
         */
        @Override
        public int getItemCount() {
            if (timUserProfileList == null)
                return 0;
            else {

                // isOwner is read at the moment the count is requested, so the cap depends on
                // whether the group info callback has already run.
                if (!isOwner) {
                    if (timUserProfileList.size() > 5) {
                        return 5;
                    } else {
                        return timUserProfileList.size();
                    }
                } else {
                    if (timUserProfileList.size() > 4) {
                        return 4;
                    } else {
                        return timUserProfileList.size();
                    }
                }

            }
        }
    }

    /**
     * Holds the name, avatar and the extra image view that onBindViewHolder always hides.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgHead, imgV;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            imgHead = itemView.findViewById(R.id.img_head);
            imgV = itemView.findViewById(R.id.img_v);
        }
    }

    /**
     * Unregisters from EventBus so refresh events no longer reach this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // Closes and drops the dialogs on destroy. Quit and dissolve callbacks that arrive later
        // skip the dismiss.
        if (quitGroupDialog != null) {
            quitGroupDialog.dismiss();
            quitGroupDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshGroupInfoEvent model) {
        initData();
    }

    /**
     * 根据群id和用户id查询申请状态，保存返回的 group_id_en
     * <p>
     * params  group_id,Base64编码
     */
    private void requestApplyStatus(String group_id, String uid) {
        // The group id is sent together with the current user's id as operator_id.
        HashMap<String, Object> params = new HashMap<>();
        // 群id以Base64编码传递
        params.put("group_id", Base64Object.stringToBase64(group_id));
        params.put("operator_id", uid);

        // Posts the request asynchronously; the result only sets group_id_en.
        HttpImpl.postParams()
                .url(Constant.APPLY_STATUS)
                .request(new OkHttpBaseRequest(params))
                .build()
                .enqueue(new OkRequestCallback<ApplyStatusModel>() {
                    @Override
                    public void onResponse(ApplyStatusModel model) {
                        // Only a response with error_code 0 and non-null data updates the id; any
                        // other response leaves the previous value.
                        if (model.error_code == 0 && model.data != null) {
                            group_id_en = model.data.group_id_en;
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Network or parse failures show a connection toast; group_id_en is not
                        // changed.
                        ToastUtils.showShort(GroupInfoActivity.this, "请检查网络连接");
                    }
                });
    }

}

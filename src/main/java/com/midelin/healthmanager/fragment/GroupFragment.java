/*
 * Shows the IM kit's conversation list and tags consultation groups with their order status. The
 * IM manager pushes conversation lists into onRefresh, which collects the group IDs and asks the
 * IM SDK for each group's details. Groups whose custom info marks them as consultation groups are
 * keyed by source ID. Those source IDs go to the order-list service, and the reply fills the
 * status and order-ID maps that the list and startChatActivity read. EventBus, view bindings and
 * the conversation watcher are attached in onCreateView and released in onDestroyView. Toolbar
 * views open the create, scan, search and all-groups screens, and a long press on a row shows a
 * pin/unpin popup.
 */
package com.midelin.healthmanager.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.gyf.barlibrary.ImmersionBar;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.AllGroupActivity;
import com.midelin.healthmanager.activity.ChatActivity;
import com.midelin.healthmanager.activity.CreateGroupActivity;
import com.midelin.healthmanager.activity.JoinGroupActivity;
import com.midelin.healthmanager.activity.SearchGroupActivity;
import com.midelin.healthmanager.base.BaseFragment;
import com.midelin.healthmanager.event.RefreshInquiryEvent;
import com.midelin.healthmanager.event.SetReceiveEvent;
import com.midelin.healthmanager.koib_im.ImWatcher;
import com.midelin.healthmanager.koib_im.KoibImManager;
import com.midelin.healthmanager.model.FindGroupModel;
import com.midelin.healthmanager.patient_consultation.event.RefreshInquiryNumEvent;
import com.midelin.healthmanager.patient_consultation.model.DrserviceOrderListModel;
import com.midelin.healthmanager.utils.ListUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.koib_im.KoibConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupFragment extends BaseFragment implements View.OnClickListener, ImWatcher {
    @BindView(R.id.conversation_layout)
    ConversationLayout conversationLayout;
    @BindView(R.id.img_creatgroup)
    ImageView imgCreatgroup;
    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rl_allgroup)
    RelativeLayout rlAllgroup;
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.no_group_layout)
    RelativeLayout noGroupLayout;
    Unbinder unbinder;
    /**
     * Request code for the scanner launched in onClick; onActivityResult acts only on results
     * carrying this code.
     */
    private int REQUEST_CODE_SCAN = 999;
    /**
     * Actions shown in the long-press popup, filled by initPopMenuAction; while it is empty,
     * showItemPopMenu returns without showing anything.
     */
    private List<PopMenuAction> mConversationPopAction = new ArrayList<>();
    private ListView mConversationPopList;
    private PopDialogAdapter mConversationPopAdapter;
    private PopupWindow mConversationPopWindow;
    private List<FindGroupModel.Data.GroupInfo> list;
    /**
     * Maps each consultation group's GroupProSourceId to its IM group ID. Entries are added on
     * every refresh and never removed here, so the map grows over the fragment's life.
     */
    private Map<String, String> groupPatinEnquiryMap = new HashMap<>();
    /**
     * Maps an IM group ID to the order status from the order-list reply; the whole map is handed
     * to conversationLayout.
     */
    private Map<String, String> groupId = new HashMap<>();
    /**
     * Maps an IM group ID to its order ID; a non-empty entry makes startChatActivity open the chat
     * as a consultation.
     */
    private Map<String, String> groupOrderId = new HashMap<>();
    /**
     * Read once, when the fragment object is constructed, and sent as doctor_id in the order-list
     * request.
     */
    private String doctorId = SharedPreferencesUtils.getInstance().getString("uid");
    /**
     * Static, so it outlives the instance; onDestroy clears it only while it still points at this
     * fragment's activity, which leaves a newer fragment's value in place.
     */
    private static Activity mActivity;

    /**
     * Shows the search bar for identity "1" through "7". Any other value falls through the switch
     * and keeps the visibility from the layout.
     */
    private void showSearchLayout() {
        switch (SharedPreferencesUtils.getInstance().getString("identity")) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
                rlSearch.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initView() {
        mActivity = getActivity();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.server_title_color)
                .navigationBarColor(R.color.white_color).init();
        conversationLayout.initDefault();
        // Hides the UI kit's built-in title bar inside the conversation layout.
        TitleBarLayout conversationTitle = conversationLayout.findViewById(R.id.conversation_title);
        conversationTitle.setVisibility(View.GONE);
        initListener();
        // Identity "8", empty or "0" hides both the create and scan buttons.
        if (SharedPreferencesUtils.getInstance().getString("identity").equals("8") || SharedPreferencesUtils.getInstance().getString("identity").equals("") || SharedPreferencesUtils.getInstance().getString("identity").equals("0")) {
            imgCreatgroup.setVisibility(View.GONE);
            imgScan.setVisibility(View.GONE);
        } else {
            imgCreatgroup.setVisibility(View.VISIBLE);
            imgScan.setVisibility(View.VISIBLE);
        }

        // Only empty or "0" swaps the list for the no-group layout, so identity "8" keeps the list
        // but loses the two buttons.
        if (SharedPreferencesUtils.getInstance().getString("identity").equals("") || SharedPreferencesUtils.getInstance().getString("identity").equals("0")) {
            nestedScrollView.setVisibility(View.GONE);
            noGroupLayout.setVisibility(View.VISIBLE);
        } else {
            nestedScrollView.setVisibility(View.VISIBLE);
            noGroupLayout.setVisibility(View.GONE);
        }
        immersionBar.statusBarDarkFont(true).init(); //状态栏使用深色字体
        showSearchLayout();
    }


    /**
     * Sends the given count to the Flutter side as updateInquiryWaitingCount, the same event
     * refreshCloudPage sends with a fixed "1".
     */
    private void sendFlutterConversation(int number) {

        HashMap params = new HashMap();
        params.put("count", number);

        FlutterBoostPlugin.singleton().sendEvent("updateInquiryWaitingCount", params);
    }

    @Override
    protected void initData() {
        // A tap opens the chat and a long press opens the pin popup; both listeners receive the
        // row position and its ConversationInfo.
        conversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                startChatActivity(conversationInfo, position);
            }
        });
        conversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo conversationInfo) {
                startPopShow(view, position, conversationInfo);
            }
        });
        initPopMenuAction();
    }

    /**
     * Builds a single pin action. Its listener gets the position and conversation that
     * showItemPopMenu passes and casts the data back to ConversationInfo.
     */
    private void initPopMenuAction() {
        List<PopMenuAction> menuActions = new ArrayList<>();
        PopMenuAction top = new PopMenuAction();
        top.setActionName(getResources().getString(R.string.chat_top));
        top.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                conversationLayout.setConversationTop(position, (ConversationInfo) data);
            }
        });
        menuActions.add(top);
        // Clearing first keeps a repeated call from adding the action twice.
        mConversationPopAction.clear();
        mConversationPopAction.addAll(menuActions);
    }

    private void startPopShow(View view, final int position, final ConversationInfo conversationInfo) {
        // Anchors the popup at the row's horizontal centre and two row heights below its top, in
        // parent coordinates. For a row at (0, 300) that is 1080 wide and 150 high, this gives
        // (540, 600).
        showItemPopMenu(position, conversationInfo, view.getX() + view.getWidth() / 2, view.getY() + view.getHeight() * 2);
    }

    private void showItemPopMenu(final int position, final ConversationInfo conversation, float x, float y) {
        if (mConversationPopAction == null || mConversationPopAction.size() == 0) {
            return;
        }

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = contentView.findViewById(R.id.pop_menu_list);
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The popup index maps straight into mConversationPopAction, because the adapter
                // is given that same list below.
                PopMenuAction action = mConversationPopAction.get(i);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, conversation);
                }
                mConversationPopWindow.dismiss();
            }
        });
        // Relabels the shared action objects in place to match this conversation's pin state. The
        // new name lasts until the next popup relabels it.
        for (int i = 0; i < mConversationPopAction.size(); ++i) {
            PopMenuAction action = mConversationPopAction.get(i);
            if (conversation.isTop()) {
                if (action.getActionName().equals(getResources().getString(R.string.chat_top))) {
                    action.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
                    action.setActionName(getResources().getString(R.string.chat_top));
                }
            }
        }
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopAction);
        // The float anchor is truncated to int, and the window is placed over the fragment's root
        // view.
        mConversationPopWindow = PopWindowUtil.popupWindow(contentView, getView(), (int) x, (int) y);
        final PopupWindow shownPopWindow = mConversationPopWindow;
        // Dismisses after 10000 ms (10 s). The window is captured when the timer is posted.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                shownPopWindow.dismiss();
            }
        }, 10000);
    }

    /**
     * 获取群组详细信息
     */
    private void getIMSDKGroupInfo(List<String> groupID) {

        // Asynchronous lookup; consultation status is only requested once this reply arrives.
        V2TIMManager.getGroupManager().getGroupsInfo(groupID, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // A null result skips the status request entirely.
                if (v2TIMGroupInfoResults != null) {
                    for (int i = 0; i < v2TIMGroupInfoResults.size(); i++) {
                        Log.e(TAG, "v2TIMGroupInfoResults>>>>>" + v2TIMGroupInfoResults.get(i).getGroupInfo().getGroupName());
                        Map<String, byte[]> customInfo = v2TIMGroupInfoResults.get(i).getGroupInfo().getCustomInfo();
                        if (null != customInfo && customInfo.size() > 0) {
                            // A missing field is read as null and the group is skipped.
                            // new String decodes with the platform default charset.
                            String GroupProNum = customInfo.get("GroupProNum") == null ? null : new String(customInfo.get("GroupProNum"));
                            String GroupProSourceId = customInfo.get("GroupProSourceId") == null ? null : new String(customInfo.get("GroupProSourceId"));
                            // Only groups whose GroupProNum equals "27" and that carry a source ID
                            // are recorded. TextUtils.equals returns false for a null GroupProNum.
                            if (TextUtils.equals("27", GroupProNum) && GroupProSourceId != null) {
                                groupPatinEnquiryMap.put(GroupProSourceId, v2TIMGroupInfoResults.get(i).getGroupInfo().getGroupID());
                            }
                        }
                    }
                    // Passes the whole accumulated map, so groups found on earlier refreshes are
                    // queried again.
                    getGroupStatus(groupPatinEnquiryMap);
                }
            }

            @Override
            public void onError(int i, String s) {
                Log.e("请求医生问诊群组详情信息失败", s + i);
            }
        });
    }

    /**
     * 获取问诊群组状态
     */
    private void getGroupStatus(Map<String, String> groupPatinEnquiryMap) {
        // Joins the source IDs with commas in HashMap iteration order. For keys "11" and "12" the
        // buffer becomes "11,12,", and the trailing comma is cut below to give "11,12".
        StringBuffer buffer = new StringBuffer();
        Iterator<Map.Entry<String, String>> iterator = groupPatinEnquiryMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String key = next.getKey();
            buffer.append(key + ",");
        }

        // An empty map sends no request.
        if (buffer.length() <= 0) {
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("doctor_id", doctorId);
        paramsMap.put("id", buffer.substring(0, buffer.length() - 1));
        HttpImpl.get(Constant.DRSERVICE_GET_ORDERLIST)
                .bind(this)
                .request(new OkHttpBaseRequest(paramsMap))
                .enqueue(new OkRequestCallback<DrserviceOrderListModel>() {

                    @Override
                    public void onResponse(DrserviceOrderListModel drserviceOrderListModel) {
                        setGroupStatusMap(drserviceOrderListModel);
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e("请求医生问诊群组状态失败", e.toString());
                    }
                });
    }

    private void setGroupStatusMap(DrserviceOrderListModel drserviceOrderListModel) {
        // On a non-zero error code or missing data, the maps stay as they were but are still
        // pushed to the list, and the refresh notice is still sent.
        if (drserviceOrderListModel.getError_code() == 0 && drserviceOrderListModel.getData() != null) {
            List<DrserviceOrderListModel.DataBean.ListBean> list = drserviceOrderListModel.getData().getList();
            for (int i = 0; i < list.size(); i++) {
                DrserviceOrderListModel.DataBean.ListBean.TeamInfoBean team_info = list.get(i).getTeam_info();
                // Orders without team info are skipped. A later order with the same IM group ID
                // overwrites both of that group's entries.
                if (team_info != null) {
                    groupId.put(team_info.getIm_group_id(), list.get(i).getStatus());
                    groupOrderId.put(team_info.getIm_group_id(), list.get(i).getId());
                }
            }
        }
        conversationLayout.addGroupIdStatusMap(groupId);
        refreshCloudPage();
    }


    private void startChatActivity(ConversationInfo conversationInfo, int position) {
        // Rebinds the tapped row before the chat screen opens.
        conversationLayout.getConversationList().getAdapter().notifyItemChanged(position);
        ChatInfo chatInfo = new ChatInfo();
        // Type 2 marks a group chat and type 1 any other conversation.
        chatInfo.setType(conversationInfo.isGroup() ? 2 : 1);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("health", "2");
        // Only groups that setGroupStatusMap gave an order ID open as consultation chats, carrying
        // that order ID.
        if (!TextUtils.isEmpty(groupOrderId.get(conversationInfo.getId()))) {
            intent.putExtra("isConsultationChat", true);
            intent.putExtra("order_id", groupOrderId.get(conversationInfo.getId()));
        }
        // The conversation with ID "admin" gets an extra "admin" flag of "1".
        if (conversationInfo.getId() != null && conversationInfo.getId().equals("admin")) {
            intent.putExtra("admin", "1");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // EventBus, view bindings and the watcher are attached here, and onDestroyView releases
        // all three.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        Log.e(TAG, "创建服务页面");
        KoibImManager.getInstance().addConversationWatcher(GroupFragment.this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        Log.e(TAG, "销毁服务页面");
        // Nulls every bound view field; a second unbind on the same binding throws.
        unbinder.unbind();
        KoibImManager.getInstance().removeConversationWatcher(GroupFragment.this);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_group;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setReceiveStatus(SetReceiveEvent event) {
        // Event 0 re-initialises the conversation layout and sets the tap listener again so rows
        // still open chats. Event 1 pins the group in params["groupId"] when params["flag"] is "1"
        // and unpins it otherwise.
        if (event.event == 0) {
            conversationLayout.initDefault();
            conversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                    startChatActivity(conversationInfo, position);
                }
            });
        } else if (event.event == 1) {
            conversationLayout.setConversationTop(event.params.get("groupId"), event.params.get("flag").equals("1"));
        }
    }

    /**
     * 刷新医生问诊群组状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshConsultationNum(RefreshInquiryNumEvent event) {
        String groupID = event.id;
        String status = event.status;
        // Needs both the group ID and the status; it updates that one group in the adapter and
        // then sends the refresh notice.
        if (groupID != null && status != null) {
            conversationLayout.getConversationList().getAdapter().addGroupIdStatusMap(groupID, status);
            refreshCloudPage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_creatgroup:
                startActivity(new Intent(getActivity(), CreateGroupActivity.class));
                break;
            case R.id.img_scan:
                // Without camera permission, asks for it with request code 100 and does not start
                // the scanner in that branch.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_CODE_SCAN);
                } else {
                    int REQUEST_CODE_PERMISSION_CAMERA = 100;
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
                }
                break;
            case R.id.rl_allgroup:
                startActivity(new Intent(getActivity(), AllGroupActivity.class));
                break;
            case R.id.rl_search:
                startActivity(new Intent(getActivity(), SearchGroupActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled scans and null data are ignored.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                Log.e(TAG, "扫码获取到到内容：" + content);
                // Keeps the text after the last '=' in the scanned content. For "...?gid=42" that
                // is "42", which is passed to JoinGroupActivity with flag 2.
                if (content.contains("gid=")) {
                    content = content.substring(content.lastIndexOf("=") + 1, content.length());
                    Intent intent = new Intent(getContext(), JoinGroupActivity.class);
                    intent.putExtra("flag", 2);
                    intent.putExtra("content", content);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(getContext(), "无效的二维码");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // immersionBar is created in initView.
        immersionBar.destroy();
        if (mActivity == getActivity()) {
            mActivity = null;
        }
    }

    /**
     * Routes all four clickable views to onClick, which switches on the view ID.
     */
    public void initListener() {
        imgScan.setOnClickListener(this);
        imgCreatgroup.setOnClickListener(this);
        rlAllgroup.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
    }

    @Override
    public void onRefresh(Object conversationInfo) {
        // The watcher delivers a list of KoibConversationInfo; a null or empty list leaves the
        // screen unchanged.
        List<KoibConversationInfo> result = (List<KoibConversationInfo>) conversationInfo;
        if (!ListUtils.isEmpty(result)) {
            Log.e(TAG, "onRefresh conversationInfo unread size " + result.size());
            // This local list of group IDs hides the groupId status-map field inside this method.
            List<String> groupId = new ArrayList<>();
            for (KoibConversationInfo cInfo : result) {
                Log.e(TAG, "onRefresh conversationInfo unread " + cInfo.getUnread() + " " + cInfo.getLastMessageContent());
                if (cInfo.isGroup()) {
                    groupId.add(cInfo.getId());
                }
            }
            // The group lookup runs asynchronously, while the list is updated right away with the
            // raw conversations. Statuses arrive later through setGroupStatusMap.
            getIMSDKGroupInfo(groupId);
            conversationLayout.updateConversation(result);
        }
    }

    /**
     * Always sends a count of "1" to Flutter, whatever the real number is, and posts
     * RefreshInquiryEvent to other EventBus subscribers.
     */
    private void refreshCloudPage() {//向云端页面发送通知
        HashMap params = new HashMap();
        params.put("count", "1");
        FlutterBoostPlugin.singleton().sendEvent("updateInquiryWaitingCount", params);
        EventBus.getDefault().post(new RefreshInquiryEvent());
    }
}

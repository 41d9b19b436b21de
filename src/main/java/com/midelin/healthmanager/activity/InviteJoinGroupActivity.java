/*
 * Lists people who share some other joined group with the current user but are not yet in the
 * group named by the group_id extra, and invites one when its row is tapped. initView fetches the
 * joined groups, then each group's members page by page, counting finished groups. When the last
 * one finishes it subtracts the target group's members and the user's own uid, and showUsers loads
 * profiles into a SortAdapter. invite adds the chosen user through the IM SDK, removes the row and
 * posts an event.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.AddGroupMemberEvent;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.pinyinsort.SortAdapter;
import com.midelin.healthmanager.view.pinyinsort.SortModel;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加成员：和我同在别的群、还不在本群（group_id）的人；点一行把他拉进本群。
 */
public class InviteJoinGroupActivity extends BaseActivity {

    private ListView listview;
    /**
     * Replaced on every showUsers success; the click listener and invite read whichever list is
     * current.
     */
    private SortAdapter adapter;
    private String groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selective_reminder;
    }

    @Override
    protected void initView() {
        groupId = getIntent().getStringExtra("group_id");
        ((TextView) findViewById(R.id.tv_title)).setText("添加成员");
        findViewById(R.id.img_add).setVisibility(View.GONE);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        listview = findViewById(R.id.listview);
        // adapter is null until showUsers succeeds, but until then the list has no rows to click.
        listview.setOnItemClickListener((parent, view, position, id) -> invite((SortModel) adapter.getItem(position)));
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> groups) {
                Set<String> others = new LinkedHashSet<>();
                Set<String> here = new LinkedHashSet<>();
                // One count per joined group, held in an array so the anonymous callbacks can
                // decrement it. With no joined groups it starts at 0, no member request runs and
                // no list is shown.
                int[] pending = {groups.size()};
                for (V2TIMGroupInfo group : groups) {
                    V2TIMManager.getGroupManager().getGroupMemberList(group.getGroupID(), 0, 0L, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                        @Override
                        public void onSuccess(V2TIMGroupMemberInfoResult result) {
                            for (V2TIMGroupMemberFullInfo member : result.getMemberInfoList()) {
                                (group.getGroupID().equals(groupId) ? here : others).add(member.getUserID());
                            }
                            if (result.getNextSeq() != 0) {
                                // While nextSeq is nonzero, the same callback asks for the next
                                // page and returns without touching the counter.
                                V2TIMManager.getGroupManager().getGroupMemberList(group.getGroupID(), 0, result.getNextSeq(), this);
                                return;
                            }
                            // The last page reuses onError to count the group as finished, so
                            // success and failure share one completion path.
                            onError(0, null);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            // A failed group also counts as finished, keeping whatever members its
                            // earlier pages added.
                            if (--pending[0] == 0) {
                                // Example: target group A has u1, u2 and group B has u1, u3, me;
                                // others is u1, u3, me, minus u1, u2 leaves u3, me, and removing
                                // own uid leaves u3.
                                others.removeAll(here);
                                others.remove(SharedPreferencesUtils.getInstance().getString("uid"));
                                showUsers(new ArrayList<>(others));
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void showUsers(List<String> ids) {
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> users) {
                adapter = new SortAdapter(InviteJoinGroupActivity.this, SelectiveReminderActivity.sortModels(users, null), false, groupId, false);
                listview.setAdapter(adapter);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void invite(SortModel user) {
        V2TIMManager.getGroupManager().inviteUserToGroup(groupId, Collections.singletonList(user.getId()), new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberOperationResult> results) {
                ToastUtils.showShort(InviteJoinGroupActivity.this, "邀请成功");
                List<SortModel> rest = new ArrayList<>();
                for (int i = 0; i < adapter.getCount(); i++) {
                    // Rows are compared by reference, so only the tapped SortModel object is
                    // dropped.
                    if (adapter.getItem(i) != user) {
                        rest.add((SortModel) adapter.getItem(i));
                    }
                }
                adapter.updateListView(rest);
                // Subscribers on the default EventBus learn that a member was added.
                EventBus.getDefault().post(new AddGroupMemberEvent(0, 1));
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort(InviteJoinGroupActivity.this, desc);
            }
        });
    }
}

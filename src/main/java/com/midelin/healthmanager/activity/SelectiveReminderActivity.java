/*
 * Lists a group's members sorted by the first letter of their real name's pinyin, in one of two
 * modes read from the intent. Member IDs are gathered page by page through the IM group manager,
 * then all profiles are fetched in one call and turned into rows by sortModels before a new
 * SortAdapter is set. The side bar jumps to a letter's section once that adapter exists, and a tap
 * returns a nickname only in mode 1. The list loads in initView and again in onRestart, each time
 * starting from an empty ID list.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.view.pinyinsort.PinyinComparator;
import com.midelin.healthmanager.view.pinyinsort.SideBar;
import com.midelin.healthmanager.view.pinyinsort.SortAdapter;
import com.midelin.healthmanager.view.pinyinsort.SortModel;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.UserRealNameUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群成员（按真实姓名拼音首字母排序，"#" 在最后）。WHERE_FROM 2（群信息）：群主可踢人、添加成员；
 * WHERE_FROM 1（聊天里输入 "@"）：不含自己，点一行把昵称作为 key_name 返回。
 */
public class SelectiveReminderActivity extends BaseActivity {

    public static final String WHERE_FROM = "where_from";

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    private SortAdapter adapter;
    private String groupId;
    private int whereFrom;
    private boolean isOwner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selective_reminder;
    }

    @Override
    protected void initView() {
        groupId = getIntent().getStringExtra("group_id");
        // A missing extra means mode 1; the owner flag counts only in mode 2, so the add button
        // stays hidden in mode 1 even when isOwner was passed.
        whereFrom = getIntent().getIntExtra(WHERE_FROM, 1);
        isOwner = whereFrom == 2 && getIntent().getBooleanExtra("isOwner", false);
        tv_title.setText(whereFrom == 1 ? "选择提醒的人" : "群成员(" + getIntent().getIntExtra("total", 0) + ")");
        imgAdd.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        rl_back.setOnClickListener(v -> finish());
        imgAdd.setOnClickListener(v -> startActivity(new Intent(this, InviteJoinGroupActivity.class).putExtra("group_id", groupId)));
        sidebar.setOnTouchingLetterChangedListener(s -> {
            // The adapter is null until the first load finishes; touching a letter before then, or
            // a letter with no section (-1), leaves the list where it is.
            int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                listview.setSelection(position);
            }
        });
        listview.setOnItemClickListener((parent, view, position, id) -> {
            if (whereFrom == 1) {
                // The returned key_name is the row's name, which sortModels sets from the
                // nickname, not from the real name.
                setResult(RESULT_OK, new Intent().putExtra("key_name", ((SortModel) adapter.getItem(position)).getName()));
                finish();
            }
        });
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen, such as the invite screen opened by the add button,
        // rebuilds the whole list from a fresh fetch.
        initData();
    }

    private void initData() {
        initData(0L, new ArrayList<>());
    }

    /**
     * Recursive paging: each page's user IDs are appended to the same ids list, and the next page
     * is requested with the returned sequence until it comes back 0. Only then are all profiles
     * fetched together. A failure at either stage shows a toast and leaves the current adapter
     * unchanged.
     */
    private void initData(long nextSeq, List<String> ids) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                for (V2TIMGroupMemberFullInfo member : result.getMemberInfoList()) {
                    ids.add(member.getUserID());
                }
                if (result.getNextSeq() != 0) {
                    initData(result.getNextSeq(), ids);
                    return;
                }
                V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> users) {
                        // In mode 1 the signed-in user's uid is skipped, so that user is not
                        // offered; in mode 2 skip is null, no user ID equals it, and everyone is
                        // listed.
                        String skip = whereFrom == 1 ? SharedPreferencesUtils.getInstance().getString("uid") : null;
                        adapter = new SortAdapter(SelectiveReminderActivity.this, sortModels(users, skip), isOwner, groupId, whereFrom == 1);
                        listview.setAdapter(adapter);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Toast.makeText(SelectiveReminderActivity.this, "加载群成员失败：" + desc, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(SelectiveReminderActivity.this, "加载群成员失败：" + desc, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The users but skip as rows with the first letter of their real name's pinyin ("#" for none), sorted. */
    static List<SortModel> sortModels(List<V2TIMUserFullInfo> users, String skip) {
        List<SortModel> rows = new ArrayList<>();
        for (V2TIMUserFullInfo user : users) {
            if (user.getUserID().equals(skip)) {
                continue;
            }
            SortModel row = new SortModel();
            row.setId(user.getUserID());
            row.setName(user.getNickName());
            row.setUrl(user.getFaceUrl());
            row.setRealName(UserRealNameUtil.getRealName(user));
            // Example: pinyin "zhangsan" gives "Z"; a pinyin starting with a digit fails the [A-Z]
            // test and becomes "#", as does an empty real name, whose pinyin is set to "" without
            // calling the library.
            String pinyin = TextUtils.isEmpty(row.getRealName()) ? "" : Pinyin.toPinyin(row.getRealName(), "");
            String letter = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            row.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
            rows.add(row);
        }
        Collections.sort(rows, new PinyinComparator());
        return rows;
    }
}

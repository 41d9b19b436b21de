/*
 * Shows the members of the IM group whose ID arrives in the "group_id" intent extra. The owner,
 * matched by the "groupOwner" extra, goes into a header with avatar, real name and nickname, and
 * every other member fills a ListView sorted by the first pinyin letter of their real name.
 * initView wires the listeners and calls initData, which pages through getGroupMemberList
 * collecting user IDs until the next sequence is 0, then fetches all profiles at once and builds
 * SortModel rows through filledData and PinyinComparator. The SideBar jumps to a letter once the
 * adapter exists, and onRestart reloads everything.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.github.promeg.pinyinhelper.Pinyin;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.view.dialog.DelMemberDialog;
import com.midelin.healthmanager.view.pinyinsort.CharacterParser;
import com.midelin.healthmanager.view.pinyinsort.PinyinComparator;
import com.midelin.healthmanager.view.pinyinsort.SideBar;
import com.midelin.healthmanager.view.pinyinsort.SortAdapter;
import com.midelin.healthmanager.view.pinyinsort.SortModel;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.utils.UserRealNameUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupMemberActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.rv_groupmember)
    ListView rvGroupmember;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.img_v)
    ImageView imgV;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.tv_cy)
    TextView groupMemberTv;
    /**
     * All fetched profiles except the owner, and the data source for MyAdapter; it is replaced on
     * each successful profile load.
     */
    private List<V2TIMUserFullInfo> list;
    private PopupWindow popupBrower;
    private DelMemberDialog delMemberDialog;
    private GroupInfoProvider groupInfoProvider;
    /**
     * Every profile returned by getUsersInfo, the owner included; the owner loop walks this list
     * by index.
     */
    private List<V2TIMUserFullInfo> timUserProfileList;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    /**
     * Non-owner members as SortModel rows: rebuilt on each load, then replaced by filledData's
     * output and sorted before being handed to SortAdapter.
     */
    private List<SortModel> SourceDateList;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    /**
     * Stays null until the first profile load succeeds, which is why the SideBar listener checks
     * it.
     */
    private SortAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_groupmember;
    }

    @Override
    protected void initView() {
        // Gives focus to the header rather than the list, stops any fling and resets the scroll
        // view to the top.
        topLayout.setFocusable(true);
        rvGroupmember.setFocusable(false);

        nestedScrollView.fling(0);
        nestedScrollView.scrollTo(0, 0);//滚动到顶部

        // Both branches set the same text, so the stored identity value does not change the title;
        // getString must not return null here because equals is called on its result.
        if (SharedPreferencesUtils.getInstance().getString("identity").equals("8")) {
            tvTitle.setText("群成员");
            groupMemberTv.setText("群成员");
        } else {
            tvTitle.setText("群成员");
            groupMemberTv.setText("群成员");
        }

        llBack.setOnClickListener(this);
        tvRighttitle.setOnClickListener(this);

        groupInfoProvider = new GroupInfoProvider();
        delMemberDialog = new DelMemberDialog(this, R.style.MyDialog);
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter == null) {
                    return;
                }
                // getPositionForSection gives the first row filed under the touched letter; -1
                // means no member has that letter, so the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    rvGroupmember.setSelection(position);
                }

            }
        });
        // Loading starts only after the comparator, dialog and listeners exist, because the
        // callbacks use them.
        initData();

    }

    /**
     * Copies each row into a new SortModel and gives it a section letter from the pinyin of its
     * real name. An empty real name is replaced by "**", whose first character is not A–Z, so it
     * lands in "#". Example: 张三 gives ZHANGSAN and letter Z; "lee" gives L; a name starting with a
     * digit gives #. Real names must not be null, since equals is called on them.
     */
    private List<SortModel> filledData(List<SortModel> date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).getName());
            sortModel.setId(date.get(i).getId());
            sortModel.setUrl(date.get(i).getUrl());
            sortModel.setRealName(date.get(i).getRealName());
            // 汉字转换成拼音
            String pinyin = Pinyin.toPinyin(date.get(i).getRealName().equals("") ? "**" : date.get(i).getRealName(), "");
            if (TextUtils.isEmpty(pinyin)) {
                sortModel.setSortLetters("#");
            } else {
                // Only the first character of the pinyin decides the section; upper-casing lets
                // Latin names written in lower case fall into A–Z.
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    private void initData() {
        // Only owners see the add-member text, although the click listener on tvRighttitle is
        // attached in initView in every case.
        if (getIntent().getBooleanExtra("isOwner", false)) {
            tvRighttitle.setText("添加成员");

        }
        // nextSeq 0L asks for the first page of members, and the returned sequence is followed
        // until every page is loaded.
        V2TIMManager.getGroupManager().getGroupMemberList(getIntent().getStringExtra("group_id"), 0, 0L, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            // Belongs to this callback instance, which is passed again for each following page, so
            // IDs accumulate across pages; each initData call creates a new instance that starts
            // empty.
            private final List<String> userIDList = new ArrayList<>();

            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult memberInfoResult) {
                // Recreated on every page, but only the last page, where nextSeq is 0, goes on to
                // fill these lists.
                SourceDateList = new ArrayList<>();
                //查询用户资料
                timUserProfileList = new ArrayList<>();
                List<V2TIMGroupMemberFullInfo> memberInfoList = memberInfoResult.getMemberInfoList();
                Log.e(TAG, "群内人数：" + memberInfoList.size());
                for (int i = 0; i < memberInfoList.size(); i++) {
                    userIDList.add(memberInfoList.get(i).getUserID());
                }
                // A non-zero sequence means more pages remain, so the next page is requested with
                // this same callback and this call ends; profiles are fetched only after the last
                // page, in one getUsersInfo call with every collected ID.
                if (memberInfoResult.getNextSeq() != 0) {
                    V2TIMManager.getGroupManager().getGroupMemberList(getIntent().getStringExtra("group_id"), 0, memberInfoResult.getNextSeq(), this);
                    return;
                }
                V2TIMManager.getInstance().getUsersInfo(userIDList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {

                        timUserProfileList.addAll(v2TIMUserFullInfos);
                        list = new ArrayList<>();
                        // list starts as a copy of all profiles, and the owner is then taken out
                        // so it holds only the other members.
                        list.addAll(timUserProfileList);
                        //显示群主
                        for (int i = 0; i < timUserProfileList.size(); i++) {

                            // Matching uses equals, so only the ID equal to the owner's ID
                            // counts as the owner. The "groupOwner" extra must be
                            // present.
                            if (timUserProfileList.get(i).getUserID().equals(getIntent().getStringExtra("groupOwner"))) {
                                list.remove(list.get(i));
                                tvRealName.setText(TextUtils.isEmpty(UserRealNameUtil.getRealName(timUserProfileList.get(i))) ? "-" : UserRealNameUtil.getRealName(timUserProfileList.get(i)));
                                tvNickName.setText(TextUtils.isEmpty(timUserProfileList.get(i).getNickName()) ? "-" : timUserProfileList.get(i).getNickName());
                                imgV.setVisibility(View.GONE);
                                Glide.with(GroupMemberActivity.this).load(timUserProfileList.get(i).getFaceUrl())
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.head_defult).placeholder(R.mipmap.head_defult).fallback(R.mipmap.head_defult))
                                        .into(imgHead);
                            } else {
                                // Non-owner: the user ID, nickname, face URL and real name go into
                                // a SortModel, and filledData adds the section letter later.
                                SortModel sortModel = new SortModel();
                                sortModel.setId(v2TIMUserFullInfos.get(i).getUserID());
                                sortModel.setName(v2TIMUserFullInfos.get(i).getNickName());
                                sortModel.setUrl(v2TIMUserFullInfos.get(i).getFaceUrl());
                                sortModel.setRealName(UserRealNameUtil.getRealName(v2TIMUserFullInfos.get(i)));
                                SourceDateList.add(sortModel);
                            }
                        }
                        // filledData assigns letters, then PinyinComparator orders the rows so
                        // that getPositionForSection can find each letter's first row for the
                        // SideBar.
                        SourceDateList = filledData(SourceDateList);
                        Collections.sort(SourceDateList, pinyinComparator);
                        // SortAdapter receives the owner flag and group ID along with the rows;
                        // once it is set, the SideBar listener starts moving the list.
                        adapter = new SortAdapter(GroupMemberActivity.this, SourceDateList,getIntent().getBooleanExtra("isOwner", false),getIntent().getStringExtra("group_id"),false);
                        rvGroupmember.setAdapter(adapter);

                    }

                    @Override
                    public void onError(int i, String s) {
                        // A failed profile fetch only shows a toast and leaves the earlier header
                        // and list as they were.
                        Toast.makeText(GroupMemberActivity.this, "获取成员资料失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onError(int i, String s) {
                // A failure on any page stops the paging with a toast, and the IDs gathered from
                // earlier pages are not used.
                Toast.makeText(GroupMemberActivity.this, "获取群成员失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View view) {
        // Back closes the screen; the right title opens the invite screen for this group, passing
        // the same group ID.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_righttitle:
                Intent intent = new Intent(this, InviteJoinGroupActivity.class);
                intent.putExtra("group_id", getIntent().getStringExtra("group_id"));
                startActivity(intent);
                break;

        }
    }

    /**
     * RecyclerView adapter over list: each row shows a member's nickname and round avatar and, for
     * owners, a delete icon that leads through a popup and a confirmation dialog to kicking that
     * member through the IM SDK.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(GroupMemberActivity.this, R.layout.item_groupmembers, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The "isOwner" extra decides whether the delete icon is shown on each row.
            if (getIntent().getBooleanExtra("isOwner", false)) {
                //群主显示删除图标
                holder.imgDel.setVisibility(View.VISIBLE);
            } else {
                holder.imgDel.setVisibility(View.GONE);
            }
            holder.tvName.setText(list.get(position).getNickName());
            // The avatar is cropped to a circle; the default head image is used while loading, on
            // a load error and when the URL is null.
            Glide.with(GroupMemberActivity.this).load(list.get(position).getFaceUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.head_defult).placeholder(R.mipmap.head_defult).fallback(R.mipmap.head_defult))
                    .into(holder.imgHead);
            holder.imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View popupV = getLayoutInflater().inflate(R.layout.pop_delmember, null);
                    TextView tvDel = popupV.findViewById(R.id.tv_del);

                    // The popup does not take focus; outside touches dismiss it, and the
                    // transparent background is set so that this dismissal takes effect.
                    popupBrower = new PopupWindow(popupV, ViewGroup.LayoutParams.WRAP_CONTENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT, false);
                    popupBrower.setOutsideTouchable(true);
                    popupBrower.setAnimationStyle(android.R.style.Animation_Dialog);
                    popupBrower.setBackgroundDrawable(new ColorDrawable(0));
                    // Anchored below the delete icon of the tapped row, shifted 80 px right and 30
                    // px down.
                    popupBrower.showAsDropDown(holder.imgDel, 80, 30, 30);

                    tvDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupBrower.dismiss();
                            delMemberDialog.show();
                            // The listener is set on each tap, so okButtonClick acts on this row's
                            // position.
                            delMemberDialog.setOnButtonClickListener(new DelMemberDialog.OnDialogButtonClickListener() {
                                @Override
                                public void okButtonClick() {

                                    List<String> memberList = new ArrayList<>();
                                    // position is the one captured when this row was bound; the
                                    // kick sends that member's user ID with an empty reason.
                                    memberList.add(list.get(position).getUserID());
                                    V2TIMManager.getGroupManager().kickGroupMember(getIntent().getStringExtra("group_id"), memberList, "", new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
                                        @Override
                                        public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                                            // The member is removed locally only after the server
                                            // reports success, then the whole list is refreshed
                                            // and the dialog closed; on error nothing changes and
                                            // the dialog stays open.
                                            list.remove(list.get(position));
                                            MyAdapter.this.notifyDataSetChanged();
                                            delMemberDialog.dismiss();
                                            for (V2TIMGroupMemberOperationResult result : v2TIMGroupMemberOperationResults) {

                                            }
                                        }

                                        @Override
                                        public void onError(int i, String s) {

                                        }
                                    });

                                }

                            });
                        }
                    });

                }
            });

        }

        @Override
        public int getItemCount() {
            // list is null until the first profile load, so the adapter reports no rows before
            // that.
            if (list == null) {
                return 0;
            }
            return list.size();
        }
    }

    /**
     * Holds the name, avatar and delete icon of one item_groupmembers row, found once when the row
     * view is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgHead;
        private TextView tvName;
        private ImageView imgDel;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            imgHead = itemView.findViewById(R.id.img_head);
            imgDel = itemView.findViewById(R.id.img_del);
        }

    }

    /**
     * Drops the reference to the delete dialog once the activity is destroyed.
     */
    @Override

    protected void onDestroy() {
        super.onDestroy();
        if (delMemberDialog != null) {
            delMemberDialog = null;
        }
    }
}

/*
 * Shows one request to join a group and lets the viewer accept or refuse it. The applicant's
 * profile and the group's details come from Intent extras. The request message and the IM
 * application object come from the Tencent IM group application list, and whether the request was
 * already handled comes from a server status call. initView wires clicks and builds the refusal
 * dialog, then initData reads the extras, starts the status request, fills the views and fetches
 * the IM list, with both network results arriving later in callbacks. Accepting goes through IM
 * alone, while refusing goes through IM and then the server.
 */
package com.midelin.healthmanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseNoStatusBarActivity;
import com.midelin.healthmanager.model.ApplyStatusModel;
import com.midelin.healthmanager.model.GetCodeModel;
import com.midelin.healthmanager.utils.Base64Object;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.dialog.ApplyJoinDialog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.HashMap;
import java.util.List;

public class SystemMessageActivity extends BaseNoStatusBarActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.img_group)
    ImageView imgGroup;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.tv_groupname)
    TextView tvGroupname;
    @BindView(R.id.tv_groupintro)
    TextView tvGroupintro;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_refuse)
    Button btnRefuse;
    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.ll_owner)
    LinearLayout llOwner;
    @BindView(R.id.img_group2)
    ImageView imgGroup2;
    @BindView(R.id.card_view2)
    CardView cardView2;
    @BindView(R.id.tv_groupname2)
    TextView tvGroupname2;
    @BindView(R.id.tv_groupintro2)
    TextView tvGroupintro2;
    @BindView(R.id.tv_apply2)
    TextView tvApply2;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.ll_noowner)
    LinearLayout llNoowner;
    @BindView(R.id.btn_status)
    Button btnStatus;
    @BindView(R.id.rl_applymsg)
    LinearLayout rlApplymsg;
    @BindView(R.id.ll_accorrefu)
    LinearLayout llAccorrefu;
    @BindView(R.id.tv_refusemsg)
    TextView tvRefusemsg;
    private ImmersionBar immersionBar;
    private String member_id;
    private String member_name;
    private String member_img_url;
    private String team_name;
    private String team_img_url;
    private String team_introduce;
    private String apply_group_time;
    private String age;
    private String provinceName;
    private String cityName;
    private String intro;
    private String gender;
    /**
     * Group ID from the "groupid" extra; it is compared as-is against IM application group IDs but
     * sent Base64-encoded as group_id in both server requests.
     */
    private String grouoid;
    private ApplyJoinDialog applyJoinDialog;
    /**
     * Filled only by the IM application-list callback in initData and then handed to both
     * acceptGroupApplication and refuseGroupApplication.
     */
    private V2TIMGroupApplication v2TIMGroupApplication;

    @Override
    protected void initView() {
        llBack.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.color_title)
                .init();//顶部状态栏的颜色
        tvTitle.setText("申请");
        // The dialog must exist before initData runs, because initData attaches the OK listener to
        // it; mode 2 is passed through to the dialog unchanged.
        applyJoinDialog = new ApplyJoinDialog(this, R.style.MyDialog, 2);
        initData();
    }

    /**
     * The type, apply_group_time, gender, groupid and member_id extras are dereferenced directly,
     * so each must be present or this throws; the other extras only end up as view text or image
     * URLs.
     */
    private void initData() {
        member_id = getIntent().getStringExtra("member_id");
        member_name = getIntent().getStringExtra("member_name");
        member_img_url = getIntent().getStringExtra("member_img_url");
        team_name = getIntent().getStringExtra("team_name");
        team_img_url = getIntent().getStringExtra("team_img_url");
        team_introduce = getIntent().getStringExtra("team_introduce");
        apply_group_time = getIntent().getStringExtra("apply_group_time");
        age = getIntent().getStringExtra("age");
        provinceName = getIntent().getStringExtra("provinceName");
        cityName = getIntent().getStringExtra("cityName");
        intro = getIntent().getStringExtra("intro");
        gender = getIntent().getStringExtra("gender");
        grouoid = getIntent().getStringExtra("groupid");
        // Starts before the views are filled; its response arrives later and decides whether the
        // accept/refuse buttons or a status label are shown.
        requestApplyStatus();
        // Type "1" shows the owner block and "9" the non-owner block; any other value leaves both
        // as the layout declares them.
        if (getIntent().getStringExtra("type").equals("1")) {
            llOwner.setVisibility(View.VISIBLE);
            llNoowner.setVisibility(View.GONE);

        } else if (getIntent().getStringExtra("type").equals("9")) {
            llOwner.setVisibility(View.GONE);
            llNoowner.setVisibility(View.VISIBLE);
        }
        tvName.setText(member_name);
        tvGroupintro.setText(team_introduce);
        tvGroupname.setText(team_name);
        // Drops the last three characters, so for example "10:15:30" is shown as "10:15"; the
        // value must be at least three characters long or substring throws.
        tvTime.setText(apply_group_time.substring(0, apply_group_time.length() - 3));
        tvIntro.setText(intro);
        tvAge.setText(age + "岁");
        tvCity.setText(provinceName + " " + cityName);
        // Branches are tested in order with contains, so a value such as "10" shows 保密 because it
        // contains "0"; a value with none of the three digits leaves the text untouched.
        if (gender.contains("0")) {
            tvSex.setText("保密");
        } else if (gender.contains("1")) {
            tvSex.setText("男");
        } else if (gender.contains("2")) {
            tvSex.setText("女");
        }
        // The avatar is circle-cropped, and head_defult is shown while loading, on a load error
        // and when the URL is null; the group images get no such defaults.
        Glide.with(this).load(member_img_url).apply(RequestOptions.bitmapTransform(new CircleCrop())
                .error(R.mipmap.head_defult).placeholder(R.mipmap.head_defult)
                .fallback(R.mipmap.head_defult)).into(imgHead);
        Glide.with(this).load(team_img_url).into(imgGroup);

        // The same group details are repeated for the non-owner block; tvApply2 is not filled
        // anywhere here.
        tvGroupintro2.setText(team_introduce);
        tvGroupname2.setText(team_name);
        tvTime2.setText(apply_group_time.substring(0, apply_group_time.length() - 3));
        Glide.with(this).load(team_img_url).into(imgGroup2);
        // onError is empty, so on failure tvApply stays blank and v2TIMGroupApplication stays
        // null.
        V2TIMManager.getGroupManager().getGroupApplicationList(new V2TIMValueCallback<V2TIMGroupApplicationResult>() {
            @Override
            public void onSuccess(V2TIMGroupApplicationResult result) {//获取申请列表
                List<V2TIMGroupApplication> groupApplicationList = result.getGroupApplicationList();//申请列表
                for (int i = 0; i < groupApplicationList.size(); i++) {
                    // Matches the group and applicant IDs exactly and keeps scanning, so the last
                    // matching application wins. With no match, v2TIMGroupApplication stays null,
                    // and that is what agree and refuse then pass on.
                    if (grouoid.equals(groupApplicationList.get(i).getGroupID()) && member_id.equals(groupApplicationList.get(i).getFromUser())) {
                        v2TIMGroupApplication = groupApplicationList.get(i);
                        tvApply.setText(groupApplicationList.get(i).getRequestMsg());
                    }
                }

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
        // content is the reason typed into the dialog; it goes to IM first and, if IM succeeds, on
        // to the server.
        applyJoinDialog.setOnButtonClickListener(new ApplyJoinDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick(String content) {
                // The IM refusal goes first, and the server record is updated only after it
                // succeeds. On an IM error the error is toasted and the dialog stays open.
                V2TIMManager.getGroupManager().refuseGroupApplication(v2TIMGroupApplication, content, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        refuseApply(content);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.showShort(SystemMessageActivity.this, desc);
                    }
                });

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_systemmessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Refuse only opens the dialog, and the refusal itself starts from the dialog's OK button;
     * agree acts at once with no confirmation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_refuse:
                applyJoinDialog.show();
                break;
            case R.id.btn_agree:
                accpet();
                break;
        }
    }

    /**
     * Accepts with an empty reason. Only on success are the buttons swapped for the 已同意 label; an
     * error is toasted and leaves the buttons in place.
     */
    private void accpet() {
        V2TIMManager.getGroupManager().acceptGroupApplication(v2TIMGroupApplication, "",
                new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        llAccorrefu.setVisibility(View.GONE);
                        btnStatus.setText("已同意");
                        btnStatus.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.showShort(SystemMessageActivity.this, desc);
                    }
                });
    }

    /**
     * Dismissing before clearing the reference closes the dialog window; the null left behind
     * makes refuseApply skip its dismiss if the server reply arrives after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (applyJoinDialog != null) {
            applyJoinDialog.dismiss();
            applyJoinDialog = null;
        }
    }

    /**
     * Runs only after the IM refusal has succeeded. It posts the Base64 group ID, member_id as
     * operator_id, the reason as process and a fixed status string. With error_code 0 it closes
     * the dialog, swaps the buttons for 已拒绝 and shows the reason. Otherwise the server's error_msg
     * is toasted and the buttons stay, even though IM has already recorded the refusal.
     */
    private void refuseApply(final String content) {//拒绝申请
        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", Base64Object.stringToBase64(grouoid));
        params.put("operator_id", member_id);
        params.put("process", content);
        params.put("status", "RefusedJionTeam");
        HttpImpl.postParams().url(Constant.REFUSE_APPLY)
                .request(new OkHttpBaseRequest(params))
                .build()
                .enqueue(new OkRequestCallback<GetCodeModel>() {
                    @Override
                    public void onResponse(GetCodeModel model) {
                        if (model.error_code == 0) {
                            if (applyJoinDialog != null) {
                                applyJoinDialog.dismiss();
                            }
                            llAccorrefu.setVisibility(View.GONE);
                            btnStatus.setText("已拒绝");
                            btnStatus.setVisibility(View.VISIBLE);
                            rlApplymsg.setVisibility(View.VISIBLE);
                            tvRefusemsg.setText(content);
                        } else {
                            ToastUtils.showShort(SystemMessageActivity.this, model.error_msg);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(SystemMessageActivity.this, "请检查网络连接");
                    }
                });
    }

    /**
     * Decides from the server which controls show: status 4 shows 已同意, 9 shows 已拒绝 with the stored
     * reason, and 0 shows the accept/refuse buttons. Any other status leaves the layout as
     * declared.
     */
    private void requestApplyStatus() {//申请状态
        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", Base64Object.stringToBase64(grouoid));
        params.put("operator_id", member_id);
        HttpImpl.postParams().url(Constant.APPLY_STATUS)
                .request(new OkHttpBaseRequest(params))
                .build()
                .enqueue(new OkRequestCallback<ApplyStatusModel>() {
                    @Override
                    public void onResponse(ApplyStatusModel model) {
                        // A non-zero error_code or a missing data object both lead to a toast of
                        // error_msg.
                        if (model.error_code == 0 && model.data != null) {
                            if (model.data.status == 4) {
                                llAccorrefu.setVisibility(View.GONE);
                                btnStatus.setText("已同意");
                                btnStatus.setVisibility(View.VISIBLE);
                            } else if (model.data.status == 9) {
                                llAccorrefu.setVisibility(View.GONE);
                                btnStatus.setText("已拒绝");
                                btnStatus.setVisibility(View.VISIBLE);
                                rlApplymsg.setVisibility(View.VISIBLE);
                                // The stored refusal reason from the server is shown under the
                                // buttons, as after refusing.
                                tvRefusemsg.setText(model.data.refuse);

                            } else if (model.data.status == 0 ) {//未处理
                                llAccorrefu.setVisibility(View.VISIBLE);
                                btnStatus.setVisibility(View.GONE);
                                rlApplymsg.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(SystemMessageActivity.this, model.error_msg);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(SystemMessageActivity.this, "请检查网络连接");
                    }
                });
    }
}

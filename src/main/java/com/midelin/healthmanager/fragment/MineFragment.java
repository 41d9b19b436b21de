/*
 * Shows the signed-in user's profile tab and opens the account screens from it. requestUserInfo
 * fetches the profile over HTTP on initData, on every RefreshUserInfoEvent posted through
 * EventBus, and whenever the fragment is shown again after being hidden. A successful response
 * fills the header views, writes the uid, avatar, nickname and phone number to
 * SharedPreferencesUtils, stores the identity through BizSharedPreferencesUtils, and caches
 * profile fields. onClick later passes those cached fields as intent extras. ButterKnife binds the
 * views in onCreateView and releases them in onDestroyView, while the EventBus subscription lasts
 * from onCreate to onDestroy.
 */
package com.midelin.healthmanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.activity.MyCodeNounActivity;
import com.midelin.healthmanager.activity.PersonalDocumentActivity;
import com.midelin.healthmanager.activity.QuestionnaireActivity;
import com.midelin.healthmanager.activity.SettingActivity;
import com.midelin.healthmanager.activity.healthrecords.HealthRecordsActivity;
import com.midelin.healthmanager.activity.mydevices.MyDevicesActivity;
import com.midelin.healthmanager.activity.order.MyOrderActivity;
import com.midelin.healthmanager.base.BaseFragment;
import com.midelin.healthmanager.event.RefreshUserInfoEvent;
import com.midelin.healthmanager.model.PersonBasicInfoBean;
import com.midelin.healthmanager.model.UserInfoModel;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.StringUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */

public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_old)
    TextView tvOld;
    @BindView(R.id.rl_personaldocument)/*个人档案*/
            RelativeLayout rlPersonaldocument;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.rl_ai_device)
    RelativeLayout rlAIDevice;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.rl_jkpc)
    RelativeLayout rlJkpc;
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to null every bound view
     * field again.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.iv_records)
    ImageView ivRecords;
    @BindView(R.id.rl_znsb)
    RelativeLayout rlZnsb;
    @BindView(R.id.my_noumcode)
    RelativeLayout my_noumcode;  // 我的牛码

    /**
     * The fields from here to bmi are filled only by a successful requestUserInfo response, so a
     * click before the first response sends null values to the next screen.
     */
    private String nick_name;
    private String province;
    private String gender;
    private String city;
    private String district;
    private String avatar;
    private String intro;
    private String birthday;
    private String realName;
    private String bmi;
    /**
     * Set to null when the response has no addition_info, which hides the code row.
     */
    private String identity;//身份为 "8" 时显示我的专属牛码
    protected ImmersionBar immersionBar;
    /**
     * userImage, userName and the two certification fields are forwarded unchanged to
     * MyCodeNounActivity.
     */
    private String userImage;
    private String userName;
    private String userInfortext;
    private String userInfortext_flag;

    @Override
    protected int initLayout() {
        // Layout resource id handed to BaseFragment.
        return R.layout.fragment_mine;
    }
    @Override
    protected void initView() {
        rlPersonaldocument.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        rlJkpc.setOnClickListener(this);
        ivRecords.setOnClickListener(this);
        rlOrder.setOnClickListener(this);
        rlAIDevice.setOnClickListener(this);
        my_noumcode.setOnClickListener(this); // 我的牛码跳转
        // 我的牛码需要针对身份决定是否显示
        my_noumcode.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with the unregister in onDestroy rather than onDestroyView, so an event can
        // arrive while no view exists; the response callback handles that case with its getView()
        // check.
        EventBus.getDefault().register(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).init();
        immersionBar.barColor(R.color.white_color) //状态栏颜色 白色
                .statusBarDarkFont(true) //状态栏字体颜色 黑色
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint: " + isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshUserInfoEvent event) {
        requestUserInfo();
    }

    @Override
    protected void initData() {
        requestUserInfo();
    }

    private void requestUserInfo() {
        // The request carries an empty parameter map.
        HashMap<String, Object> params = new HashMap<>();
        HttpImpl.get().url("https://api.healthapp.example/v1/user/get-info").request(new OkHttpBaseRequest(params))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<UserInfoModel>() {
                    @Override
                    public void onResponse(UserInfoModel model) {
                        // The response can arrive after onDestroyView has nulled the bound views,
                        // so the callback stops here instead of touching them.
                        if (getView() == null) {
                            return;
                        }
                        // Success needs both error_code 0 and a non-null data object; anything
                        // else shows the server's error_msg in a toast.
                        if (model.error_code == 0 && model.data != null) {
                            SharedPreferencesUtils.getInstance().putString("uid", model.data.user_id);

                            SharedPreferencesUtils.getInstance().putString("head_url", model.data.avatar);
                            SharedPreferencesUtils.getInstance().putString("user_name", model.data.nick_name);
                            SharedPreferencesUtils.getInstance().putString("phoneNum", model.data.phone_num);
                            userImage = model.data.avatar;
                            userName = model.data.nick_name;
                            identity = model.data.addition_info != null ? model.data.addition_info.identity : null;
                            // Kept for the screens that read the identity (groups, articles, search).
                            BizSharedPreferencesUtils.setUserIdentity(identity);
                            // Only the exact string "8" shows the code row; null or any other
                            // value hides it again, so a refresh can also take the row away.
                            if ("8".equals(identity)) {
                                my_noumcode.setVisibility(View.VISIBLE);
                            } else {
                                my_noumcode.setVisibility(View.GONE);
                            }
                            if (model.data.addition_info != null) {
                                userInfortext_flag = model.data.addition_info.is_certified;
                                userInfortext = model.data.addition_info.is_certified_desc;
                            }

                            // The avatar is cropped to a circle, and head_defult is shown while
                            // loading, on a load error and when the URL is null.
                            Glide.with(getActivity()).load(userImage).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.head_defult).placeholder(R.mipmap.head_defult).fallback(R.mipmap.head_defult)).into(imgHead);

                            tvName.setText(userName);
                            // True only when all three parts are missing: age empty, gender empty
                            // or containing "0", and province empty. For example, age "", gender
                            // "0" and province "" hide the info row, while age "30" alone is
                            // enough to show it.
                            boolean isShowInfoLayout = TextUtils.isEmpty(model.data.age) && (TextUtils.isEmpty(
                                    model.data.gender) || model.data.gender.contains("0")) && TextUtils.isEmpty(model.data.province_name);
                            if (isShowInfoLayout) {
                                llInfo.setVisibility(View.GONE);
                            } else {
                                llInfo.setVisibility(View.VISIBLE);
                            }

                            // An age of "30" is shown as "30岁"; an empty age clears the text.
                            tvOld.setText(TextUtils.isEmpty(model.data.age) ? "" : model.data.age + "岁");
                            // The checks run in order with contains, so a "0" wins over "1" or
                            // "2"; a gender containing none of the three digits leaves the
                            // previous text in place.
                            if (TextUtils.isEmpty(model.data.gender) || model.data.gender.contains("0")) {
                                tvSex.setText("");
                            } else if (model.data.gender.contains("1")) {
                                tvSex.setText("男");
                            } else if (model.data.gender.contains("2")) {
                                tvSex.setText("女");
                            }

                            // The address is hidden without a province name. With one, an empty
                            // city shows just the province, a city contained in the province name
                            // shows only the city (province "X市" and city "X市" gives "X市"), and
                            // otherwise both are joined with a space.
                            if (TextUtils.isEmpty(model.data.province_name)) {
                                tvAddress.setVisibility(View.GONE);
                            } else {
                                tvAddress.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(model.data.city_name)) {
                                    tvAddress.setText(model.data.province_name);
                                } else if (model.data.province_name.contains(model.data.city_name)) {
                                    tvAddress.setText(model.data.city_name);
                                } else {
                                    tvAddress.setText(model.data.province_name + " " + model.data.city_name);
                                }

                            }
                            SharedPreferencesUtils.getInstance().putString("phoneNum", model.data.phone_num);

                            avatar = model.data.avatar;
                            nick_name = model.data.nick_name;
                            gender = model.data.gender;
                            // Province, city and district names are each passed through
                            // StringUtils.safeString and joined with no separator; this combined
                            // value is sent as the "city" extra.
                            city = StringUtils.safeString(model.data.province_name) + StringUtils.safeString(model.data.city_name)
                                    + StringUtils.safeString(model.data.district_name);
                            district = model.data.district;
                            intro = model.data.intro;
                            birthday = model.data.birthday;
                            province = model.data.province;
                            realName = model.data.real_name;
                            if (model.data.addition_info != null) {
                                bmi = model.data.addition_info.bmi;
                            }
                        } else {
                            ToastUtils.showShort(getActivity(), model.error_msg);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Any request failure shows the same network-check toast and leaves the
                        // current views and cached fields unchanged.
                        ToastUtils.showShort(getActivity(), "请检查网络连接");
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged: ");
        if (!hidden) {
            requestUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_personaldocument:/*个人档案*/
                Intent intent = new Intent(getActivity(), PersonalDocumentActivity.class);
                intent.putExtra("avatar", avatar);
                intent.putExtra("nick_name", nick_name);
                intent.putExtra("gender", gender);
                intent.putExtra("intro", intro);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("district", district);
                intent.putExtra("birthday", birthday);
                startActivity(intent);
                break;
            case R.id.rl_setting: /*设置*/
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_jkpc:  /*问卷*/
                Intent intent1 = new Intent(getContext(), QuestionnaireActivity.class);
                intent1.putExtra("flag", 2);
                startActivity(intent1);
                break;
            case R.id.iv_records:  /*健康档案*/
                Intent intent2 = new Intent(getContext(), HealthRecordsActivity.class);
                // The health records screen gets the real name, birthday, gender and bmi bundled
                // in a PersonBasicInfoBean under "basicinfo".
                PersonBasicInfoBean bean = new PersonBasicInfoBean();
                bean.setName(realName);
                bean.setBirthday(birthday);
                bean.setGender(gender);
                bean.setBmi(bmi);
                intent2.putExtra("basicinfo", bean);
                startActivity(intent2);
                break;
            case R.id.rl_order: /*我的订单*/
                startActivity(new Intent(getContext(), MyOrderActivity.class));
                break;
            case R.id.my_noumcode:
                Intent intentMyNum = new Intent(getActivity(), MyCodeNounActivity.class);
                intentMyNum.putExtra("userImage", userImage);
                intentMyNum.putExtra("userName", userName);
                intentMyNum.putExtra("userInfortext_flag", userInfortext_flag);
                intentMyNum.putExtra("userInfortext", userInfortext);
                startActivity(intentMyNum);
                break;
            case R.id.rl_ai_device:
                startActivity(new Intent(getActivity(), MyDevicesActivity.class));
                break;
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the view references so the fragment instance does not hold a destroyed view
        // tree.
        super.onDestroyView();
        unbinder.unbind();
    }
}

/*
 * Shows and edits a user profile: avatar, nickname, gender, region, birthday and
 * self-introduction. Initial values come from Intent extras. When the device is online they fill
 * the views, and a background request refreshes the cached region list. Each row opens a dialog or
 * picker whose confirm callback sets flag and calls requestEditProfile. The server's reply then
 * repopulates every view and dismisses the dialog that flag selects. The sex index and
 * user_birthday are shared by the pickers and the response handler, so each picker opens on the
 * last saved value.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.RefreshUserInfoEvent;
import com.midelin.healthmanager.model.CityListModel;
import com.midelin.healthmanager.model.UserInfoModel;
import com.midelin.healthmanager.utils.NetworkUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.StringUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.dialog.ChangeNameDialog;
import com.midelin.healthmanager.view.dialog.PersonalDocumentDialog;
import com.midelin.healthmanager.view.dialog.SelectDistrictDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @className PersonalDocumentActivity
 * @description (个人资料页面)
 */
public class PersonalDocumentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.tv_brithday)
    TextView tvBrithday;
    @BindView(R.id.rl_brithday)
    RelativeLayout rlBrithday;
    @BindView(R.id.tv_synopsis)
    TextView tvSynopsis;
    @BindView(R.id.rl_synopsis)
    RelativeLayout rlSynopsis;
    private TimePickerView timePickerView;
    /**
     * Picker entries in fixed order. The index of an entry is what sex stores, and onOptionsSelect
     * maps it back to a gender code.
     */
    private List<String> sexList = new ArrayList<>();
    private ChangeNameDialog changeNameDialog;
    private SelectDistrictDialog selectDistrictDialog;
    private PersonalDocumentDialog personalDocumentDialog;
    /**
     * Chooses which dialog the next successful edit response dismisses. The sex and birthday edits
     * reset it to 0.
     */
    private int flag = 0;  //0：默认，1：修改个人昵称，2：更新个人签名 ,3选择区域
    /**
     * Profile values as last received. Before the first successful edit they hold the Intent
     * extras, so any of them may be null if an extra was absent.
     */
    private String avatar = "";
    private String nick_name = "";
    private String gender = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String intro = "";
    private String user_birthday = "";
    /**
     * Region codes from the last district choice. They are written to SharedPreferences only after
     * the server accepts the edit.
     */
    private String provinceCode;
    private String cityCode;
    private String distinguishCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personaldocument;
    }

    /**
     * Registers with EventBus here so that refreshData can receive RefreshUserInfoEvent posts;
     * onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("个人资料");
        rlHead.setOnClickListener(this);
        rlName.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlBrithday.setOnClickListener(this);
        rlSynopsis.setOnClickListener(this);
        rlCity.setOnClickListener(this);
        llBack.setOnClickListener(this);
        sexList.add("男");
        sexList.add("女");
        sexList.add("保密");

        // With no connection initData(false) loads nothing, so the views keep whatever the layout
        // shows.
        if (NetworkUtils.isConnected(this)) {
            initData(true);
        } else {
            initData(false);
        }
    }

    /**
     * Copies the Intent extras into the fields, fills every view from them and starts
     * requestCityList. With b false the method does nothing.
     */
    private void initData(boolean b) {
        if (b) {
            requestCityList();
            // Each extra may be missing, which leaves the field null; the checks below cover null
            // before any text is shown.
            avatar = getIntent().getStringExtra("avatar");
            gender = getIntent().getStringExtra("gender");
            province = getIntent().getStringExtra("province");
            city = getIntent().getStringExtra("city");
            district = getIntent().getStringExtra("district");
            user_birthday = getIntent().getStringExtra("birthday");
            nick_name = getIntent().getStringExtra("nick_name");
            intro = getIntent().getStringExtra("intro");

            // Converts the server gender code to a sexList index: "1" becomes 0, "2" becomes 1 and
            // "0" becomes 2. A blank or null code leaves sex at 0.
            if (gender != null && !gender.equals("")) {
                if (gender.contains("0")) {
                    sex = 2;
                } else if (gender.contains("1")) {
                    sex = 0;
                } else if (gender.contains("2")) {
                    sex = 1;
                }
                Log.e("sjl", "性别：" + sex);
            }

            // A null or failed avatar URL falls back to the default head image, cropped to a
            // circle like a loaded image.
            Glide.with(this)
                    .load(avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                            .error(R.mipmap.head_defult)
                            .placeholder(R.mipmap.head_defult)
                            .fallback(R.mipmap.head_defult))
                    .into(imgHead);

            tvName.setText(nick_name);
            // Only the three known codes change tvSex; any other value leaves the layout's text.
            if (gender!=null){
                if (gender.contains("0")) {
                    tvSex.setText("保密");
                } else if (gender.contains("1")) {
                    tvSex.setText("男");
                } else if (gender.contains("2")) {
                    tvSex.setText("女");
                }
            }

            // The extras give only a city name here, while a successful edit shows province, city
            // and district joined.
            if (TextUtils.isEmpty(city)) {
                tvCity.setText("未选择");
            } else {
                tvCity.setText(city);
            }

            if (TextUtils.isEmpty(user_birthday)) {
                tvBrithday.setText("未选择");
            } else {
                // Reformats the stored date for display, for example "1990-05-03" becomes
                // "1990年05月03日". If parsing fails, the text stays as laid out.
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy年MM月dd日");
                try {
                    String format = simpleDateFormat2.format(simpleDateFormat1.parse(user_birthday));
                    tvBrithday.setText(format);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(intro)) {
                tvSynopsis.setText("未填写");
            } else {
                tvSynopsis.setText(intro);
            }
        }
    }

    /**
     * Unregisters before dismissing so no event reaches a destroyed page. The name and synopsis
     * dialogs are closed so they do not outlive the window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (changeNameDialog != null) {
            changeNameDialog.dismiss();
            changeNameDialog = null;
        }
        if (personalDocumentDialog != null) {
            personalDocumentDialog.dismiss();
            personalDocumentDialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // The page posts a refresh event before closing, as onBackPressed does, so
                // subscribers can reload the profile.
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                finish();
                break;
            case R.id.rl_head:  //头像
                Intent headImageIntent = new Intent(this, HeadImageActivity.class);
                headImageIntent.putExtra("avatar", avatar);
                startActivity(headImageIntent);
                overridePendingTransition(R.anim.bigimg_in, R.anim.bigimg_out);
                break;
            case R.id.rl_name:  //名字
                // The dialog opens with the current nick_name. It stays open until a successful
                // reply dismisses it (flag 1) or the user cancels.
                changeNameDialog = new ChangeNameDialog(this, R.style.MyDialog, nick_name, 2);
                changeNameDialog.setOnButtonClickListener(new ChangeNameDialog.OnDialogButtonClickListener() {
                    @Override
                    public void okButtonClick(String name) {
                        flag = 1;
                        // Only nick_name carries a value; the other six keys are sent as empty
                        // strings.
                        requestEditProfile(name, "", "", "", "","","");
                    }

                    @Override
                    public void cancelButtonClick() {
                        changeNameDialog.dismiss();
                    }
                });
                changeNameDialog.show();
                break;
            case R.id.rl_sex:  //性别
                // The selection is sent at once with flag 0, so no dialog is dismissed on success
                // and the reply only refreshes the views.
                OptionsPickerView opv = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 indexes sexList. Because of the contains checks, the third
                        // entry maps to gender code "0", the first to "1" and the second to "2".
                        String s = sexList.get(options1);
                        String sexFlag = "";
                        if (s.contains("男")) {
                            sexFlag = "1";
                        } else if (s.contains("女")) {
                            sexFlag = "2";
                        } else if (s.contains("保密")) {
                            sexFlag = "0";
                        }
                        flag = 0;
                        requestEditProfile("", sexFlag, "", "", "","","");
                    }
                })
                        .setSubmitColor(Color.parseColor("#42BFC8"))
                        .setCancelColor(Color.parseColor("#999999"))
                        .setTitleText("性别")
                        .setTitleBgColor(Color.parseColor("#ffffff"))
                        .setTitleSize(16)
                        .setTitleColor(Color.parseColor("#232220"))
                        .setBgColor(Color.parseColor("#ffffff"))
                        .setSubCalSize(16)
                        .setSelectOptions(sex)
                        .build();
                // Only a single column is used; the two null lists leave the second and third
                // wheels empty.
                opv.setNPicker(sexList, null, null);
                opv.show();
                break;
            case R.id.rl_synopsis:  //个人简述
                // The dialog is prefilled with intro and dismissed by its own OK callback before
                // the request is sent. The dismissal under flag 2 in onResponse then finds it
                // already null.
                personalDocumentDialog = new PersonalDocumentDialog(this, R.style.MyDialog, intro);
                personalDocumentDialog.show();
                personalDocumentDialog.setOnButtonClickListener(new PersonalDocumentDialog.OnDialogButtonClickListener() {
                    @Override
                    public void okButtonClick(String remark) {
                        if (personalDocumentDialog != null) {
                            personalDocumentDialog.dismiss();
                            personalDocumentDialog = null;
                        }
                        flag = 2;
                        // The nickname currently on screen is sent along with the new
                        // introduction, unlike the other edits, which send an empty name.
                        requestEditProfile(tvName.getText().toString(), "", "", "", "",remark,"");
                    }

                    @Override
                    public void cancelButtonClick() {
                    }
                });
                break;
            case R.id.rl_city:  //城市
                // The dialog is shown through the fragment manager. It stays open until a
                // successful reply under flag 3 dismisses it.
                selectDistrictDialog = new SelectDistrictDialog(this);
                selectDistrictDialog.show(getSupportFragmentManager(), "");
                selectDistrictDialog.setOnButtonClickListener(new SelectDistrictDialog.OnDialogButtonClickListener() {
                    @Override
                    public void okButtonClick(String statusCode, String msg, String districtId) {
                        flag=3;
                        // The codes are kept in fields because onResponse runs later and persists
                        // them only on success.
                        provinceCode = statusCode;
                        cityCode = msg;
                        distinguishCode = districtId;
                        requestEditProfile("","",statusCode,msg,districtId,"","");
                    }
                });
                break;
            case R.id.rl_brithday:  //生日
                initTimePickerView();
                break;
        }
    }

    /**
     * The sexList index of the current gender, used to preselect the sex picker. It is updated
     * from the intent extras and from each successful reply.
     */
    private int sex;

    /**
     * After the default back handling, a refresh event is posted and finish is called.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        finish();
    }

    /**
     * Builds a year-month-day picker limited to 1900-01-01 through today and opens it on the
     * stored birthday, or on 1970-01-01 if none is stored. Confirming sends the date as
     * yyyy-MM-dd.
     */
    private void initTimePickerView() {
        Date date = new Date(System.currentTimeMillis());
        // Each pattern ends with a space, so the results look like "2024 ". Double.parseDouble
        // tolerates the trailing whitespace where Integer.parseInt would throw.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy ");
        String v_year = formatter.format(date);
        formatter = new SimpleDateFormat("MM ");
        String v_month = formatter.format(date);
        formatter = new SimpleDateFormat("dd ");
        String v_date = formatter.format(date);
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so 00 here is January.
        startDate.set(1900, 00, 01);
        Calendar endDate = Calendar.getInstance();
        // Builds today as the upper bound, for example "05 " becomes 5.0, then 5, then 4 for May.
        endDate.set((int) Double.parseDouble(v_year), (int) Double.parseDouble(v_month) - 1, (int) Double.parseDouble(v_date));
        if (TextUtils.isEmpty(user_birthday)) {
            selectedDate.set(1970, 0, 01);
        } else {
            // Expects exactly yyyy-MM-dd. For example, "1990-05-03" selects year 1990, month index
            // 4 and day 3.
            String[] split = user_birthday.split("-");
            String year = split[0];
            String month = split[1];
            String day = split[2];
            selectedDate.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        }

        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Like the sex edit, this sends with flag 0, so success only refreshes the views
                // and updates user_birthday.
                flag = 0;
                requestEditProfile("","","","","","",dateToString(date, "yyyy-MM-dd"));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#cdcdcd"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setTitleText("生日")
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .setSubCalSize(20)
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#42BFC8"))
                .setSubCalSize(16)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setDecorView(null)
                .build();
        timePickerView.show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Posts all seven profile keys each time, with empty strings for fields the caller leaves
     * unchanged. On success it uses the full profile returned by the server to redraw every row.
     * The outcome of a reply depends on flag as it stands when the response arrives, not when the
     * request was sent.
     */
    private void requestEditProfile(String nickName, String gender, String province, String city, String district,String intro,String birthday) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("nick_name", nickName);
        map.put("gender", gender);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("intro",intro);
        map.put("birthday",birthday);
        // DefLoad.use(this) attaches the library's loading indicator to this activity for the
        // duration of the call.
        HttpImpl.postParams()
                .url(Constant.EDIT_PROFILE)
                .request(new OkHttpBaseRequest(map))
                .load(DefLoad.use(this))
                .build()
                .enqueue(new OkRequestCallback<UserInfoModel>() {
                    @Override
                    public void onResponse(UserInfoModel userInfoModel) {
                        // error_code 0 means success. Any other code leaves the views and open
                        // dialogs as they are and only shows error_msg.
                        if (userInfoModel.error_code == 0) {
                            // flag selects which open dialog to close: 1 closes the name dialog, 2
                            // the synopsis dialog and 3 the district dialog, after saving the
                            // three region codes.
                            if (flag==1){
                                if (changeNameDialog != null) {
                                    changeNameDialog.dismiss();
                                    changeNameDialog = null;
                                }
                            }else if (flag==2){
                                if (personalDocumentDialog != null) {
                                    personalDocumentDialog.dismiss();
                                    personalDocumentDialog = null;
                                }
                            }else if (flag==3){
                                // The codes saved here are the ones the district dialog passed to
                                // okButtonClick.
                                SharedPreferencesUtils.getInstance().putString("provinceCode",provinceCode);
                                SharedPreferencesUtils.getInstance().putString("cityCode",cityCode);
                                SharedPreferencesUtils.getInstance().putString("distinguishCode",distinguishCode);
                                if (selectDistrictDialog != null) {
                                    selectDistrictDialog.dismiss();
                                    selectDistrictDialog = null;
                                }
                            }
                            // The reply is treated as the whole profile, so every row is rewritten
                            // from data, not only the edited one.
                            Glide.with(PersonalDocumentActivity.this)
                                    .load(userInfoModel.data.avatar)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                            .error(R.mipmap.head_defult)
                                            .placeholder(R.mipmap.head_defult)
                                            .fallback(R.mipmap.head_defult))
                                    .into(imgHead);
                            tvName.setText(userInfoModel.data.nick_name);
                            if (TextUtils.isEmpty(userInfoModel.data.birthday)){
                                tvBrithday.setText("未选择");
                            }else {
                                try {
                                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy年MM月dd日");
                                    Date parse = simpleDateFormat1.parse(userInfoModel.data.birthday);
                                    String format = simpleDateFormat2.format(parse);
                                    // user_birthday is stored back in yyyy-MM-dd form so that
                                    // initTimePickerView can split it on "-".
                                    user_birthday = new SimpleDateFormat("yyyy-MM-dd").format(parse);
                                    tvBrithday.setText(format);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The same code-to-index mapping as in initData. It also updates sex
                            // so the next sex picker opens on the saved choice.
                            if (userInfoModel.data.gender.contains("0")) {
                                tvSex.setText("保密");
                                sex= 2;
                            } else if (userInfoModel.data.gender.contains("1")) {
                                tvSex.setText("男");
                                sex= 0;
                            } else if (userInfoModel.data.gender.contains("2")) {
                                tvSex.setText("女");
                                sex= 1;
                            }
                            // The province name decides whether a region is shown at all. When it
                            // is present, city and district names are appended after it with no
                            // separator.
                            if (TextUtils.isEmpty(userInfoModel.data.province_name)) {
                                tvCity.setText("未选择");
                            } else {
                                tvCity.setText(userInfoModel.data.province_name
                                        + StringUtils.safeString(userInfoModel.data.city_name)
                                        + StringUtils.safeString(userInfoModel.data.district_name));
                            }
                            if (TextUtils.isEmpty(userInfoModel.data.intro)) {
                                tvSynopsis.setText("未填写");
                            } else {
                                tvSynopsis.setText(userInfoModel.data.intro);
                            }
                            // The server message is shown on success too, not only on failure.
                            ToastUtils.showShort(PersonalDocumentActivity.this, userInfoModel.error_msg);
                        } else {
                            ToastUtils.showShort(PersonalDocumentActivity.this, userInfoModel.error_msg);
                        }
                    }

                    // Network failures leave the views and any open dialog as they are, and a
                    // toast is shown.
                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(PersonalDocumentActivity.this, "网络异常，请稍后重试");
                    }
                });
    }

    /**
     * Formats data with the given SimpleDateFormat pattern; a new formatter is built for each
     * call.
     */
    public static String dateToString(Date data, String formatType) {
        return new SimpleDateFormat(formatType).format(data);
    }

    /**
     * Fetches the region list with no loading indicator. Errors are dropped, so the cached list
     * stays as it was.
     */
    private void requestCityList() {
        HashMap<String, Object> map = new HashMap<>();
        // Sends the version_flag stored from the previous fetch.
        map.put("version_flag",SharedPreferencesUtils.getInstance().getString("version_flag"));
        HttpImpl.get()
                .url(Constant.GET_CITY_LIST)
                .request(new OkHttpBaseRequest(map))
                .build()
                .enqueue(new OkRequestCallback<CityListModel>() {
                    @Override
                    public void onResponse(CityListModel cityListModel) {
                        // A new version_flag is saved whenever the call succeeds, even if it
                        // returns no regions.
                        if (cityListModel.error_code == 0) {
                            SharedPreferencesUtils.getInstance().putString("version_flag", cityListModel.data.version_flag);
                            // An empty or null region list leaves the cached cityList in place.
                            if (cityListModel.data.regions != null && cityListModel.data.regions.size() != 0) {
                                SharedPreferencesUtils.getInstance().setDataList("cityList",cityListModel.data.regions);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    /**
     * Runs on the main thread because it updates imgHead. Events are received between onCreate and
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshUserInfoEvent event) {
        //刷新页面数据
        Glide.with(this).load(event.avatar).apply(
                RequestOptions.bitmapTransform(new CircleCrop())).into(imgHead);
        // Keeping the new avatar makes the next head tap pass it to HeadImageActivity.
        avatar = event.avatar;
    }
}

/*
 * Launch screen that fills local caches and then sends the user on to the next page. onCreate
 * saves the app and OS version strings, starts three asynchronous requests (app config, medicine
 * usages, medicine frequencies) and stores id/type from a VIEW deep link. The responses are
 * written to shared preferences, and some config values are also sent to Flutter as FlutterBoost
 * events. After a 3000 ms delay a handler task checks, in order, network, the stored user
 * agreement and the phone-state permission, then opens MainActivity or starts one-key login. The
 * PrivacyEvent subscriber and the permission-result callback rejoin the same flow through
 * gotoSplashNextPage or gotoLoginOrMainPage.
 */
package com.midelin.healthmanager.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.gyf.barlibrary.ImmersionBar;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.MyApplication;
import com.midelin.healthmanager.NoNetWorkActivity;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.event.PrivacyEvent;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.login.LoginManager;
import com.midelin.healthmanager.model.AppConfigModel;
import com.midelin.healthmanager.model.MedicineFrequencyModel;
import com.midelin.healthmanager.model.MedicineKindModel;
import com.midelin.healthmanager.utils.BrandUtil;
import com.midelin.healthmanager.utils.CommonUtils;
import com.midelin.healthmanager.utils.NetworkUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.StringUtils;
import com.midelin.healthmanager.utils.upgrade.UpgradeVersionUtils;
import com.midelin.healthmanager.view.dialog.NoNetWorkDialog;
import com.midelin.healthmanager.view.dialog.UserAgreementDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends AppCompatActivity {

    private ImmersionBar immersionBar;
    private UserAgreementDialog userAgreementDialog;
    private NoNetWorkDialog noNetWorkDialog;
    boolean isFirst = true;
    /**
     * Assigned by the config callback when a DISEASE_SPECIAL_EVENT entry arrives; the delayed
     * routing task resends it, so it is non-null there only if the config response came back
     * within the 3000 ms delay.
     */
    private HashMap<String, String> medicineMap;
    /**
     * Query parameters taken from a deep link; onCreate also saves them under the keys id and
     * type.
     */
    private String id;
    private String type;
    /**
     * Created on the main thread, so the delayed routing Runnable runs on the UI thread; onDestroy
     * clears its queue.
     */
    private Handler handler = new Handler();
    /**
     * Built on first use by showPermissionDialog and shown again on later denials.
     */
    private AlertDialog mPermissionDialog;

    // 屏蔽系统字体,设置为正常模式
    @Override
    public Resources getResources() {
        // setToDefaults resets fontScale to 1, so text ignores the user's system font size; the
        // update is repeated on every getResources call.
        Resources tmp = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        tmp.updateConfiguration(config, tmp.getDisplayMetrics());
        return tmp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        //设置导航栏颜色
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(R.color.white_color).init();

        // Built before the task check below because the config onError callback may show it; it
        // can't be cancelled, and its only button ends the process with System.exit(0).
        noNetWorkDialog = new NoNetWorkDialog(this, R.style.MyDialog);
        noNetWorkDialog.setCancelable(false);
        noNetWorkDialog.setCanceledOnTouchOutside(false);
        noNetWorkDialog.setOnButtonClickListener(new NoNetWorkDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick() {
                System.exit(0);
            }
        });

        // Android sets FLAG_ACTIVITY_BROUGHT_TO_FRONT when this start only brings an already
        // running task forward; finishing here shows that task as it was and skips the requests,
        // deep link and EventBus registration below.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        SharedPreferencesUtils.getInstance().putString("appVersion", CommonUtils.getAppVersionName(this));
        SharedPreferencesUtils.getInstance().putString("sysVersion", CommonUtils.getSystemVersion());
        // The three requests run at the same time and their callbacks come back in any order; the
        // routing below never waits for them.
        requestConfig();
        getMedicinekinds();
        getMedicineFrequency();

        //从链接中读取 id 和 type 参数
        Intent intent = this.getIntent();
        // For a link ending in ?id=12&type=3 the values "12" and "3" are stored; a missing
        // parameter gives null, and null is what gets stored.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                id = uri.getQueryParameter("id");
                type = uri.getQueryParameter("type");
                SharedPreferencesUtils.getInstance().putString("id", id);
                SharedPreferencesUtils.getInstance().putString("type", type);
            }
        }

        //重置网络访问类型
        SharedPreferencesUtils.getInstance().putInt("4gOrWifi", 0);
        // Routing fires 3000 ms later, so registering EventBus just after it still happens long
        // before the privacy page is opened and agreePrivacy can receive a PrivacyEvent.
        toLogin();
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 123 is the request code used by initPermission. Only index 0 is checked because at most
        // one permission is requested; an empty result array counts as denied and opens the
        // settings dialog.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoSplashNextPage();
            } else {
                showPermissionDialog();
            }
        }
    }

    /**
     * 获取用药用法
     */
    private void getMedicinekinds() {
        HttpImpl.get()
                .url(Constant.GET_PRESCRIOTION_USAGES)
                .request(new OkHttpBaseRequest(new HashMap<String, Object>()))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<MedicineKindModel>() {
                    @Override
                    public void onResponse(MedicineKindModel medicineKindModel) {
                        // The list is cached only for error_code 0 with data present; otherwise,
                        // and on onError, the previously cached list stays as it was.
                        if (medicineKindModel.getError_code() == 0 && medicineKindModel.getData() != null) {
                            BizSharedPreferencesUtils.setMedicindeList(medicineKindModel.getData().getList());
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

    }

    /**
     * 获取用药频率
     */
    private void getMedicineFrequency() {
        HttpImpl.get()
                .url(Constant.GET_PRESCRIOTION_FREQUENCY)
                .request(new OkHttpBaseRequest(new HashMap<String, Object>()))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<MedicineFrequencyModel>() {
                    @Override
                    public void onResponse(MedicineFrequencyModel medicineFrequencyModel) {
                        // Same rule as the usage list: only a successful response with data
                        // replaces the cached frequency list, and errors are ignored.
                        if (medicineFrequencyModel.getError_code() == 0 && medicineFrequencyModel.getData() != null) {
                            BizSharedPreferencesUtils.setMedicindeFrequencyList(medicineFrequencyModel.getData().getList());
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

    }

    /**
     * 延迟3秒后跳转去无网络页、隐私协议页、登录页面或者主页
     */
    private void toLogin() {
        // The splash is not finished on the no-network or privacy paths, so it stays under the
        // next activity; only gotoLoginOrMainPage finishes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected(SplashActivity.this)) {
                    Intent intent = new Intent(SplashActivity.this, NoNetWorkActivity.class);
                    startActivity(intent);
                } else {
                    // Resends the DISEASE_SPECIAL_EVENT map only if requestConfig has already
                    // stored it; null skips the send.
                    sendCauseHyplglycemta(medicineMap);
                    // Only the stored value "1" counts as accepted; any other value opens the
                    // privacy agreement page.
                    if (!BizSharedPreferencesUtils.getUserArgeement().equals("1")) {
                        Intent intent = new Intent(SplashActivity.this, PrivacyAgreementActivity.class);
                        startActivity(intent);
                    } else {
                        if (hasGrantedPermissions()) {
                            gotoLoginOrMainPage();
                        } else {
                            initPermission();
                        }
                    }
                }
            }
        }, 3000);
    }

    /**
     * APP基本配置接口
     */
    private void requestConfig() {
        HttpImpl.get()
                .url(Constant.APP_CONFIG)
                .request(new OkHttpBaseRequest(new HashMap<String, Object>())).load(null).build()
                .enqueue(new OkRequestCallback<AppConfigModel>() {
                    @Override
                    public void onResponse(AppConfigModel appConfigModel) {
                        // Only error_code 0 with data is applied; transport failures go to onError
                        // instead.
                        if (appConfigModel.error_code == 0 && appConfigModel.data != null) {
                            // These four values are cleared first so that a key missing from this
                            // response does not keep an old value; every other key below keeps its
                            // previous value unless this response carries it.
                            BizSharedPreferencesUtils.setMedicalDefault("");
                            BizSharedPreferencesUtils.setLaboratoryExamination("");
                            BizSharedPreferencesUtils.setQueID("");
                            BizSharedPreferencesUtils.setLaboratoryTest("");

                            if (appConfigModel.data.list.size() != 0) {
                                // Each entry is matched by field_name against a fixed set of names
                                // and unknown names are ignored; when a name appears twice, the
                                // later entry overwrites the earlier one.
                                for (int i = 0; i < appConfigModel.data.list.size(); i++) {
                                    if ("TEAM_MAX_USER".equals(appConfigModel.data.list.get(i).field_name)) { //圈子最大成员数限制
                                        SharedPreferencesUtils.getInstance().putString("group_max_member", appConfigModel.data.list.get(i).field_value);
                                    } else if ("TEAM_NEARBY_RADIUS".equals(appConfigModel.data.list.get(i).field_name)) { //圈子附近范围
                                        SharedPreferencesUtils.getInstance().putString("group_max_radio", appConfigModel.data.list.get(i).field_value);
                                    } else if ("DAILY_STEP_GOAL".equals(appConfigModel.data.list.get(i).field_name)) { //每日运动目标步数
                                        SharedPreferencesUtils.getInstance().putString("max_step", appConfigModel.data.list.get(i).field_value);
                                    } else if ("BLUETOOTH_DATA_UPLOAD".equals(appConfigModel.data.list.get(i).field_name)) { //蓝牙数据上传
                                        SharedPreferencesUtils.getInstance().putString("post_data", appConfigModel.data.list.get(i).field_value);
                                    } else if ("CAMP_DEFAULT_ID".equals(appConfigModel.data.list.get(i).field_name)) { //训练营默认id
                                        SharedPreferencesUtils.getInstance().putString("train_camp_id", appConfigModel.data.list.get(i).field_value);
                                    } else if ("HEALTH_RECORD_BODYDATA_REQUIRED_ID".equals(appConfigModel.data.list.get(i).field_name)) { //身体数据问卷id
                                        SharedPreferencesUtils.getInstance().putString("SP_BODY_QUESTION_ID", appConfigModel.data.list.get(i).field_value);
                                    } else if ("HEALTH_RECORD_DISEASE_REQUIRED_ID".equals(appConfigModel.data.list.get(i).field_name)) { //既往病史问卷id
                                        SharedPreferencesUtils.getInstance().putString("SP_MEDICAL_QUESTION_ID", appConfigModel.data.list.get(i).field_value);
                                    } else if ("HEALTH_RECORD_EXERCISE_REQUIRED_ID".equals(appConfigModel.data.list.get(i).field_name)) { //生活方式问卷id
                                        SharedPreferencesUtils.getInstance().putString("SP_LIEF_STYLE_QUESTION_ID", appConfigModel.data.list.get(i).field_value);
                                    } else if ("HEALTH_RECORD_DIET_REQUIRED_ID".equals(appConfigModel.data.list.get(i).field_name)) { //饮食问卷id
                                        SharedPreferencesUtils.getInstance().putString("SP_DIETARY_QUESTION_ID", appConfigModel.data.list.get(i).field_value);
                                    } else if ("SERVICE_PHONE".equals(appConfigModel.data.list.get(i).field_name)) {  //客服电话
                                        SharedPreferencesUtils.getInstance().putString("SP_SERVICE_PHONE", appConfigModel.data.list.get(i).field_value);
                                    } else if ("GUIDE_CATE_DOCTOR".equals(appConfigModel.data.list.get(i).field_name)) {  //医生科室类型
                                        SharedPreferencesUtils.getInstance().putString("cate_ids", appConfigModel.data.list.get(i).field_value);
                                    } else if ("IM_REVOKE_LIMIT".equals(appConfigModel.data.list.get(i).field_name)) {
                                        BizSharedPreferencesUtils.setImRevokeLimit(appConfigModel.data.list.get(i).field_value);
                                    } else if ("KEY_INDICATOR_OPTIONS".equals(appConfigModel.data.list.get(i).field_name)) {
                                        // 化验项
                                        BizSharedPreferencesUtils.setLaboratoryExamination(StringUtils.safeString(appConfigModel.data.list.get(i).field_value));
                                        HashMap<String, String> eventMedicalItems = new HashMap<>();
                                        Log.e("SJL", "---------" + BizSharedPreferencesUtils.getLaboratoryExamination());

                                        // The Flutter event carries the raw field_value under
                                        // medicalItems, while the stored copy went through
                                        // safeString.
                                        eventMedicalItems.put("medicalItems", appConfigModel.data.list.get(i).field_value);
                                        FlutterBoostPlugin.singleton().sendEvent("flutter_sendMedicalItems", eventMedicalItems);
                                    } else if ("KEY_INDICATOR_DEFAULT".equals(appConfigModel.data.list.get(i).field_name)) {
                                        // 默认化验项
                                        BizSharedPreferencesUtils.setMedicalDefault(StringUtils.safeString(appConfigModel.data.list.get(i).field_value));
                                        HashMap<String, String> eventMedicalDefaultItem = new HashMap<>();
                                        eventMedicalDefaultItem.put("medicalDefault", appConfigModel.data.list.get(i).field_value);
                                        FlutterBoostPlugin.singleton().sendEvent("flutter_sendMedicalDefault", eventMedicalDefaultItem);
                                    } else if ("MEDICAL_ITEMS".equals(appConfigModel.data.list.get(i).field_name)) {
                                        //常用化验单项目
                                        BizSharedPreferencesUtils.setLaboratoryTest(appConfigModel.data.list.get(i).field_value);
                                        HashMap<String, String> eventlaboratoryTestFieldName = new HashMap<>();
                                        eventlaboratoryTestFieldName.put("laboratoryTestFieldName", appConfigModel.data.list.get(i).field_value);
                                        FlutterBoostPlugin.singleton().sendEvent("flutter_laboratoryTest", eventlaboratoryTestFieldName);
                                    } else if ("IM_RECALL_LIMIT".equals(appConfigModel.data.list.get(i).field_name)) {
                                        BizSharedPreferencesUtils.setImRevokeLimit(appConfigModel.data.list.get(i).field_value);
                                    } else if ("QUE2_DEFAULT_ID".equals(appConfigModel.data.list.get(i).field_name)) {
                                        // 问卷 id
                                        BizSharedPreferencesUtils.setQueID(appConfigModel.data.list.get(i).field_value);
                                    } else if ("CAUSE_HYPOGLYCEMIA_DRUGS".equals(appConfigModel.data.list.get(i).field_name)) {
                                        // 低血糖药品
                                        BizSharedPreferencesUtils.setCauseHyplglycemtaDrugs(appConfigModel.data.list.get(i).field_value);
                                        // This local map shadows the field, so the
                                        // CAUSE_HYPOGLYCEMIA_DRUGS event is sent only here and
                                        // toLogin never resends it.
                                        HashMap<String, String> medicineMap = new HashMap<>();
                                        medicineMap.put("medicineIds", StringUtils.safeString(appConfigModel.data.list.get(i).field_value));
                                        FlutterBoostPlugin.singleton().sendEvent("native_sendCauseHyplglycemtaMedicine", medicineMap);
                                    } else if ("DISEASE_SPECIAL_EVENT".equals(appConfigModel.data.list.get(i).field_name)) {
                                        //疾病特殊事件信息
                                        medicineMap = new HashMap<>();
                                        medicineMap.put("diseaseSpecialEvent", StringUtils.safeString(appConfigModel.data.list.get(i).field_value));
                                        FlutterBoostPlugin.singleton().sendEvent("native_sendDiseaseMedicineText", medicineMap);
                                    }else if ("INVITE_VALIDITY_PERIOD".equals(appConfigModel.data.list.get(i).field_name)) {
                                        //邀请有效期
                                        BizSharedPreferencesUtils.setInviteValidityPeriod(appConfigModel.data.list.get(i).field_value);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // The dialog appears only when a post_data value was cached by an earlier
                        // successful config load, not once the splash is destroyed, and not again
                        // while it is already showing. Its button exits the process.
                        if (!"".contains(SharedPreferencesUtils.getInstance().getString("post_data")) && noNetWorkDialog != null && !noNetWorkDialog.isShowing()) {
                            noNetWorkDialog.show();
                        }
                    }
                });
    }

    /** 请求权限 */
    private void initPermission() {
        // READ_PHONE_STATE is the only permission checked; -1 is the value of
        // PackageManager.PERMISSION_DENIED. The answer arrives in onRequestPermissionsResult with
        // code 123. Below API 23 nothing is requested, which matches hasGrantedPermissions
        // returning true there.
        int PhoneState;//电话权限
        if (Build.VERSION.SDK_INT >= 23) {//6.0才用动态权限
            PhoneState = ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE);
            List<String> permissions = new ArrayList<>();
            //判断权限是否开启
            if (PhoneState == -1) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (!permissions.isEmpty()) { //若有权限没有开启，则申请权限
                String[] params = permissions.toArray(new String[permissions.size()]);//将List转为数组
                ActivityCompat.requestPermissions(SplashActivity.this, params, 123);
            }
        }
    }

    /**
     * 检查升级
     */
    public void intentUpgrade() {
        UpgradeVersionUtils.getInstance().initAppUpgrade(true, false, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the handler below cancels the routing Runnable if the splash closes within the
        // 3000 ms delay, so no page is launched from a destroyed activity.
        immersionBar.destroy();
        //Avoid memory leak
        handler.removeCallbacksAndMessages(null);
        if (noNetWorkDialog != null) {
            noNetWorkDialog = null;
        }
        // Matches the registration at the end of onCreate.
        EventBus.getDefault().unregister(this);
        if (mPermissionDialog != null) {
            mPermissionDialog = null;
        }
    }

    /**
     * The parameter shadows the field of the same name; null means no DISEASE_SPECIAL_EVENT entry
     * has been received yet.
     */
    private void sendCauseHyplglycemta(HashMap<String, String> medicineMap) {
        if (medicineMap != null) {
            FlutterBoostPlugin.singleton().sendEvent("native_sendDiseaseMedicineText", medicineMap);
        }
    }

    /**
     * Delivered on the main thread when a PrivacyEvent is posted; it continues routing past the
     * agreement check, either directly or after asking for the phone permission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agreePrivacy(PrivacyEvent privacyEvent) {
        if (hasGrantedPermissions()) {
            gotoSplashNextPage();
        } else {
            initPermission();
        }
    }

    /** 是否获得电话权限 */
    boolean hasGrantedPermissions() {
        // Below API 23 permissions are granted at install time, so only devices on M and later can
        // return false here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) { //权限被否决了
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    private void gotoSplashNextPage() {
        // Connectivity is checked again because time has passed in the privacy or permission step
        // since the delayed check in toLogin.
        if (!NetworkUtils.isConnected(this)) {
            startActivity(new Intent(SplashActivity.this, NoNetWorkActivity.class));
        } else {
            gotoLoginOrMainPage();
        }
    }

    private void gotoLoginOrMainPage() {
        // If the user is logged in, MainActivity opens and the splash finishes at once; otherwise
        // the splash waits for the login page to close.
        if (MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            Log.e("TAG", "onIntercept: SplashActivity -- 一键登录");
            // The splash stays open during one-key login. The listener, registered first (with two
            // SIMs oneKeyLogin calls it at once), finishes it when the login page closes.
            LoginManager.setOnFinishPageListener(new LoginManager.OnFinishPageListener() {
                @Override
                public void finishPage() {
                    //当退出登录页的时候结束自己
                    Log.e("TAG", "SplashActivity: finish了");
                    finish();
                }
            });
            LoginManager.oneKeyLogin(SplashActivity.this, false);
        }
    }

    private void showPermissionDialog() {
        // Built once and then reused, so repeated denials show the same dialog instead of stacking
        // new ones.
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage("使用该功能，需要开启权限，鉴于您禁用相关权限，请手动设置开启权限")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            // A package: URI with this app's name opens its page in system
                            // settings, where the user can grant the permission by hand.
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                        }
                    })
                    .create();
        }
        mPermissionDialog.show();
    }

    private void cancelPermissionDialog() {
        mPermissionDialog.cancel();
        // After either button, routing continues to login or the main page without the permission
        // only on Huawei devices; elsewhere this method does not move on.
        if (BrandUtil.isBrandHuawei()) {
            gotoLoginOrMainPage();
        }
    }
}

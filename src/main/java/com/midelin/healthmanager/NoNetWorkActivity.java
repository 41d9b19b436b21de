/*
 * Shows a reload button that, once the device is online, fetches the app configuration, stores its
 * entries in local preferences and forwards some of them to Flutter as events, then sends the user
 * on to the next screen. The click handler set in initView calls requestConfig. Its success
 * callback walks the config list and then calls goToMainOrLogin, which starts two more background
 * requests for medicine kinds and frequencies, resends the disease-event map and picks the next
 * screen. The medicineMap field is the state shared between the config loop and goToMainOrLogin.
 * Failed requests are ignored, so the user stays here and can tap again.
 */
package com.midelin.healthmanager;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.activity.PrivacyAgreementActivity;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.login.LoginManager;
import com.midelin.healthmanager.model.AppConfigModel;
import com.midelin.healthmanager.model.MedicineFrequencyModel;
import com.midelin.healthmanager.model.MedicineKindModel;
import com.midelin.healthmanager.utils.NetworkUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.StringUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.MediumBoldTextView;

import java.util.HashMap;

public class NoNetWorkActivity extends BaseActivity {
    /**
     * Filled by NoNetWorkActivity_ViewBinding from R.id.reload_tv.
     */
    @BindView(R.id.reload_tv)
    MediumBoldTextView tvReload;
    /**
     * Built only when the config holds a DISEASE_SPECIAL_EVENT entry and never reset, so it stays
     * null until then and keeps the last map if a later config lacks that entry.
     */
    private HashMap<String, String> medicineMap;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_network;
    }

    @Override
    protected void initView() {
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before requesting because request errors are swallowed;
                // an offline tap gets a toast instead of doing nothing visible.
                if (!NetworkUtils.isConnected(NoNetWorkActivity.this)) {
                    ToastUtils.showShort(NoNetWorkActivity.this, R.string.network_anomaly);
                    return;
                }
                requestConfig();
            }
        });
    }

    /**
     * 传给flutter疾病事件
     */
    private void sendCauseHyplglycemta(HashMap map) {
        // The map is null when no DISEASE_SPECIAL_EVENT entry has been received, and then Flutter
        // gets no event from here.
        if (map == null) {
            return;
        }
        // Uses the same event name as the config loop, so when that entry exists Flutter receives
        // the same map twice: once during the loop and once from goToMainOrLogin.
        FlutterBoostPlugin.singleton().sendEvent("native_sendDiseaseMedicineText", map);

    }
    private void requestConfig() {
        // GET to Constant.APP_CONFIG with an empty parameter map; the empty onError means a
        // failure leaves the user on this screen with no message.
        HttpImpl.get().url(Constant.APP_CONFIG).request(new OkHttpBaseRequest(new HashMap<String, Object>())).load(null).build().enqueue(new OkRequestCallback<AppConfigModel>() {
            @Override
            public void onResponse(AppConfigModel model) {
                // Only error_code 0 with non-null data goes on; any other response stores nothing
                // and does not navigate.
                if (model.error_code == 0) {
                    if (model.data != null) {
                        // These four values are cleared first, so a key missing from this response
                        // ends up empty instead of keeping an earlier value; the
                        // SharedPreferencesUtils keys and the hypoglycemia-drug value are not
                        // cleared and keep earlier values when absent.
                        BizSharedPreferencesUtils.setMedicalDefault("");
                        BizSharedPreferencesUtils.setLaboratoryExamination("");
                        BizSharedPreferencesUtils.setQueID("");
                        BizSharedPreferencesUtils.setLaboratoryTest("");
                        // An empty list skips the loop but still reaches goToMainOrLogin below.
                        if (model.data.list.size() != 0) {
                            for (int i = 0; i < model.data.list.size(); i++) {
                                // Each entry is matched by exact field_name; unknown names are
                                // ignored, and a repeated name overwrites the earlier value.
                                if ("TEAM_MAX_USER".equals(model.data.list.get(i).field_name)) {
                                    // 群人数限制
                                    SharedPreferencesUtils.getInstance().putString("group_max_member", model.data.list.get(i).field_value);
                                } else if ("TEAM_NEARBY_RADIUS".equals(model.data.list.get(i).field_name)) {
                                    SharedPreferencesUtils.getInstance().putString("group_max_radio", model.data.list.get(i).field_value);
                                } else if ("DAILY_STEP_GOAL".equals(model.data.list.get(i).field_name)) {
                                    SharedPreferencesUtils.getInstance().putString("max_step", model.data.list.get(i).field_value);
                                } else if ("BLUETOOTH_DATA_UPLOAD".equals(model.data.list.get(i).field_name)) {
                                    SharedPreferencesUtils.getInstance().putString("post_data", model.data.list.get(i).field_value);
                                } else if ("CAMP_DEFAULT_ID".equals(model.data.list.get(i).field_name)) {
                                    SharedPreferencesUtils.getInstance().putString("train_camp_id", model.data.list.get(i).field_value);
                                } else if ("HEALTH_RECORD_BODYDATA_REQUIRED_ID".equals(model.data.list.get(i).field_name)) {
                                    //体格检查问卷id
                                    SharedPreferencesUtils.getInstance().putString("SP_BODY_QUESTION_ID", model.data.list.get(i).field_value);
                                } else if ("HEALTH_RECORD_DISEASE_REQUIRED_ID".equals(model.data.list.get(i).field_name)) {
                                    //疾病问卷id
                                    SharedPreferencesUtils.getInstance().putString("SP_MEDICAL_QUESTION_ID", model.data.list.get(i).field_value);
                                } else if ("HEALTH_RECORD_EXERCISE_REQUIRED_ID".equals(model.data.list.get(i).field_name)) {
                                    //生活方式问卷id
                                    SharedPreferencesUtils.getInstance().putString("SP_LIEF_STYLE_QUESTION_ID", model.data.list.get(i).field_value);
                                } else if ("HEALTH_RECORD_DIET_REQUIRED_ID".equals(model.data.list.get(i).field_name)) {
                                    //饮食问卷id
                                    SharedPreferencesUtils.getInstance().putString("SP_DIETARY_QUESTION_ID", model.data.list.get(i).field_value);
                                } else if ("SERVICE_PHONE".equals(model.data.list.get(i).field_name)) {
                                    SharedPreferencesUtils.getInstance().putString("SP_SERVICE_PHONE", model.data.list.get(i).field_value);
                                }
                                else if ("GUIDE_CATE_DOCTOR".equals(model.data.list.get(i).field_name)) {
                                SharedPreferencesUtils.getInstance().putString("cate_ids", model.data.list.get(i).field_value);
                            }
                                else if ("IM_REVOKE_LIMIT".equals(model.data.list.get(i).field_name)) {
                                    // IM_RECALL_LIMIT further down writes the same setting, so
                                    // whichever entry comes later in the list wins; for example,
                                    // IM_REVOKE_LIMIT 120 followed by IM_RECALL_LIMIT 60 leaves 60
                                    // stored.
                                    BizSharedPreferencesUtils.setImRevokeLimit(model.data.list.get(i).field_value);
                                }
                                else if ("KEY_INDICATOR_OPTIONS".equals(model.data.list.get(i).field_name)) {
                                    //实验室检测项
                                    BizSharedPreferencesUtils.setLaboratoryExamination(StringUtils.safeString(model.data.list.get(i).field_value));
                                    HashMap map = new HashMap<>();
                                    Log.e("SJL","---------"+BizSharedPreferencesUtils.getLaboratoryExamination());
                                    // The preference gets the value through
                                    // StringUtils.safeString, while the Flutter event map carries
                                    // the raw field_value.
                                    map.put("medicalItems", model.data.list.get(i).field_value);
                                    // Sent at once inside the loop, so Flutter gets these events
                                    // in list order before any navigation happens.
                                    FlutterBoostPlugin.singleton().sendEvent("flutter_sendMedicalItems", map);
                                } else if ("KEY_INDICATOR_DEFAULT".equals(model.data.list.get(i).field_name)) {
                                    BizSharedPreferencesUtils.setMedicalDefault(StringUtils.safeString(model.data.list.get(i).field_value));
                                    HashMap map = new HashMap<>();
                                    map.put("medicalDefault", model.data.list.get(i).field_value);
                                    FlutterBoostPlugin.singleton().sendEvent("flutter_sendMedicalDefault", map);
                                } else if ("MEDICAL_ITEMS".equals(model.data.list.get(i).field_name)) {
                                    //实验室检测项
                                    BizSharedPreferencesUtils.setLaboratoryTest(model.data.list.get(i).field_value);
                                    HashMap map = new HashMap<>();
                                    // Unlike the two indicator entries, this value is stored and
                                    // sent without StringUtils.safeString.
                                    map.put("laboratoryTestFieldName", model.data.list.get(i).field_value);
                                    FlutterBoostPlugin.singleton().sendEvent("flutter_laboratoryTest", map);
                                } else if("IM_RECALL_LIMIT".equals(model.data.list.get(i).field_name)) {
                                    //消息撤回间隔
                                    BizSharedPreferencesUtils.setImRevokeLimit(model.data.list.get(i).field_value);
                                }
                                else if ("QUE2_DEFAULT_ID".equals(model.data.list.get(i).field_name)) {
                                    //问卷id
                                    BizSharedPreferencesUtils.setQueID(model.data.list.get(i).field_value);
                                }
                                else if("CAUSE_HYPOGLYCEMIA_DRUGS".equals(model.data.list.get(i).field_name)){
                                    //诱发低血糖药物
                                    BizSharedPreferencesUtils.setCauseHyplglycemtaDrugs(model.data.list.get(i).field_value);
                                    HashMap map = new HashMap<>();
                                    map.put("medicineIds", StringUtils.safeString(model.data.list.get(i).field_value));
                                    FlutterBoostPlugin.singleton().sendEvent("native_sendCauseHyplglycemtaMedicine", map);
                                }else if("DISEASE_SPECIAL_EVENT".equals(model.data.list.get(i).field_name)){
                                    //疾病事件
                                    medicineMap = new HashMap<>();
                                    // A fresh map replaces any earlier one and stays in the field
                                    // so goToMainOrLogin can send it again.
                                    medicineMap.put("diseaseSpecialEvent", StringUtils.safeString(model.data.list.get(i).field_value));
                                    FlutterBoostPlugin.singleton().sendEvent("native_sendDiseaseMedicineText", medicineMap);
                                }
                            }
                        }
                        // Called once per successful response, after every entry has been handled,
                        // so all values above are stored before the screen changes.
                        goToMainOrLogin();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    private void goToMainOrLogin() {
        // Both requests are only enqueued. Navigation below does not wait for them, and their
        // lists are stored whenever they answer, possibly after this activity has finished.
        getMedicineFrequency();
        getMedicinekinds();
        sendCauseHyplglycemta(medicineMap);
        // Any stored value other than "1" sends the user to PrivacyAgreementActivity first.
        if (!BizSharedPreferencesUtils.getUserArgeement().equals("1")) {
            Intent intent = new Intent(NoNetWorkActivity.this, PrivacyAgreementActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Logged-in users go straight to MainActivity; this branch and the agreement branch
            // both finish this activity, so Back does not return to it.
            if (MyApplication.getInstance().isLogin()) {
                Intent intent = new Intent(NoNetWorkActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                Log.e("TAG", "onIntercept: SplashActivity -- 一键登录");
                // This branch does not finish the activity itself; it finishes when LoginManager
                // calls finishPage on the listener, which is registered before oneKeyLogin starts.
                LoginManager.setOnFinishPageListener(new LoginManager.OnFinishPageListener() {
                    @Override
                    public void finishPage() {
                        Log.e("TAG", "SplashActivity: finish了");
                        finish();
                    }
                });
                LoginManager.oneKeyLogin(this, false);
            }
        }

    }

    /**
     * Fetches prescription usages from Constant.GET_PRESCRIOTION_USAGES and stores the list
     * through setMedicindeList only when error_code is 0 and data is non-null; errors are dropped,
     * leaving any earlier stored list.
     */
    private void getMedicinekinds() {
        HttpImpl.get().url(Constant.GET_PRESCRIOTION_USAGES).request(new OkHttpBaseRequest(new HashMap())).load(null).build().enqueue(new OkRequestCallback<MedicineKindModel>() {
            @Override
            public void onResponse(MedicineKindModel baseModel) {
                if (baseModel.getError_code() == 0) {
                    if (baseModel.getData() != null) {
                        BizSharedPreferencesUtils.setMedicindeList(baseModel.getData().getList());
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }
    /**
     * Same pattern for Constant.GET_PRESCRIOTION_FREQUENCY, storing the list through
     * setMedicindeFrequencyList; a failed or non-zero response leaves the stored list unchanged.
     */
    private void getMedicineFrequency() {
        HttpImpl.get().url(Constant.GET_PRESCRIOTION_FREQUENCY).request(new OkHttpBaseRequest(new HashMap())).load(null).build().enqueue(new OkRequestCallback<MedicineFrequencyModel>() {
            @Override
            public void onResponse(MedicineFrequencyModel baseModel) {
                if (baseModel.getError_code() == 0) {
                    if (baseModel.getData() != null) {
                        BizSharedPreferencesUtils.setMedicindeFrequencyList(baseModel.getData().getList());
                    }

                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }
}

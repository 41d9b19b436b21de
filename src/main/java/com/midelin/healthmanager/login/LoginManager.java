/*
 * Runs phone-number one-key login. oneKeyLogin either opens the SDK authorization page or, on
 * dual-SIM devices, goes straight to the Flutter manual login screen. A successful tap on the
 * page's login button sends the SDK token to getLoginToken, which stores the app access token and
 * passes it to Flutter before getUserIdentity fetches the profile. Users with an empty or "0"
 * identity then go through getLastCertificationStatus, which picks the main screen or the doctor
 * guide. Failed requests lead back to manual login, and the static fields carry the context,
 * listener, identity and one-shot guard from one async step to the next.
 */
package com.midelin.healthmanager.login;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.MyApplication;
import com.midelin.healthmanager.activity.FlutterLoginActivity;
import com.midelin.healthmanager.activity.flutteractivity.FlutterDoctorGuideActivity;
import com.midelin.healthmanager.event.FinishMainEvent;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.model.CommonModel;
import com.midelin.healthmanager.model.OneClickLogingModel;
import com.midelin.healthmanager.model.UserInfoModel;
import com.midelin.healthmanager.pushmanager.Logger;
import com.midelin.healthmanager.utils.BlueToothLogUpLoadUtils;
import com.midelin.healthmanager.utils.DeviceUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.upgrade.UpgradeVersionUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装闪验SDK一键登录
 */
public class LoginManager {

    private static final String TAG = "LoginManager";
    /**
     * Set by oneKeyLogin and used by every later step and callback to start activities, so
     * oneKeyLogin must run first; getLoginToken is public but relies on it too.
     * FLAG_ACTIVITY_NEW_TASK on each intent lets the launch work even when this context is not an
     * Activity.
     */
    private static Context mContext;
    /**
     * getUserIdentity only overwrites this when the server returns a non-null identity, so without
     * the reset in setOnFinishPageListener a value from an earlier login in the same process would
     * still be used.
     */
    private static String identity = "";
    /**
     * Optional: when null, buttonListener does nothing.
     */
    private static OnFinishPageListener buttonClickListener;
    /**
     * One-shot guard: true at class load and after each setOnFinishPageListener call, and cleared
     * by the first successful login-button callback.
     */
    private static boolean isFirst = true;
    /**
     * 保存token
     *
     * @param token
     */
    public static void saveToken(String token) {
        BizSharedPreferencesUtils.setToken(token);
    }

    /**
     * Call before each login attempt. Besides storing the listener, it re-arms isFirst so the next
     * successful authorization is exchanged, and it clears any identity left from a previous
     * login.
     */
    public static void setOnFinishPageListener(OnFinishPageListener listener) {
        buttonClickListener = listener;
        isFirst = true;
        identity = "";
    }

    private static void buttonListener(){
        if (buttonClickListener != null) {
            buttonClickListener.finishPage();
        }
    }

    public static void oneKeyLogin(final Context context, boolean sendFinishMainEvent) {
        mContext = context;

        // Dual-SIM devices skip the SDK entirely and take the else branch to manual login.
        if(!DeviceUtils.isDoubleSimCard(mContext)){
            // The theme has to be set before openLoginAuth and is always built from the
            // application context, not the caller's.
            OneKeyLoginManager.getInstance().setAuthThemeConfig(OneKeyLoginConfig.getCJSConfig(MyApplication.getInstance().getApplicationContext()),new ShanYanUIConfig.Builder().build());
            // The first listener reports whether the authorization page opened. The second reports
            // what happened after the user tapped its login button or went back.
            OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
                @Override
                public void getOpenLoginAuthStatus(int code, String result) {
                    // 获取拉起授权页是否成功，失败时改为手动输入手机号登录
                    try {
                        // Parsing happens before the code check, so a result that is not a JSON
                        // object throws, skips every branch below, and also skips the event post
                        // and the listener call.
                        JSONObject resultobj = new JSONObject(result);
                        if (1000 == code) {
                            // The status argument "0" marks a successful launch here; the else
                            // branch passes "1".
                            BlueToothLogUpLoadUtils.uploadLog("evokeOneKeyLogin", "", "", "", "msg:" + result + ",code:" + code, "0", "", "", "", "oneKeyLogin");
                            Log.e("VVV", "拉起授权页成功： _code==" + resultobj.get("innerCode") + "   _result==" + result);

                            //拉起授权页成功后检测更新
                            UpgradeVersionUtils.getInstance().getAppUpGrade(1);
                        } else {
                            BlueToothLogUpLoadUtils.uploadLog("evokeOneKeyLogin", "", "", "", "msg:" + result + ",code:" + code, "1", "", "", "", "oneKeyLogin");

                            // The page did not open, so manual login is shown with its close
                            // button hidden (isShowCloseBtn false).
                            Intent intent = new Intent(mContext, FlutterLoginActivity.class);
                            intent.putExtra("isShowCloseBtn",false);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                            Log.e("VVV", "拉起授权页失败： _code==" + code + "   _result==" + result);
                        }
                        // Runs after both branches, so the main page is finished and the listener
                        // notified as soon as the page opens. The login outcome arrives later in
                        // the second callback.
                        if (sendFinishMainEvent) {
                            EventBus.getDefault().post(new FinishMainEvent());
                        }
                        buttonListener();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new OneKeyLoginListener() {
                @Override
                public void getOneKeyLoginStatus(int code, String result) {
                    // 获取点击授权页登录按钮后返回的code
                    // code==1011 时用户点击了授权页返回，只记录日志
                    try {
                        JSONObject resultobj = new JSONObject(result);
                        if (1011 == code) {
                            Log.e("VVV", "用户点击授权页返回： _code==" + code + "   _result==" + result);
                        } else if (1000 == code) {
                            BlueToothLogUpLoadUtils.uploadLog("toOneKeyLogin", "", "", "", "msg:" + result + ",code:" + code, "0", "", "", "", "oneKeyLogin");
                            // Only the first success after setOnFinishPageListener starts a token
                            // exchange, so a repeated success callback cannot post the token
                            // twice.
                            if (isFirst) {
                                isFirst = false;
                                Log.e("VVV", "用户点击登录获取token成功： _code==" + code + "   _result==" + result);
                                // If result has no "token" field, get throws JSONException, which
                                // is swallowed. isFirst is already false by then, so later
                                // successes are ignored until the guard is re-armed.
                                getLoginToken((String) resultobj.get("token"));
                            }
                        } else {
                            BlueToothLogUpLoadUtils.uploadLog("toOneKeyLogin", "", "", "", "msg:" + result + ",code:" + code, "1", "", "", "", "oneKeyLogin");

                            Log.e("VVV", "用户点击登录获取token失败： _code==" + code + "   _result==" + result);
                            // Any code other than 1000 or 1011 ends the one-key attempt;
                            // openManualLogin also closes the authorization page.
                            openManualLogin();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else {
            // Same manual-login launch as a failed page open, without the log upload.
            Intent intent = new Intent(mContext, FlutterLoginActivity.class);
            intent.putExtra("isShowCloseBtn",false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            if (sendFinishMainEvent) {
                EventBus.getDefault().post(new FinishMainEvent());
            }
            buttonListener();
        }
    }

    /**
     * 关闭授权页面
     */
    public static void finishOneKeyAuthActivity() {
        // Shared by the fallback and success paths here and by the WeChat login in
        // OneKeyLoginConfig.
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    /**
     * Common fallback for the login chain: it opens manual login, explains the failure in a toast,
     * closes the SDK page and notifies the listener. It depends on mContext having been set by
     * oneKeyLogin.
     */
    private static void openManualLogin() {
        Intent intent = new Intent(mContext, FlutterLoginActivity.class);
        intent.putExtra("isShowCloseBtn",false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        ToastUtil.toastLongMessage("手机号一键登录失败，请手动输入");
        finishOneKeyAuthActivity();
        buttonListener();
    }

    /**
     * 一键登录获取登录token
     *
     * @param loginToken
     */
    public static void getLoginToken(String loginToken) {
        // Swaps the SDK token for the app's access token through a POST whose only parameter is
        // "token".
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", loginToken);
        HttpImpl.postParams()
                .url(Constant.ONE_CLICK_LOGIN)
                .request(new OkHttpBaseRequest(map))
                .build()
                .enqueue(new OkRequestCallback<OneClickLogingModel>() {
                    @Override
                    public void onResponse(OneClickLogingModel model) {
                        int errorCode = model.getError_code();
                        // The SDK loading view is hidden before either outcome is handled; onError
                        // does the same.
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        if (errorCode == 0) {
                            // The access token is stored twice, through setFToken and through
                            // saveToken's setToken, and is sent to Flutter before the profile
                            // request is started.
                            BizSharedPreferencesUtils.setFToken(model.getData().getAccess_token());
                            saveToken(model.getData().getAccess_token());
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("access_token", model.getData().getAccess_token());
                            FlutterBoostPlugin.singleton().sendEvent("flutter_sendAccessToken", map);

                            getUserIdentity();
                        } else {
                            // Error response: same manual screen as openManualLogin, but the toast
                            // is prefixed with the server's error_msg and the listener is notified
                            // once, below.
                            Intent intent = new Intent(mContext, FlutterLoginActivity.class);
                            intent.putExtra("isShowCloseBtn",false);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                            ToastUtil.toastLongMessage(model.getError_msg() + "\n手机号一键登录失败，请手动输入");
                            finishOneKeyAuthActivity();
                        }
                        // Runs for both outcomes, so on success the listener is notified before
                        // the profile and certification requests have finished.
                        buttonListener();
                    }

                    @Override
                    public void onError(Exception e) {
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        openManualLogin();
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private static void getUserIdentity() {
        Logger.d(TAG, "login manager getUserId");
        HashMap<String, Object> hashMap = new HashMap<>();
        HttpImpl.get()
                .url(Constant.USER_INFO)
                .request(new OkHttpBaseRequest(hashMap))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<UserInfoModel>() {
                    @Override
                    public void onResponse(UserInfoModel userInfoModel) {
                        // A non-zero error_code or null data falls back to manual login, as a
                        // failed request does.
                        if (userInfoModel.error_code == 0 && userInfoModel.data != null) {
                            if (userInfoModel.data.addition_info.identity != null) {
                                identity = userInfoModel.data.addition_info.identity;
                            }
                            BizSharedPreferencesUtils.setUserIdentity(identity);
                            BizSharedPreferencesUtils.setUserId(userInfoModel.data.user_id);
                            // The doctor guide page, opened below for a user with no identity, reads the phone from here.
                            SharedPreferencesUtils.getInstance().putString("phoneNum", userInfoModel.data.phone_num);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("userID", userInfoModel.data.user_id);
                            FlutterBoostPlugin.singleton().sendEvent("flutter_sendUserID", map);
                            // Worked example: identity "3" opens MainActivity with the
                            // success-dialog extra. Both "" and "0" go on to the certification
                            // check.
                            if (!identity.equals("") && !identity.equals("0")) {
                                Intent intent = new Intent(mContext, MainActivity.class);
                                intent.putExtra("isShowSuccessDialog", 1);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                                finishOneKeyAuthActivity();
                                buttonListener();
                            } else {
                                getLastCertificationStatus();
                            }
                        } else {
                            openManualLogin();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        openManualLogin();
                    }
                });
    }

    /**
     * 获取最近一次认证的身份与状态
     */
    private static void getLastCertificationStatus() {
        // Reached only when identity is "" or "0". An error_code of 0 opens MainActivity just as a
        // known identity does, and any other code opens the doctor guide page.
        HttpImpl.get().url(Constant.LAST_CERTIFUCATION_STATUS)
                .request(new OkHttpBaseRequest(new HashMap<String, Object>()))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel commonModel) {
                        if (commonModel.error_code == 0) {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.putExtra("isShowSuccessDialog", 1);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, FlutterDoctorGuideActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                        // Both outcomes close the authorization page and notify the listener; only
                        // a failed request falls back to manual login.
                        finishOneKeyAuthActivity();
                        buttonListener();
                    }

                    @Override
                    public void onError(Exception e) {
                        openManualLogin();
                    }
                });
    }

    /**
     * Implemented by the screen that starts login, so it is told when the flow has moved to
     * another page.
     */
    public interface OnFinishPageListener {
        void finishPage();
    }
}

/*
 * Runs IM login on one shared instance. When the SDK reports a logged-out status, imLogin logs in
 * with a cached uid and signature, or first fetches user info and then a signature. Failed
 * user-info fetches, failed signature fetches and failed SDK logins all raise one shared retry
 * counter, and the third failure reports an error to the stored callback. On success it sets
 * hasLogin, stores a login flag, posts an EventBus event, sets the push token and notifies the
 * callback. clearData clears the flag and the cached signature and logs out of the SDK.
 */
package com.midelin.healthmanager.koib_im;

import android.text.TextUtils;
import android.util.Log;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.MyApplication;
import com.midelin.healthmanager.event.ImLoginSuccessEvent;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.model.IMUserSignModel;
import com.midelin.healthmanager.model.UserInfoModel;
import com.midelin.healthmanager.pushmanager.Logger;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.koib_im.KoibImCallback;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * im单独登录
 */
public class ImLoginImpl {

    /**
     * Created eagerly, so every caller shares the login flags, callback and counter below.
     */
    private static ImLoginImpl instance = new ImLoginImpl();
    private String TAG = "KoibImManager";
    private boolean hasLogin = false;
    /**
     * Replaced by each imLogin call that gets past the hasLogin check, so only the latest caller's
     * callback is notified.
     */
    private KoibImCallback mCallback;
    /**
     * Reset to 0 only in the logged-out branch of imLogin, not by clearData.
     */
    private int retryCount = 0;
    /**
     * True while a TUIKit.login call is pending; it makes imSdkLogin ignore further calls until
     * the result arrives.
     */
    private boolean isLoginIng = false;

    public static ImLoginImpl getInstance(){

        return instance;
    }


    /**
     * If already logged in, this reports success to the callback passed here and returns.
     */
    public void imLogin(KoibImCallback callback) {
        // hasLogin is set only by executeLoginSuccess and cleared only by clearData.
        if (hasLogin) {
            if (callback != null) {
                callback.onSuccess(null);
            }

            return;
        }
        this.mCallback = callback;

        int status = V2TIMManager.getInstance().getLoginStatus();
        switch (status) {
            // Neither this case nor the next starts a request; the callback stored above is
            // reached only through executeLoginSuccess or executeLoginError.
            case V2TIMManager.V2TIM_STATUS_LOGINED:
                //im已经登录，不做处理
                break;
            case V2TIMManager.V2TIM_STATUS_LOGINING:
                //im正在登录 无论业务是否登录，都执行正在登录中，等待结果
                break;
            case V2TIMManager.V2TIM_STATUS_LOGOUT:
                //如果还没登录过，开始登录
                retryCount = 0;
               String signature =  BizSharedPreferencesUtils.getImSign();
                // With no cached signature, login goes user info, then signature, then SDK;
                // otherwise it uses the stored uid and cached signature directly.
                if (TextUtils.isEmpty(signature)) {
                    getUserId();
                } else {
                    imSdkLogin(SharedPreferencesUtils.getInstance().getString("uid"), BizSharedPreferencesUtils.getImSign());
                }
                break;
        }
    }


    //获取用户id
    private void getUserId() {
        //获取用户id
        Logger.d(TAG, "im login getUserId");
        HttpImpl.get()
                .url(Constant.USER_INFO)
                .request(new OkHttpBaseRequest(new HashMap<String, Object>()))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<UserInfoModel>() {
                    @Override
                    public void onResponse(UserInfoModel model) {
                        // A non-zero error code or missing data is retried like a request error.
                        if (model.error_code == 0 && model.data != null) {
                            Log.e(TAG, "用户姓名:" + model.data.nick_name);

                            // If a signature is already cached when the response arrives, login
                            // uses the stored uid instead of the returned user_id and skips the
                            // signature request.
                            if (!BizSharedPreferencesUtils.getImSign().equals("")) {
                                imSdkLogin(SharedPreferencesUtils.getInstance().getString("uid"), BizSharedPreferencesUtils.getImSign());
                                return;
                            }
                            //获取签名后登录
                            getImSig(model.data.user_id);
                        } else {
                            retryGetUserId();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        retryGetUserId();
                    }
                });
    }

    /**
     * The counter is shared with the signature retries and is reset when a login starts, so the
     * third failure in a login reports an error.
     */
    private void retryGetUserId(){
        // Example: one user-id failure sets 1, then two signature failures set 2 and 3, and the
        // login ends with "getImSigError".
        retryCount = retryCount + 1;
        if (retryCount < 3){
            getUserId();
        } else {
            executeLoginError("im get user id error");
        }
    }


    //登录 获取签名
    private void getImSig(String userId) {

        // The signature is cached before the SDK login, so a later login from logged-out status
        // skips both requests until clearData empties it.
        HttpImpl.get()
                .url(Constant.GET_IMSIG)
                .request(new OkHttpBaseRequest(new HashMap<String, Object>()))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<IMUserSignModel>() {
                    @Override
                    public void onResponse(IMUserSignModel model) {
                        if (model.error_code == 0) {
                            Log.e(TAG, "获取im登录密钥");
                            BizSharedPreferencesUtils.setImSign(model.data.sig);

                            //获取imSig成功 再登录im sdk
                            imSdkLogin(userId, model.data.sig);
                        } else {
                            retryGetImSig(userId);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                       retryGetImSig(userId);
                    }
                });
    }

    /**
     * Uses the same counter as retryGetUserId, and SDK login failures also come through here.
     */
    private void retryGetImSig(String userId){
        retryCount = retryCount + 1;
        if (retryCount < 3){
            getImSig(userId);
        } else {
            executeLoginError("getImSigError");
        }
    }


    //登录sdk
    private void imSdkLogin(final String userId, String token) {
        // A call made while another is pending is dropped, not queued.
        if (isLoginIng){
            return;
        }
        isLoginIng = true;

        Logger.d(TAG, "imSdkLogin 000000");
        TUIKit.login(userId, token, new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                    // Cleared before retrying, since the retry ends in another imSdkLogin call
                    // that would otherwise return at once; the retry also fetches a fresh
                    // signature instead of reusing the token.
                    isLoginIng = false;
                retryGetImSig(userId);
                    Log.e(TAG, "im登录失败：" + errCode + "---" + errMsg);
                    Logger.d(TAG, "inLogin 999");
            }

            @Override
            public void onSuccess(Object data) {
                Logger.d(TAG, "inLogin 1010");
                isLoginIng = false;
                //处理登录im成功
                executeLoginSuccess();
            }
        });
    }


    //执行登录成功
    private void executeLoginSuccess(){
        // From here on imLogin reports success at once without contacting the SDK, until clearData
        // runs.
        hasLogin = true;

        BizSharedPreferencesUtils.setImLoginValue("1");
        // The event carries LoginSuccess's code, 1.
        EventBus.getDefault().post(new ImLoginSuccessEvent(NotificationType.LoginSuccess.value()));
        Log.e(TAG, "im登录成功");
        //登录成功，初始化其他
        MyApplication.getInstance().setPushToken();

        if (mCallback != null){
            mCallback.onSuccess(null);
        }
    }

    private void executeLoginError(String errorMsg){
        Logger.d(TAG, "inLogin 000000");
        if (mCallback != null){
            // Every error path passes a null module and code 0, so callers can tell failures apart
            // only by the message.
            mCallback.onError(null,0, errorMsg);
        }
    }

    /**
     * 注销
     */
    public void clearData() {
        Log.d(TAG, "login clearData");
        // With the signature emptied below, the next login from logged-out status goes through the
        // user-info request again.
        hasLogin = false;
        /**
         * 清空imSign
         */

        BizSharedPreferencesUtils.setImSign("");
        BizSharedPreferencesUtils.setImLoginValue("");

        // The logout result is only logged; the local flags are already cleared whatever it
        // reports.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logger.d(TAG,"im log out success");
            }

            @Override
            public void onError(int i, String s) {
                Logger.d(TAG,"im log out error"+s);
            }
        });
    }

    //是否登录上im
    public boolean isLogined(){
        // Reflects this class's flag, not the SDK's own login status.
        return hasLogin;
    }
}

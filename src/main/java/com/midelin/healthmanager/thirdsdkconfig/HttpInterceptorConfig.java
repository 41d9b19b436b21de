/*
 * Registers two global hooks with HttpImpl. The first rebuilds each outgoing request, adding
 * access token, device, client, version and hardware headers, and passes it down the chain. The
 * second receives a response's URL and body and reads the JSON fields code and error_code. When
 * they match the 401 and 4007 constants, it clears the login state, zeroes the launcher badge and
 * starts one-key login. That login's page-finish callback posts FinishMainEvent.
 */
package com.midelin.healthmanager.thirdsdkconfig;

import android.os.Build;

import com.example.http_lib.v2okhttp.HttpCode;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.ResponeInterceptor;
import com.midelin.healthmanager.MyApplication;
import com.midelin.healthmanager.event.FinishMainEvent;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.login.LoginManager;
import com.midelin.healthmanager.login.LogoutManager;
import com.midelin.healthmanager.utils.BadgeUtils;
import com.midelin.healthmanager.utils.DeviceUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:
 * Okhttp拦截器配置
 */
public class HttpInterceptorConfig {

    public static void initHttpInterceptor() {
        HttpImpl.addInterceptors(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The device ID header is sent empty until the user-agreement flag is "1", so the
                // device identifier is read only after consent.
                String device = "";
                if (BizSharedPreferencesUtils.getUserArgeement().equals("1")) {
                    device = DeviceUtils.getMd5DeviceId();
                }
                // Each header is added with addHeader on a builder copied from the original
                // request, so any value already present is appended to rather than replaced. The
                // token and version values are read from preferences on every call.
                Request.Builder requestBuilder = chain.request().newBuilder()
                        .addHeader("X-KOIB-ACCESS-TOKEN", BizSharedPreferencesUtils.getToken())
                        .addHeader("X-KOIB-DEVICE-ID", device)
                        .addHeader("X-KOIB-CLIENT-ID", "6")
                        .addHeader("X-KOIB-APP-VERSION", SharedPreferencesUtils.getInstance().getString("appVersion"))
                        .addHeader("X-KOIB-SYS-VERSION", SharedPreferencesUtils.getInstance().getString("sysVersion"))
                        .addHeader("X-KOIB-DEVICE-BRAND", Build.BRAND)   // 手机品牌
                        .addHeader("X-KOIB-DEVICE-MODEL", Build.MODEL) // 手机型号
                        .addHeader("X-KOIB-DEVICE-CHANNEL", "");  // 渠道
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        }, new ResponeInterceptor() {
            /**
             * okhttp返回的body拦截器，处理参数401
             */
            @Override
            public void onIntercept(String url, String body) {
                //body中的参数401 自动登出
                try {
                    // getString throws JSONException when code or error_code is missing, and so
                    // does a body that is not JSON. Such bodies land in the catch and trigger
                    // nothing.
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.getString("code");
                    String error = jsonObject.getString("error_code");
                    if (code.equals(HttpCode.HTTP_401_CODE)) {
                        if (error.equals(HttpCode.HTTP_4007_CODE)) {
                            // Login state is cleared before the badge reset and the relogin flow,
                            // so one-key login starts from a logged-out state.
                            LogoutManager.cleanLoginStatus();
                            //桌面角标清除
                            BadgeUtils.setCount(0, MyApplication.getInstance());
                            // The listener is set before the login flow starts (with two SIMs
                            // oneKeyLogin calls it at once). When it finishes the page,
                            // FinishMainEvent is posted to EventBus subscribers.
                            LoginManager.setOnFinishPageListener(new LoginManager.OnFinishPageListener() {
                                @Override
                                public void finishPage() {
                                    EventBus.getDefault().post(new FinishMainEvent());
                                }
                            });
                            LoginManager.oneKeyLogin(MyApplication.getInstance(), false);
                        } else if (code.equals(HttpCode.HTTP_401_CODE)) {
                            if (error.equals(HttpCode.HTTP_1006_CODE)) {
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed to the stack trace, and the method returns
                    // normally.
                    e.printStackTrace();
                }
            }
        });
    }

}

package com.midelin.healthmanager;

import androidx.test.core.app.ApplicationProvider;

import backend.TestBackend;

import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * Logs a new user in on the backend stand-in and keeps its token and uid where the app keeps them.
 */
public final class TestLogin {

    /** The token header of thirdsdkconfig/HttpInterceptorConfig, for a test that puts its own response interceptor. */
    public static final Interceptor TOKEN_HEADER = chain -> chain.proceed(chain.request().newBuilder()
            .addHeader("X-KOIB-ACCESS-TOKEN", BizSharedPreferencesUtils.getToken()).build());

    private TestLogin() {
    }

    public static Map<String, Object> as(String phone) throws IOException {
        SharedPreferencesUtils.getInstance().init(ApplicationProvider.getApplicationContext());
        String token = TestBackend.start().accounts.login(phone);
        Map<String, Object> user = TestBackend.start().accounts.userOfToken(token);
        BizSharedPreferencesUtils.setToken(token);
        BizSharedPreferencesUtils.setUserId((String) user.get("user_id"));
        return user;
    }
}

/*
 * Drives the HttpImpl builders (get, postParams, postForm, postJson) against the local backend
 * server started by TestBackend and checks what reaches the callbacks. Each request is enqueued
 * with an Answer, which records the model or the error and whether it arrived on the main thread.
 * TestBackend.await then runs the main looper until the answer is done, because replies are posted
 * from OkHttp's thread. Before every test, setUp logs in a user and installs a header interceptor
 * that carries its token, so requests that need a login succeed unless a test installs another
 * pair.
 */
package com.example.http_lib.v2okhttp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import backend.BackendServer;
import backend.TestBackend;

import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.google.gson.Gson;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.model.PersonalInfoModel;
import com.midelin.healthmanager.model.SMSLoginModel;
import com.midelin.healthmanager.model.UserInfoModel;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HttpImplTest {

    /** Keeps the answer and whether it came on the main thread. */
    static class Answer<T> extends OkRequestCallback<T> {
        T model;
        Exception error;
        /**
         * Set by whichever callback ran, so it tells the thread of the one delivered answer.
         */
        boolean onMain;

        @Override
        public void onResponse(T model) {
            this.model = model;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(Exception e) {
            error = e;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        /**
         * True once either callback has run; await polls this, and the bind test relies on it
         * staying false to show that nothing was delivered.
         */
        boolean done() {
            return model != null || error != null;
        }
    }

    private BackendServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        // Starts the server only on first use, but resets the API setting every time, which
        // matters after the stopped-server test changes it.
        server = TestBackend.start();
        token = server.accounts.login("13900000001");
        // The second argument is a listener of (url, body); null installs none, and each setUp
        // replaces the pair left by the previous test.
        HttpImpl.addInterceptors(tokenHeader(token), null);
    }

    private static Interceptor tokenHeader(String token) {
        // Adds the token under the header the backend reads to find the user; an unknown token
        // gets code 401 with error_code 4007, as a later test shows.
        return chain -> chain.proceed(chain.request().newBuilder().addHeader("X-KOIB-ACCESS-TOKEN", token).build());
    }

    /**
     * Pairs arrive as key, value, key, value: params("a", 1, "b", 2) gives {a=1, b=2}; an odd
     * count throws ArrayIndexOutOfBoundsException on pairs[i + 1].
     */
    private static Map<String, Object> params(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void getSendsTheMapAsQueryAndHandsTheModelOverOnTheMainThreadAfterEnqueue() throws Exception {
        // Logs in a second account and takes its user_id, so the answer can only match if the
        // query parameter reached the server.
        String other = (String) server.accounts.userOfToken(server.accounts.login("13900000002")).get("user_id");
        Answer<PersonalInfoModel> answer = new Answer<PersonalInfoModel>() {};

        HttpImpl.get().url(Constant.PERSONAL_INFO).request(new OkHttpBaseRequest(params("user_id", other, "index_name", "index_weight")))
                .load(null).build().enqueue(answer);
        // Nothing is delivered yet, because enqueue returns before the call runs and the answer
        // still has to be posted to the main looper.
        assertFalse(answer.done());
        TestBackend.await(answer::done);

        assertEquals(other, answer.model.data.user_id);
        assertEquals("13900000002", answer.model.data.phone_num);
        assertTrue(answer.onMain);
    }

    @Test
    public void postParamsSendsFormFieldsAndAServerErrorComesToOnResponseWithItsMessage() throws Exception {
        String phone = "13900000003";
        Answer<Object> sent = new Answer<Object>() {};
        // Requests a code first so the server has one recorded for this phone; the reply itself is
        // only waited for.
        HttpImpl.postParams().url(Constant.GET_CODE).request(new OkHttpBaseRequest(params("phone_num", phone))).build().enqueue(sent);
        TestBackend.await(sent::done);

        Answer<SMSLoginModel> wrong = new Answer<SMSLoginModel>() {};
        HttpImpl.postParams().url(Constant.SMS_LOGIN).request(new OkHttpBaseRequest(params("phone_num", phone, "code", "x"))).build().enqueue(wrong);
        TestBackend.await(wrong::done);
        // A wrong code still arrives in onResponse, with error_code and error_msg filled in, not
        // in onError.
        assertEquals(1002, wrong.model.error_code);
        assertEquals("验证码错误", wrong.model.error_msg);

        Answer<SMSLoginModel> login = new Answer<SMSLoginModel>() {};
        // lastCode reads the code the server issued above, so this login succeeds.
        HttpImpl.postParams().url(Constant.SMS_LOGIN).request(new OkHttpBaseRequest(params("phone_num", phone, "code", server.accounts.lastCode(phone), "client_id", "2")))
                .build().enqueue(login);
        TestBackend.await(login::done);
        assertEquals(0, login.model.error_code);
        // The returned access_token resolves back to this phone on the server, which shows the
        // form fields logged in the right account.
        assertEquals(phone, server.accounts.userOfToken(login.model.data.access_token).get("phone_num"));
    }

    @Test
    public void postFormUploadsTheFilesWithTheFieldsWhileTheLoaderShows() throws Exception {
        // DefLoad.use needs an activity in which to show its loading dialog.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File file = File.createTempFile("head", ".png");
        // The bytes include zero, 0xff, a carriage return and a newline, so any text re-encoding
        // on the way would break the byte comparison below.
        byte[] content = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff, '\r', '\n'};
        Files.write(file.toPath(), content);
        Answer<UserInfoModel> answer = new Answer<UserInfoModel>() {};

        HttpImpl.postForm().url(Constant.EDIT_PROFILE).request(new OkHttpBaseRequest(params("nick_name", "小明", "city", 110100)))
                .load(DefLoad.use(activity)).build()
                .enqueueUploadFile(new File[]{file}, new String[]{"avatar"}, answer, null);
        // The loader must already be showing right after enqueueUploadFile, before any answer is
        // processed.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        TestBackend.await(answer::done);

        // The loader is closed by the time the answer has been delivered.
        assertFalse(loader.isShowing());
        assertEquals("小明", answer.model.data.nick_name);
        // The city is sent as an Integer and comes back in the model as a String.
        assertEquals("110100", answer.model.data.city);
        // The avatar URL points at the stored upload; reading it back must give exactly the bytes
        // written.
        try (InputStream in = new URL(answer.model.data.avatar).openStream()) {
            assertArrayEquals(content, in.readAllBytes());
        }
    }

    @Test
    public void postJsonSendsTheJsonString() throws Exception {
        // The route answers with the parsed request body, which the model then exposes under data.
        server.on("test/echo-json", call -> new Gson().fromJson(call.body, Map.class));
        Answer<PersonalInfoModel> answer = new Answer<PersonalInfoModel>() {};

        // The string given to OkHttpBaseRequest is sent as the JSON body.
        HttpImpl.postJson().url(Constant.BASE_URL + "test/echo-json").request(new OkHttpBaseRequest("{\"nick_name\":\"小红\"}")).build().enqueue(answer);
        TestBackend.await(answer::done);

        assertEquals("小红", answer.model.data.nick_name);
    }

    @Test
    public void aStoppedServerAndAnUnparsableBodyComeToOnError() throws Exception {
        Answer<UserInfoModel> unparsable = new Answer<UserInfoModel>() {};
        // keepFile serves an HTML page; parsing it as a UserInfoModel fails, and that failure must
        // reach onError, still on the main thread.
        HttpImpl.get(server.keepFile("page.html", "<html>".getBytes(StandardCharsets.UTF_8))).request(new OkHttpBaseRequest()).enqueue(unparsable);
        TestBackend.await(unparsable::done);
        assertNotNull(unparsable.error);
        assertTrue(unparsable.onMain);

        // Starting and then stopping a server gives a base URL on which nothing listens, so the
        // call cannot connect.
        BackendServer stopped = new BackendServer();
        stopped.start(0);
        stopped.stop();
        System.setProperty(HttpImpl.API_SETTING, stopped.baseUrl());
        try {
            Answer<UserInfoModel> answer = new Answer<UserInfoModel>() {};
            HttpImpl.get(Constant.USER_INFO).request(new OkHttpBaseRequest()).enqueue(answer);
            TestBackend.await(answer::done);
            assertNotNull(answer.error);
        } finally {
            // Restores the API setting to the shared server even if an assertion fails, so later
            // tests are not pointed at the closed port.
            TestBackend.start();
        }
    }

    @Test
    public void aSecondAddInterceptorsReplacesThePairAndItsInterceptorSeesTheUnknownTokenAnswer() throws Exception {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        // This pair is replaced by the next call before any request is made, so its listener must
        // never run.
        HttpImpl.addInterceptors(tokenHeader(token), (url, body) -> first.add(body));
        // MyApplication asks for COS credentials too (at start and at each activity stop): only this test's URL counts
        HttpImpl.addInterceptors(tokenHeader("unknown"), (url, body) -> {
            // Filters by URL so that only this request's body is counted.
            if (url.endsWith("user/get-info")) {
                second.add(url + " " + body);
            }
        });
        Answer<UserInfoModel> answer = new Answer<UserInfoModel>() {};

        // The literal URL of MineFragment reaches the stand-in through the setting.
        HttpImpl.get().url("https://api.healthapp.example/v1/user/get-info").request(new OkHttpBaseRequest()).load(null).build().enqueue(answer);
        TestBackend.await(answer::done);

        // The server saw the unknown token from the second pair and answered 401 with error_code
        // 4007, which comes to onResponse.
        assertEquals(401, answer.model.code);
        assertEquals(4007, answer.model.error_code);
        assertTrue(first.isEmpty());
        assertEquals(1, second.size());
        // The listener receives the request URL and the raw JSON reply text.
        assertTrue(second.get(0).startsWith("https://api.healthapp.example/v1/user/get-info {\"code\":401,\"error_code\":4007"));
    }

    @Test
    public void bindHandsNothingOverOnceTheOwnerIsDestroyed() throws Exception {
        List<String> bodies = new ArrayList<>();
        HttpImpl.addInterceptors(tokenHeader(token), (url, body) -> {
            if (url.endsWith("user/get-info")) {
                bodies.add(body);
            }
        });
        // setup() brings the activity to resumed, so the first bound call is delivered normally.
        ActivityController<FragmentActivity> owner = Robolectric.buildActivity(FragmentActivity.class).setup();
        Answer<UserInfoModel> live = new Answer<UserInfoModel>() {};
        HttpImpl.get(Constant.USER_INFO).bind(owner.get()).request(new OkHttpBaseRequest()).enqueue(live);
        TestBackend.await(live::done);
        assertEquals(0, live.model.error_code);

        Answer<UserInfoModel> dropped = new Answer<UserInfoModel>() {};
        HttpImpl.get(Constant.USER_INFO).bind(owner.get()).request(new OkHttpBaseRequest()).enqueue(dropped);
        // Destroys the owner while the second call is in flight; the listener still records its
        // body, which shows the request itself completed.
        owner.pause().stop().destroy();
        // Waits on the listener, not on the answer, because the answer is expected never to be
        // done.
        TestBackend.await(() -> bodies.size() == 2);

        assertEquals(2, bodies.size());
        // The reply arrived, but bind withheld it from the callback because its owner had been
        // destroyed.
        assertFalse(dropped.done());
    }
}

/*
 * Runs the app's login and logout paths under Robolectric against a test backend started before
 * each test. Covered are the carrier one-key login that arrives on the relogin page, the fallback
 * to the manual Flutter login page, the manual page's login played as Dart over HTTP and the
 * FlutterBoost router, logout asked for over the Flutter channel, and the relogin caused by a
 * stale token. Pages are opened through `open`, which records each controller in `opened` so that
 * tearDown destroys it. `next` waits for the application's next started intent, checks its target
 * and opens it, so pages chain the way the app launches them. After each step the tests read the
 * stored token and identity to see what the app kept.
 */
package com.midelin.healthmanager.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import backend.ApiCall;
import backend.ApiError;
import backend.BackendServer;
import backend.TestBackend;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.midelin.healthmanager.FlutterChannelTest;
import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.MainActivityTest;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.FlutterLoginActivity;
import com.midelin.healthmanager.activity.FlutterNewLoginActivity;
import com.midelin.healthmanager.activity.flutteractivity.FlutterDoctorGuideActivity;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowToast;

/** One-key login, the Flutter login page played as Dart, logout from Dart (from settings: SettingActivityTest), the 401 relogin. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * The application whose shadow records started activities and sent broadcasts; `next`, `badge`
     * and the assertions read from it.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Every controller opened through `open` or `mainOnMine`. tearDown destroys them in order, so
     * pages opened during a test don't stay subscribed into later tests.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The running backend. Tests read its accounts (tokens, one-key tokens, SMS codes) and can
     * swap its handlers for a single test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server from this call is the one `dartPosts` addresses through `baseUrl`.
        server = TestBackend.start();
        // Preferences are initialised before the agreement write below and before any test reads
        // or writes the token or identity.
        SharedPreferencesUtils.getInstance().init(app);
        // The user agreement value is set to "1" in each test before any page opens.
        BizSharedPreferencesUtils.setUserArgeement("1");
    }

    @After
    public void tearDown() {
        // Open pages stay on EventBus until destroyed.
        for (ActivityController<?> page : opened) {
            page.destroy();
        }
    }

    /**
     * Builds the activity with the given intent and runs it through `setup` to the resumed state.
     * The controller is recorded for teardown before the activity is returned.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        opened.add(page);
        return page.get();
    }

    /**
     * Opens MainActivity on the Mine tab through MainActivityTest's helper and adds its controller
     * to `opened`, so it is destroyed like any other page.
     */
    private MainActivity mainOnMine() {
        ActivityController<MainActivity> main = MainActivityTest.openOnMine();
        opened.add(main);
        return main.get();
    }

    /** Waits for the app to start a page, checks its type and opens it as Android would. */
    private <T extends Activity> T next(Class<T> type) throws InterruptedException {
        // The start can come from a network callback on another thread, so the test waits until
        // one is pending. `peek` leaves it in the queue, and `getNext` below removes it.
        TestBackend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page started", intent);
        // Compares class names, so a launch of the wrong page fails here instead of when the page
        // is opened.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Expects the host's Flutter page to be its first fragment. Any other first fragment fails the
     * cast.
     */
    private static FlutterFragment container(FragmentActivity host) {
        return (FlutterFragment) host.getSupportFragmentManager().getFragments().get(0);
    }

    /** A one-key round from the relogin page; the carrier's answer after the auth page's login button. */
    private void carrierConfirms(String token) {
        open(FlutterNewLoginActivity.class, new Intent(app, FlutterNewLoginActivity.class));
        // Runs the page's queued main-thread work so the listener is set before it is used.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the launches from opening the page, so `next` only sees what the carrier answer
        // makes the app start.
        shadowOf(app).clearNextStartedActivities();
        // Plays the carrier's reply by calling the listener with code 1000 and a JSON body holding
        // the token. The token is inserted as is, so it must not contain a quote.
        OneKeyLoginManager.getInstance().getOneKeyLoginListener().getOneKeyLoginStatus(1000, "{\"token\": \"" + token + "\"}");
    }

    /** The count of the last launcher badge broadcast. */
    private int badge() {
        // Stays -1 when no badge broadcast was sent. Later matching broadcasts overwrite earlier
        // ones, so the most recent count is returned.
        int count = -1;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) {
                count = sent.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }

    /** A request of the Flutter login page, which talks to the server itself. */
    private JSONObject dartPosts(String path, String... fields) throws Exception {
        // Fields come in name-value pairs: ("phone_num", "13630000011") gives one form field. An
        // odd count runs past the array at `fields[i + 1]`.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        // try-with-resources closes the response. The body must be JSON, or the JSONObject
        // constructor throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    @Test
    public void twoSimsGoStraightToTheManualPage() throws Exception {
        // No one-key page at all (a logged-out start with one SIM: SplashActivityTest); the relogin page closes at once.
        SubscriptionManager subscriptions = app.getSystemService(SubscriptionManager.class);
        // Two active subscriptions are the case that makes the relogin page skip one-key login.
        shadowOf(subscriptions).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo(),
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(2).buildSubscriptionInfo());
        shadowOf(app).clearNextStartedActivities();
        FlutterNewLoginActivity relogin = open(FlutterNewLoginActivity.class, new Intent(app, FlutterNewLoginActivity.class));
        // `setup` has just returned, so the page finished during its own startup.
        assertTrue(relogin.isFinishing());
        assertEquals(FlutterLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carrierTokenLogsInByIdentityAndCertification() throws Exception {
        // A token the server doesn't hold: the manual page and a toast.
        carrierConfirms("unknown");
        // `next` asserts that the manual page was started.
        next(FlutterLoginActivity.class);
        assertEquals("一键登录失败\n手机号一键登录失败，请手动输入", ShadowToast.getTextOfLatestToast());

        // A doctor (identity "8"): the main screen with its success dialog; the identity is kept.
        Map<String, Object> doctor = server.accounts.userOfToken(server.accounts.login("13630000001"));
        ((Map<String, Object>) doctor.get("addition_info")).put("identity", "8");
        // A valid one-key token for the doctor's phone, so this round reaches the user-info step.
        carrierConfirms(server.accounts.oneKeyToken("13630000001"));
        MainActivity main = next(MainActivity.class);
        assertEquals("8", BizSharedPreferencesUtils.getUserIdentity());
        // The stored token must belong to this same user on the server, which shows the app kept
        // the token from the one-key login.
        assertEquals(doctor, server.accounts.userOfToken(BizSharedPreferencesUtils.getToken()));
        // The success dialog is the most recent one Robolectric saw. Its text sits in the standard
        // message view.
        TextView dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.login_success), dialog.getText().toString());

        // No identity and not certified: the doctor guide, given the phone and the token.
        carrierConfirms(server.accounts.oneKeyToken("13630000002"));
        // A phone whose user has no identity set goes to the doctor guide and not to the main
        // screen.
        FlutterDoctorGuideActivity guide = next(FlutterDoctorGuideActivity.class);
        // The identity is stored as "0" for this user.
        assertEquals("0", BizSharedPreferencesUtils.getUserIdentity());
        FlutterFragment page = container(guide);
        // The guide hosts the Flutter route "doctorGuidePage", and its params carry the phone and
        // the stored token.
        assertEquals("doctorGuidePage", page.getUrl());
        assertEquals("13630000002", page.getParams().get("phone"));
        assertEquals(BizSharedPreferencesUtils.getToken(), page.getParams().get("accessToken"));
    }

    @Test
    public void carrierTokenWithoutNetworkFallsBackToTheManualPage() throws Exception {
        // Port 1 on loopback has no listener, so the one-key login request fails at connection.
        System.setProperty(HttpImpl.API_SETTING, "http://127.0.0.1:1/v1/");
        // `next` can throw, so the restart sits in finally.
        try {
            carrierConfirms("any");
            next(FlutterLoginActivity.class);
        } finally {
            // Runs even when the wait or assertion above fails, so the backend setup is redone
            // before the remaining checks and later tests.
            TestBackend.start();
        }
        // The toast here lacks the "一键登录失败" first line shown for an unknown token, so the
        // network-failure branch is told apart from the refused-token branch.
        assertEquals("手机号一键登录失败，请手动输入", ShadowToast.getTextOfLatestToast());
        // After falling back, the one-key listener has been cleared from the manager.
        assertEquals(null, OneKeyLoginManager.getInstance().getOneKeyLoginListener());
    }

    @Test
    public void userInfoRefusedAfterTheTokenFallsBackToTheManualPage() throws Exception {
        // The stand-in refuses user info only for an unknown token, whose 401 relogs in by itself.
        server.on("user/get-info", call -> {
            // Every user-info call fails with error 1004 while this handler is in place.
            throw new ApiError(1004, "用户不存在");
        });
        try {
            carrierConfirms(server.accounts.oneKeyToken("13630000041"));
            next(FlutterLoginActivity.class);
        } finally {
            // Puts back the regular user-info handler even when the test fails, so later tests get
            // user info.
            server.on("user/get-info", ApiCall::user);
        }
        assertEquals("手机号一键登录失败，请手动输入", ShadowToast.getTextOfLatestToast());
        assertEquals(null, OneKeyLoginManager.getInstance().getOneKeyLoginListener());
    }

    @Test
    public void flutterLoginPageLogsInThroughTheRouter() throws Exception {
        // An empty token, so the page starts out logged out.
        BizSharedPreferencesUtils.setToken("");
        // The manual page is opened with `isShowCloseBtn` false, the way the logout path opens it.
        FlutterLoginActivity manual = open(FlutterLoginActivity.class, new Intent(app, FlutterLoginActivity.class).putExtra("isShowCloseBtn", false));
        // As Dart: code, SMS login, then the native services with the token.
        assertEquals(0, dartPosts("account/send-verificode", "phone_num", "13630000011").getInt("error_code"));
        // Logs in with the code the server issued and client_id "2", as the Dart page does.
        JSONObject login = dartPosts("account/sms-login", "phone_num", "13630000011", "code", server.accounts.lastCode("13630000011"), "client_id", "2");
        // The access token from the response's `data`, which the router call passes on to the
        // native side.
        String token = login.getJSONObject("data").getString("access_token");
        // The arguments the Dart page sends with the "flutter_openNativeLocalServices" route: the
        // token, where the call comes from and the tab to select.
        Map<String, Object> page = new HashMap<>();
        page.put("page", "flutter_openNativeLocalServices");
        page.put("access_token", token);
        page.put("fromWhere", "1");
        page.put("selectIndex", 2);
        // Asks the FlutterBoost platform to open a "native" container with these arguments, as
        // Dart's router would.
        FlutterBoost.instance().platform().openContainer(manual, "native", page, 0, null);
        // The navigation is posted to the main looper, so the test idles it before checking the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(token, BizSharedPreferencesUtils.getToken());
        assertTrue(manual.isFinishing());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // `selectIndex` 2 is passed on to MainActivity unchanged.
        assertEquals(2, main.getIntExtra("selectIndex", 0));
        // MainActivity is told to show its login success dialog.
        assertEquals(1, main.getIntExtra("isShowSuccessDialog", 0));

        // The other login method on the channel stores the given access token directly.
        FlutterChannelTest.call("flutter_login_success2", "accessToken", "token2");
        assertEquals("token2", BizSharedPreferencesUtils.getToken());
    }

    @Test
    public void logoutFromDartEndsOnTheManualPage() throws Exception {
        // Logs the test user in through the test helper before the main screen opens.
        TestLogin.as("13630000021");
        MainActivity main = mainOnMine();
        // Waits for the IM login so the logout below has a logged-in IM session to end.
        TestBackend.await(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
        // The Mine tab's answer comes before the logout: a late one would reach the next test's looper
        TextView name = main.findViewById(R.id.tv_name);
        TestBackend.await(() -> "用户0021".contentEquals(name.getText()));
        // The Dart logout request over the Flutter channel.
        FlutterChannelTest.call("flutter_finishMainPage");
        // Logout clears the token and the IM signature, logs out of IM, finishes MainActivity and
        // sets the launcher badge to 0.
        assertEquals("", BizSharedPreferencesUtils.getToken());
        assertEquals("", BizSharedPreferencesUtils.getImSign());
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().getLoginStatus());
        assertTrue(main.isFinishing());
        assertEquals(0, badge());
        // The relogin page: one-key login, whose auth page can't open here, then the manual page.
        FlutterNewLoginActivity relogin = next(FlutterNewLoginActivity.class);
        FlutterLoginActivity manual = next(FlutterLoginActivity.class);
        assertTrue(relogin.isFinishing());
        // The manual page hosts the Flutter route "newLoginPage" with no close button.
        assertEquals("newLoginPage", container(manual).getUrl());
        assertEquals(false, container(manual).getParams().get("isShowCloseBtn"));
    }

    @Test
    public void staleTokenLogsOutAndOpensLogin() throws Exception {
        TestLogin.as("13630000031");
        // A token the server doesn't know, so MainActivity's first authenticated request gets a
        // 401.
        BizSharedPreferencesUtils.setToken("stale");
        // Clears earlier launches so `next` sees the login page the 401 starts.
        shadowOf(app).clearNextStartedActivities();
        MainActivity main = mainOnMine();
        // The 401 handling clears the token, resets the badge, finishes MainActivity and starts
        // the manual login page.
        FlutterLoginActivity manual = next(FlutterLoginActivity.class);
        assertEquals("", BizSharedPreferencesUtils.getToken());
        assertEquals(0, badge());
        assertTrue(main.isFinishing());
        // The manual page is the one left open.
        assertFalse(manual.isFinishing());
    }
}

/*
 * Drives the SMS and WeChat login flows, phone binding and the agreement links in Robolectric
 * against a backend started fresh for each test. It checks toasts, dialogs, started intents and
 * which user the backend maps the saved token to. Each test opens GetCodeActivity through
 * openGetCode, then follows every started intent with next, so the chain of screens runs as it
 * does in the app. Steps that depend on a backend answer poll a condition with TestBackend.await
 * before asserting. tearDown destroys the controller kept in getCode, so every test must call
 * openGetCode.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.BackendServer;
import backend.TestBackend;

import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.view.dialog.BindPhoneNumDialog;
import com.midelin.healthmanager.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The SMS and WeChat login screens, phone binding and the agreement page (GetCodeActivity and what it opens). */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * Application context used to initialise the SharedPreferencesUtils singleton before any
     * screen reads it.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private BackendServer server;
    private ActivityController<GetCodeActivity> getCode;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so the accounts, issued codes and tokens of one test never reach
        // another.
        server = TestBackend.start();
        SharedPreferencesUtils.getInstance().init(app);
    }

    @After
    public void tearDown() {
        // GetCodeActivity stays registered with EventBus until it is destroyed.
        getCode.destroy();
    }

    private GetCodeActivity openGetCode() {
        // setup() runs the activity through create, start and resume; the controller is kept so
        // tearDown can destroy it.
        getCode = Robolectric.buildActivity(GetCodeActivity.class).setup();
        return getCode.get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so a second call returns the
        // intent started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the intent itself hands the new screen its extras, such as the mode that
        // decides RegisterActivity's button text.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
    }

    /** GetCodeActivity's button, past NoDoubleClickUtils' one second (of the real clock). */
    private static void askCode(GetCodeActivity page) throws InterruptedException {
        // Idling the looper would not move the real clock, so each press costs one second of wall
        // time.
        Thread.sleep(1000);
        click(page, R.id.btn_getcode);
    }

    private static void awaitToast(String text) throws InterruptedException {
        // The check is repeated after waiting so that a timeout fails with the latest toast text
        // rather than a bare timeout.
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Enters the SMS code the stand-in sent to phone, after a wrong one, and commits. */
    private void commitCode(RegisterActivity register, String phone) throws InterruptedException {
        EditText code = register.findViewById(R.id.et_code);
        // A wrong code first shows that a rejected commit leaves RegisterActivity open for another
        // try.
        code.setText("0");
        click(register, R.id.btn_commit);
        awaitToast("验证码错误");
        // lastCode returns the most recent code the server issued for this phone, so it already
        // reflects the resend clicked earlier.
        code.setText(server.accounts.lastCode(phone));
        click(register, R.id.btn_commit);
        // Finishing marks a successful commit; callers then read the activity it started.
        TestBackend.await(register::isFinishing);
    }

    @Test
    public void smsCodeRegistersANewNumberAndLogsInAKnownOne() throws Exception {
        // With an empty value GetCodeActivity opens the agreement dialog, and its OK button stores
        // "1"; the other tests store "1" first so no dialog appears.
        SharedPreferencesUtils.getInstance().putString("user_argeement", "");
        GetCodeActivity page = openGetCode();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("1", SharedPreferencesUtils.getInstance().getString("user_argeement"));
        EditText phone = page.findViewById(R.id.et_phonenum);

        // The empty-phone toast is asserted at once, while the toast for "123" is awaited.
        askCode(page);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        phone.setText("123");
        askCode(page);
        awaitToast("请输入正确的手机号");

        phone.setText("13620000001");
        askCode(page);
        // peekNextStartedActivity leaves the intent queued, so next can still take it.
        TestBackend.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        RegisterActivity register = next(page, RegisterActivity.class);
        assertEquals("注册", ((TextView) register.findViewById(R.id.btn_commit)).getText().toString());
        TextView resend = register.findViewById(R.id.tv_timecount);
        // Resend stays disabled while the countdown runs; idling the main looper for 60 seconds
        // runs the countdown to its end.
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", resend.getText().toString());
        resend.performClick();
        TestBackend.await(() -> !resend.isEnabled());
        assertTrue(resend.getText().toString().endsWith("秒"));

        commitCode(register, "13620000001");
        Intent questionnaire = shadowOf(register).getNextStartedActivity();
        assertEquals(QuestionnaireActivity.class.getName(), questionnaire.getComponent().getClassName());
        // Flag 1 is what a fresh registration passes on to QuestionnaireActivity.
        assertEquals(1, questionnaire.getIntExtra("flag", 0));
        assertEquals("13620000001", server.accounts.userOfToken(BizSharedPreferencesUtils.getToken()).get("phone_num"));

        // The same number again: login mode, then the main screen.
        BizSharedPreferencesUtils.setToken("");
        // The phone field still holds the number registered above, so this request takes the
        // known-number path.
        askCode(page);
        TestBackend.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        register = next(page, RegisterActivity.class);
        assertEquals("登录", ((TextView) register.findViewById(R.id.btn_commit)).getText().toString());
        commitCode(register, "13620000001");
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13620000001", server.accounts.userOfToken(BizSharedPreferencesUtils.getToken()).get("phone_num"));
    }

    /** WeChat's answer as the SDK hands it to WXEntryActivity. */
    private static void weChatAnswers(String code) {
        // WXEntryActivity is already finishing after setup, yet onResp is still called on the same
        // instance.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertTrue(entry.isFinishing());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        entry.onResp(resp);
    }

    @Test
    public void weChatLoginBindsAPhoneOnceAndLogsInAfterwards() throws Exception {
        SharedPreferencesUtils.getInstance().putString("user_argeement", "1");
        GetCodeActivity page = openGetCode();
        // The click only shows a toast and starts nothing, so WeChat's answer is then injected
        // through weChatAnswers.
        click(page, R.id.rl_wx_login);
        assertEquals("未安装微信，请先安装", ShadowToast.getTextOfLatestToast());

        weChatAnswers("wechat-code-1");
        TestBackend.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        BindPhoneNumActivity bind = next(page, BindPhoneNumActivity.class);
        // With an empty field the request stops at a toast before reaching the backend.
        click(bind, R.id.btn_getcode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_phonenum)).setText("13620000011");
        click(bind, R.id.btn_getcode);
        TestBackend.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        RegisterActivity register = next(bind, RegisterActivity.class);
        // The third button text marks the binding mode, unlike the register and login texts in the
        // SMS test.
        assertEquals("完成", ((TextView) register.findViewById(R.id.btn_commit)).getText().toString());
        commitCode(register, "13620000011");
        assertEquals(QuestionnaireActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13620000011", server.accounts.userOfToken(BizSharedPreferencesUtils.getToken()).get("phone_num"));

        // The same WeChat account again: logged in at once, its token where the app reads it.
        BizSharedPreferencesUtils.setToken("");
        weChatAnswers("wechat-code-1");
        // A WeChat code already bound to a phone skips binding: the page finishes and the main
        // screen starts.
        TestBackend.await(page::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The token is read straight from the "token1" key, where the test expects the app to read
        // it.
        assertEquals("13620000011", server.accounts.userOfToken(SharedPreferencesUtils.getInstance().getString("token1")).get("phone_num"));

        // Another WeChat account: a number registered but unbound asks first, a bound one is refused.
        weChatAnswers("wechat-code-2");
        // Registers this number on the server without tying it to any WeChat account, before the
        // binding screen appears.
        server.accounts.login("13620000012");
        TestBackend.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        BindPhoneNumActivity other = next(page, BindPhoneNumActivity.class);
        EditText phone = other.findViewById(R.id.et_phonenum);
        phone.setText("13620000012");
        click(other, R.id.btn_getcode);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof BindPhoneNumDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_ok).performClick();
        TestBackend.await(() -> shadowOf(other).peekNextStartedActivity() != null);
        // Confirming the dialog starts the next screen with isRegister "3".
        assertEquals("3", shadowOf(other).getNextStartedActivity().getStringExtra("isRegister"));
        assertFalse(ask.isShowing());

        phone.setText("13620000011");
        click(other, R.id.btn_getcode);
        // The wait needs a dialog other than ask that also has a tv_ok button, so the earlier
        // dialog cannot satisfy it.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        Dialog bound = ShadowDialog.getLatestDialog();
        assertTrue(bound.isShowing());
        bound.findViewById(R.id.tv_ok).performClick();
        assertFalse(bound.isShowing());
        // Closing this dialog starts nothing, so binding a phone already bound to another WeChat
        // account goes no further.
        assertEquals(null, shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void agreementPagesShowTheirTitleAndPage() throws Exception {
        SharedPreferencesUtils.getInstance().putString("user_argeement", "1");
        GetCodeActivity page = openGetCode();
        // Each row pairs a title with its URL constant, in the same order as the link ids below.
        String[][] expected = {{"用户协议", Constant.AGREEMENT_SERVICE}, {"隐私政策", Constant.USER_AGREENMENT}};
        int[] links = {R.id.tv_agreement, R.id.tv_policy};
        for (int i = 0; i < 2; i++) {
            page.findViewById(links[i]).performClick();
            UserAgreementActivity agreement = next(page, UserAgreementActivity.class);
            assertEquals(expected[i][0], agreement.tvTitle.getText().toString());
            String url = shadowOf(agreement.webview).getLastLoadedUrl();
            assertEquals(expected[i][1], url);
            // The page is fetched from the test server through QuestionnaireActivityTest's helper,
            // and its HTML title must match the screen title.
            assertTrue(QuestionnaireActivityTest.page(server, url).contains("<title>" + expected[i][0]));
            // Back finishes the agreement screen, so the next pass reads a fresh intent from
            // GetCodeActivity.
            agreement.llBack.performClick();
            assertTrue(agreement.isFinishing());
        }
    }
}

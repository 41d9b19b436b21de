/*
 * Opens the questionnaire web page in its two modes and plays the page's script by calling the
 * JavaScript bridge directly. The served HTML is fetched from the local backend to confirm that
 * the page really calls the bridge methods being tested. Flags 1 and 2 differ in the URL loaded,
 * the back icon, and whether jumpToMain starts MainActivity or only finishes.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;
import backend.TestBackend;

import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireActivityTest {

    /**
     * The flag extra chooses the page: 1 is the welcome page and 2 is the personal page.
     */
    private static QuestionnaireActivity open(int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionnaireActivity.class).putExtra("flag", flag);
        return Robolectric.buildActivity(QuestionnaireActivity.class, intent).setup().get();
    }

    /** The page the stand-in serves for url, whose origin is Constant.H5_URL. */
    static String page(BackendServer server, String url) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/" + url.substring(Constant.H5_URL.length())).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void pageBridgeHandsTheTokenAndLeaves() throws Exception {
        BackendServer server = TestBackend.start();
        // Logs in so that a token is stored for the bridge to hand over.
        TestLogin.as("13900000034");

        // After the first login (RegisterActivity, flag 1): the welcome page, no back icon, on to MainActivity.
        QuestionnaireActivity welcome = open(1);
        // The shadow records the last loaded URL and the registered JavaScript interfaces.
        ShadowWebView web = shadowOf(welcome.webview);
        assertEquals(Constant.QUESTIONNAIRE_WELCOME, web.getLastLoadedUrl());
        assertTrue(page(server, web.getLastLoadedUrl()).contains("appNative.jumpToMain()"));
        assertEquals(View.GONE, welcome.imgBack.getVisibility());
        // The page's script calls the bridge as window.appNative.
        QuestionnaireActivity.JavaScriptInterface bridge = (QuestionnaireActivity.JavaScriptInterface) web.getJavascriptInterface("appNative");
        bridge.getToken();
        // The bridge's work lands on the main looper, so the looper is idled before checking what
        // the web view loaded.
        shadowOf(Looper.getMainLooper()).idle();
        // The token goes back to the page by loading a javascript: URL that calls getToken with a
        // JSON object.
        assertEquals("javascript:getToken({\"token\":\"" + BizSharedPreferencesUtils.getToken() + "\"})", web.getLastLoadedUrl());
        bridge.jumpToMain();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // From the Mine tab (flag 2): the personal page, back icon shown, jumpToMain just closes it.
        QuestionnaireActivity personal = open(2);
        web = shadowOf(personal.webview);
        assertEquals(Constant.QUESTIONNAIRE_PERSONAL, web.getLastLoadedUrl());
        assertTrue(page(server, web.getLastLoadedUrl()).contains("appNative.getToken()"));
        assertEquals(View.VISIBLE, personal.imgBack.getVisibility());
        ((QuestionnaireActivity.JavaScriptInterface) web.getJavascriptInterface("appNative")).jumpToMain();
        shadowOf(Looper.getMainLooper()).idle();
        // Null means nothing was started: the personal page only closes.
        assertNull(shadowOf(personal).getNextStartedActivity());
        assertTrue(personal.isFinishing());
    }
}

/*
 * Exercises the native handler of the "flutter_native_channel" method channel by invoking it
 * through FlutterBoost's Dart executor, as Dart code would. call packs alternating key and value
 * arguments into a map, idles the main looper so the handler runs, and returns what came back. The
 * tests check the getters against data stored by login and the splash screen, check tab bar
 * toggling on MainActivity, and check the upload-failure fields kept in SharedPreferencesUtils.
 */
package com.midelin.healthmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import backend.TestBackend;

import com.idlefish.flutterboost.FlutterBoost;
import com.midelin.healthmanager.activity.SplashActivity;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Dart side calls "flutter_native_channel", which MyApplication answers. */
@RunWith(RobolectricTestRunner.class)
public class FlutterChannelTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /** Calls flutter_native_channel as Dart does (keys and values in turn); what the native side answered: a value, or "notImplemented". */
    public static Object call(String method, Object... args) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < args.length; i += 2) {
            arguments.put((String) args[i], args[i + 1]);
        }
        // An array so the anonymous Result can write into it; it stays null if the handler has not
        // answered by the time the looper is idle.
        Object[] answer = {null};
        FlutterBoost.instance().engineProvider().getDartExecutor().invokeMethod("flutter_native_channel",
                new MethodCall(method, arguments), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void notImplemented() {
                        // Turns notImplemented into a string so callers can compare it with
                        // assertEquals like any other answer.
                        answer[0] = "notImplemented";
                    }
                });
        // Runs the handler's main-thread work so the answer is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    @Test
    public void gettersAnswerWhatStartAndLoginStored() throws Exception {
        // The returned map's user_id is what flutter_getUserId must answer.
        Map<String, Object> user = TestLogin.as("13900001903");
        // Starting the splash screen fetches the medicine and invite settings that the getters
        // below read.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits until all three stored lists are non-empty, since they arrive from the backend on
        // OkHttp's thread.
        TestBackend.await(() -> !BizSharedPreferencesUtils.getMedicindeFrequencyList().isEmpty()
                && !BizSharedPreferencesUtils.getMedicindeList().isEmpty() && !BizSharedPreferencesUtils.getInviteValidityPeriod().isEmpty());

        assertEquals(BizSharedPreferencesUtils.getToken(), call("flutter_getNativeToken"));
        assertEquals(user.get("user_id"), call("flutter_getUserId"));
        assertEquals("400-000-0000", call("flutter_getOnlinePhone"));
        assertEquals("1,2", call("flutter_sendCateids"));
        assertEquals("7", call("flutter_getInquiryValidDays"));
        assertEquals("糖化血红蛋白,空腹血糖", call("flutter_getMedicalDefault"));
        assertTrue(((String) call("flutter_getMedicineKindList")).contains("口服"));
        // Sets the secure ANDROID_ID so the device-id getter has a known value to return.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", call("flutter_getAndroidDeviceId"));
        // An unknown method name gets notImplemented rather than a value.
        assertEquals("notImplemented", call("flutter_noSuchMethod"));
    }

    @Test
    public void hiddenTabBarHidesTheMainTabs() throws Exception {
        TestLogin.as("13900001904");
        // MainActivity must be running because the channel acts on its tab_layout.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        // hidden true makes the tab bar GONE; flutter_sendAgainDoctorInfoEdit, with no arguments,
        // makes it VISIBLE again.
        call("flutter_hiddenTabBar", "hidden", true);
        assertEquals(View.GONE, main.get().findViewById(R.id.tab_layout).getVisibility());
        call("flutter_sendAgainDoctorInfoEdit");
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tab_layout).getVisibility());
        main.destroy();
    }

    @Test
    public void uploadFailStateIsKeptThenCleared() {
        Robolectric.buildActivity(Activity.class).setup();
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();

        // The boolean true is stored as "1", and each video field is copied under its own key.
        call("flutter_videoUploadFail", "uploadState", true, "video_sign", "s1", "video_path", "/v.mp4",
                "video_title", "t", "video_content", "c", "video_cover_path", "/c.png");
        assertEquals("1", sp.getString("uploadState"));
        assertEquals("/v.mp4", sp.getString("video_path"));
        assertEquals("/c.png", sp.getString("video_cover_path"));

        // uploadState false stores "0" and empties the video fields, even though this call passes
        // none of them.
        call("flutter_videoUploadFail", "uploadState", false);
        assertEquals("0", sp.getString("uploadState"));
        assertEquals("", sp.getString("video_sign"));
        assertEquals("", sp.getString("video_path"));
    }
}

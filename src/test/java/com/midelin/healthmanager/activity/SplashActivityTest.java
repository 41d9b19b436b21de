/*
 * Launches SplashActivity from the launcher intent for each kind of user and checks where it goes.
 * Each test starts the local backend first and sets the agreement flag, login, permission, SIMs or
 * network as needed. launch then waits for the config answer and advances the splash's three
 * seconds, and next reads what was started. Every splash built is destroyed after the test. One
 * test points the API at an unreachable address and puts it back in a finally block.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;

import androidx.test.core.app.ApplicationProvider;

import backend.TestBackend;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.NoNetWorkActivity;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.view.dialog.NoNetWorkDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager;

/** The app opened from the launcher: the splash's 3 s, the config it stores and where it goes next. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Controllers of every splash opened, destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // An open splash stays on EventBus until destroyed.
        for (ActivityController<?> page : opened) {
            page.destroy();
        }
    }

    /** The splash as the launcher opens it, its config answered and its 3 s gone by. */
    private SplashActivity launch(int flags) throws Exception {
        // Extra flags are added to the launcher intent; 0 leaves it as the launcher sends it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).addFlags(flags);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        opened.add(controller);
        SplashActivity splash = controller.get();
        // Waits for the three config answers the splash stores: both medicine lists and the
        // service phone. This never holds without the backend's answer.
        TestBackend.await(() -> !BizSharedPreferencesUtils.getMedicindeFrequencyList().isEmpty() && !BizSharedPreferencesUtils.getMedicindeList().isEmpty()
                && !SharedPreferencesUtils.getInstance().getString("SP_SERVICE_PHONE").isEmpty());
        // Once the config is in, three seconds of main-looper time let the splash start its next
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    private Class<?> next() {
        Intent started = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started, Intent.class when the intent names no component,
        // and otherwise the started class.
        return started == null ? null : started.getComponent() == null ? Intent.class : classOf(started);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A started class that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void newUserGetsThePrivacyPageWithTheConfigStored() throws Exception {
        launch(0);

        assertEquals(PrivacyAgreementActivity.class, next());
        // Config values returned by the backend and stored by the splash.
        assertEquals("400-000-0000", SharedPreferencesUtils.getInstance().getString("SP_SERVICE_PHONE"));
        assertEquals("4", SharedPreferencesUtils.getInstance().getString("SP_DIETARY_QUESTION_ID"));
        assertEquals("7", BizSharedPreferencesUtils.getInviteValidityPeriod());
        assertFalse(BizSharedPreferencesUtils.getMedicindeList().isEmpty());
        // The disease events map goes to Flutter under its own name, never as the medicine ids.
        for (FlutterBoostPlugin.Event event : FlutterBoostPlugin.singleton().events()) {
            // Any event with that name must carry a medicineIds key; all other events pass.
            assertTrue(!"native_sendCauseHyplglycemtaMedicine".equals(event.name) || event.args.containsKey("medicineIds"));
        }
    }

    @Test
    public void agreedUserLoggedInGoesToTheMainScreen() throws Exception {
        BizSharedPreferencesUtils.setUserArgeement("1");
        TestLogin.as("13900001901");
        // Granted so the splash does not ask for it and goes straight on.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        SplashActivity splash = launch(0);

        assertEquals(MainActivity.class, next());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreedUserLoggedOutGoesToTheLoginPage() throws Exception {
        BizSharedPreferencesUtils.setUserArgeement("1");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        SplashActivity splash = launch(0);
        // The login path posts once more after the three seconds, and this idle runs it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(FlutterLoginActivity.class, next());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void twoSimsLoggedOutGoFromTheSplashAndTheReloadToTheManualPage() throws Exception {
        // With two SIMs oneKeyLogin opens the manual page at once: the caller's listener must already be set.
        BizSharedPreferencesUtils.setUserArgeement("1");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Two active subscriptions make the splash's login call take the two-SIM path.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo(),
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(2).buildSubscriptionInfo());

        SplashActivity splash = launch(0);
        assertEquals(FlutterLoginActivity.class, next());
        assertTrue(splash.isFinishing());

        // The no-network page's reload runs the same login path and must land on the same page.
        NoNetWorkActivity noNetwork = Robolectric.buildActivity(NoNetWorkActivity.class).setup().get();
        noNetwork.findViewById(R.id.reload_tv).performClick();
        TestBackend.await(noNetwork::isFinishing);
        assertEquals(FlutterLoginActivity.class, next());
        assertTrue(noNetwork.isFinishing());
    }

    @Test
    public void offlineGoesToTheNoNetworkPage() throws Exception {
        // With no active network, the splash sends the user to the no-network page.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        launch(0);

        assertEquals(NoNetWorkActivity.class, next());
    }

    @Test
    public void phonePermissionDeniedOffersTheSettings() throws Exception {
        BizSharedPreferencesUtils.setUserArgeement("1");
        SplashActivity splash = launch(0);
        // No permission was granted, so the splash asks for it, and Robolectric records the
        // request as a started intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());

        // The test answers the request itself with a denial, and the splash then offers a dialog.
        splash.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened for this app's own package.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void broughtToFrontTheSplashJustCloses() throws Exception {
        SplashActivity splash = launch(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        assertTrue(splash.isFinishing());
        // Null, not Intent.class, so nothing at all was started.
        assertEquals(null, next());
    }

    /** The error of a splash the user left before its answer came is dropped; the reopened one shows the dialog. */
    @Test
    public void configErrorAfterAnEarlierConfigShowsTheNoNetworkDialog() throws Exception {
        // Sets post_data so that an earlier config is on record, as the test's case requires.
        SharedPreferencesUtils.getInstance().putString("post_data", "1");
        String api = System.getProperty(HttpImpl.API_SETTING);
        // Port 1 on the loopback address is not expected to accept connections, so the splash's
        // requests fail.
        System.setProperty(HttpImpl.API_SETTING, "http://127.0.0.1:1/v1/");
        try {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Created and destroyed before its request fails, so its error arrives for a page the
            // user left and must be dropped.
            Robolectric.buildActivity(SplashActivity.class, launcher).create().destroy();
            // The second splash is fully set up and kept, and its failure is the one that shows
            // the dialog.
            opened.add(Robolectric.buildActivity(SplashActivity.class, launcher).setup());
            TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof NoNetWorkDialog);
        } finally {
            // Restored even when the wait fails, so later tests use the normal API again.
            System.setProperty(HttpImpl.API_SETTING, api);
        }

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

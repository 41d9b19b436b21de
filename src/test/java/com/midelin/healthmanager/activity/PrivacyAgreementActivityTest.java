/*
 * Drives the privacy agreement page under Robolectric against a local test backend. The first test
 * reaches the page the way a fresh install does, through the launcher's splash. It then clicks
 * agree and checks the stored agreement, the SDK setup and the splash's next start, and backend
 * log entries prove that the one-key login calls went out. The other two tests build the page
 * directly. One toggles connectivity to swap the network layout for the agreement layout; the
 * other clicks both links and reads the flag extra that each started intent carries.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import backend.BackendServer;
import backend.TestBackend;

import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.umeng.commonsdk.UMConfigure;

import java.time.Duration;
import java.util.function.ToLongFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The privacy page: agreeing sets up the SDKs and lets the splash go on; its links open the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementActivityTest {

    /**
     * The Robolectric application, whose shadow records granted permissions and every started
     * activity.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void agreeSetsUpTheSdksAndTheSplashGoesOn() throws Exception {
        BackendServer backend = TestBackend.start();
        // Granted before the splash starts so that it does not stop to ask for the phone-state
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Advances main-looper time past the splash's wait so it starts its next page, which for a
        // user who has not agreed yet is this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyAgreementActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyAgreementActivity page = Robolectric.buildActivity(PrivacyAgreementActivity.class, privacy).setup().get();
        // Counts the backend log entries whose act_type equals the given name. It rereads the live
        // list on each call, so the same function can be compared before and after the click.
        ToLongFunction<String> logs = act -> backend.app.logs.stream().filter(log -> act.equals(log.get("act_type"))).count();
        // Baselines are taken before the click so that entries the splash already logged cannot
        // satisfy the wait below.
        long inits = logs.applyAsLong("initOneKeyLogin");
        long evoked = logs.applyAsLong("evokeOneKeyLogin");
        // Lowered to 0 first, so the later check for 6 passes only if agreeing sets the level
        // itself.
        TXCLog.level = 0;

        page.findViewById(R.id.agree_tv).performClick();
        // The agree path reports back asynchronously, so both counters must rise past their
        // baselines before the assertions run.
        TestBackend.await(() -> logs.applyAsLong("initOneKeyLogin") > inits && logs.applyAsLong("evokeOneKeyLogin") > evoked);

        assertEquals("1", BizSharedPreferencesUtils.getUserArgeement());
        assertTrue(page.isFinishing());
        assertTrue(UMConfigure.getInitStatus());
        assertEquals(Constant.BUGLY_ID, CrashReport.getAppId());
        assertEquals(Constant.SDK_ID, TUIKit.getConfigs().getGeneralConfig().getSDKAppId());
        assertEquals(6, TXCLog.level);
        assertTrue(logs.applyAsLong("initOneKeyLogin") > inits); // Shanyan's init answered
        // the splash went on to the login of a logged-out user
        assertEquals(FlutterLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        splash.destroy(); // off EventBus
    }

    @Test
    public void offlineShowsTheNetworkLayoutUntilAReloadFindsTheNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so it can be restored before the reload. Setting null makes the page see no active
        // network when it is created.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PrivacyAgreementActivity page = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.distinct_network_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.privacy_rl).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        page.findViewById(R.id.reload_tv).performClick();
        // One second of main-looper time lets whatever the reload posts run before the layouts are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.GONE, page.findViewById(R.id.distinct_network_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.privacy_rl).getVisibility());
    }

    @Test
    public void linksOpenTheAgreementAndThePolicy() {
        PrivacyAgreementActivity page = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();

        page.findViewById(R.id.tv_agreement).performClick();
        Intent agreement = shadowOf(app).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        page.findViewById(R.id.tv_policy).performClick();
        Intent policy = shadowOf(app).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle(); // and the next test's first click too

        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // The default of 0 makes a missing extra fail as well. The agreement link sends 1 and the
        // policy link sends 2.
        assertEquals(1, agreement.getIntExtra("flag", 0));
        assertEquals(2, policy.getIntExtra("flag", 0));
    }
}

/*
 * Covers the about page opened through the Flutter router and the upgrade check run when a login
 * page opens, with a 1.2.0 release published by the test backend. setUp resets
 * UpgradeVersionUtils' fields and FileProvider's root cache through reflection, so each test
 * starts as a new process would, and it binds UpgradeService to a service that Robolectric sets
 * up. Every page a test opens is recorded in opened, so tearDown can unregister it from
 * NetworkListener and destroy it. logos filters the Flutter events sent after a given index down
 * to the down_load_type codes of upgrade_logo events. network switches the shadowed active network
 * and broadcasts the change.
 */
package com.midelin.healthmanager.utils.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import backend.TestBackend;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.FlutterChannelTest;
import com.midelin.healthmanager.activity.FlutterLoginActivity;
import com.midelin.healthmanager.activity.SplashActivity;
import com.midelin.healthmanager.activity.flutteractivity.FlutterAboutActivity;
import com.midelin.healthmanager.fragment.flutterfragment.AboutFlutterFragment;
import com.solvefen.upgrade.R;
import com.solvefen.upgrade.UpgradeDialog;
import com.solvefen.upgrade.listener.NetworkListener;
import com.solvefen.upgrade.service.UpgradeService;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The about page as the router opens it and Dart drives it, and the check as a login page opens. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeVersionUtilsTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Holds each controller started through next, openAboutPage or the login test, for tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestBackend.start().upgrades.release("1.2.0", "新版本", "1");
        // Storage permission is granted before anything asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A bind to UpgradeService is answered with the binder of a service that Robolectric has
        // created.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpgradeService.class),
                Robolectric.setupService(UpgradeService.class).onBind(null));
        // A fresh app process: no dialog shown yet, no upgrade manager, no download client.
        UpgradeVersionUtils.getInstance().isShow = false;
        UpgradeVersionUtils.getInstance().clearUpgradeToolClient();
        UpgradeVersionUtils.getInstance().upgrade.setLatest_version(null);
        // manager is private, so it is cleared through reflection.
        Field manager = UpgradeVersionUtils.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(UpgradeVersionUtils.getInstance(), null);
        UpgradeVersionUtils.getInstance().fromPage = 0;
        // Clears dialogs from earlier tests, so getLatestDialog only sees this test's dialogs.
        ShadowDialog.reset();
        forgetFileProviderRoots();
    }

    /** FileProvider keeps the roots it found first for the process; each test has other folders. */
    private static void forgetFileProviderRoots() throws Exception {
        // sCache is a static field, read with a null target. Clearing the map makes FileProvider
        // read its roots again for this test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        forgetFileProviderRoots();
        for (ActivityController<?> page : opened) {
            // Each page is unregistered before it is destroyed, so a later network broadcast does
            // not reach a destroyed page.
            NetworkListener.getInstance().unRegisterObserver(page.get());
            page.destroy();
        }
    }

    /** Opens the page the app started last, as Android would. */
    private <T extends android.app.Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails at once if the started page is of another class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        opened.add(page);
        return page.get();
    }

    /** Dart's about page opens the native one through the router, which answers with its Flutter page. */
    private AboutFlutterFragment openAboutPage() throws Exception {
        Map<String, Object> page = new HashMap<>();
        page.put("page", "flutter_openAboutPage");
        // The Flutter container Dart's page lives in.
        ActivityController<AppCompatActivity> container = Robolectric.buildActivity(AppCompatActivity.class).setup();
        opened.add(container);
        // Opening the native container with the flutter_openAboutPage key makes the router start
        // FlutterAboutActivity, which next then builds.
        FlutterBoost.instance().platform().openContainer(container.get(), "native", page, 0, null);
        FlutterAboutActivity about = next(FlutterAboutActivity.class);
        // The fragment arrives after setup, so the wait holds until the manager lists one.
        TestBackend.await(() -> !about.getSupportFragmentManager().getFragments().isEmpty());
        return (AboutFlutterFragment) about.getSupportFragmentManager().getFragments().get(0);
    }

    /** The down_load_type codes of the upgrade_logo events sent from index from on. */
    private static List<Object> logos(int from) {
        List<FlutterBoostPlugin.Event> events = FlutterBoostPlugin.singleton().events();
        List<Object> types = new ArrayList<>();
        // from is an event count taken before an action. subList skips the events of earlier
        // steps, and events with other names are dropped.
        for (FlutterBoostPlugin.Event event : events.subList(from, events.size())) {
            if ("upgrade_logo".equals(event.name)) {
                types.add(event.args.get("down_load_type"));
            }
        }
        return types;
    }

    private File apk() {
        return UpgradeVersionUtils.getInstance().getApkFileByUpdateEntity(app);
    }

    private static byte[] served(String url) throws Exception {
        // Reads the whole body served at url, for comparing sizes and bytes with what the app
        // downloaded.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private void network(boolean on) {
        // true installs a connected Wi-Fi network and false clears the active network. The
        // broadcast and the idle then deliver the change to registered listeners at once.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutPageShowsTheReleaseAndDownloadsItForDart() throws Exception {
        AboutFlutterFragment page = openAboutPage();
        assertEquals("aboutPage", page.getUrl());
        assertEquals(true, page.getParams().get("isRequestUpgrade"));
        assertEquals("1.2.0", page.getParams().get("new_version"));
        String url = UpgradeVersionUtils.getInstance().upgrade.getPackage_url();
        // The size param is a string, so it is compared with the served byte count turned into a
        // string.
        assertEquals(String.valueOf(served(url).length), page.getParams().get("new_version_size"));

        // Dart asks for the dialog (no login page ran the check); its update button starts the page's download.
        FlutterChannelTest.call("flutter_showUpdateDialog");
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Events counted here mark where this download's events begin.
        int from = FlutterBoostPlugin.singleton().events().size();
        dialog.findViewById(R.id.tv_update_update).performClick();
        TestBackend.await(() -> logos(from).contains(24));
        List<Object> logos = logos(from);
        assertEquals(1, logos.get(0));
        assertEquals(2, logos.get(1));
        assertTrue(logos.indexOf(4) < logos.indexOf(24));
        // Once code 24 has arrived, the package on disk must equal the served bytes.
        assertArrayEquals(served(url), Files.readAllBytes(apk().toPath()));

        FlutterChannelTest.call("native_promptly_install");
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install intent is a view intent on the downloaded file, matched by the last segment
        // of its uri.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk().getName(), install.getData().getLastPathSegment());

        // Dart passes 4098 as a string under download_type. After it, the package file is gone.
        FlutterChannelTest.call("to_native_download_type", "download_type", "4098");
        assertFalse(apk().exists());
    }

    @Test
    public void networkBackWithinAMinuteResumesTheDownload() throws Exception {
        openAboutPage();
        File apk = apk();
        apk.getParentFile().mkdirs();
        // A 1000-byte partial file is placed where the package goes before the network drops.
        Files.write(apk.toPath(), new byte[1000]);
        int from = FlutterBoostPlugin.singleton().events().size();
        network(false);
        // The network stays off for twenty seconds of main-looper time, under a minute, before it
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        network(true);
        long size = served(UpgradeVersionUtils.getInstance().upgrade.getPackage_url()).length;
        // The file must grow to the full served size and code 4 must arrive. Code 25 must also be
        // among the events sent since from.
        TestBackend.await(() -> apk.length() == size && logos(from).contains(4));
        assertEquals(size, apk.length());
        assertTrue(logos(from).contains(25));
    }

    @Test
    public void aLoginPageOpeningShowsTheDialogUnlessTheSplashIsOnTop() throws Exception {
        ActivityManager tasks = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo splash = new ActivityManager.RunningTaskInfo();
        splash.topActivity = new ComponentName(app, SplashActivity.class);
        // A single running task with SplashActivity on top makes the first login page skip the
        // dialog. The wait on latest_version shows that the release was still fetched.
        shadowOf(tasks).setTasks(List.of(splash));
        opened.add(Robolectric.buildActivity(FlutterLoginActivity.class, new Intent(app, FlutterLoginActivity.class)).setup());
        TestBackend.await(() -> "1.2.0".equals(UpgradeVersionUtils.getInstance().upgrade.getLatest_version()));
        assertNull(ShadowDialog.getLatestDialog());

        // With no tasks listed, the second login page shows the dialog.
        shadowOf(tasks).setTasks(new ArrayList<>());
        opened.add(Robolectric.buildActivity(FlutterLoginActivity.class, new Intent(app, FlutterLoginActivity.class)).setup());
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_version)).getText().toString().contains("v1.2.0"));
    }
}

/*
 * Tests UpgradeManager.checkForUpdates and the UpgradeDialog it shows over a plain
 * AppCompatActivity, with releases that the test backend publishes and serves over HTTP. release
 * fetches the APP_UPDATA answer and copies its fields into an UpgradeModel.Data. options builds
 * single-threaded download options from that data. check resets dialogs, runs the check, idles the
 * main looper and returns the dialog shown, or null. Download steps are followed through the
 * upgrade_logo Flutter events sent after a recorded index: logoEvents keeps their argument maps,
 * and logos keeps their down_load_type codes. The tests cover the version check, the three-day
 * return of a closed dialog, download and install, chunked and missing packages, offline handling
 * and resuming a partial file.
 */
package com.solvefen.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import backend.TestBackend;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.model.AppUpgradeModel;
import com.solvefen.upgrade.model.bean.UpgradeModel;
import com.solvefen.upgrade.model.bean.UpgradeOptions;
import com.solvefen.upgrade.service.UpgradeService;
import com.solvefen.upgrade.utils.SpUtils;
import com.solvefen.upgrade.utils.UpdateUtils;
import com.solvefen.upgrade.utils.UpgradeUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The upgrade check and dialog as UpgradeVersionUtils runs them over a login page. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private Activity page;

    @Before
    public void openPage() throws Exception {
        // Each test starts with release 1.1.0 published. Later release calls change what the
        // backend answers.
        TestBackend.start().upgrades.release("1.1.0", "修复已知问题", "1");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The system binds UpgradeService when the client asks for it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpgradeService.class),
                Robolectric.setupService(UpgradeService.class).onBind(null));
        // The page is the activity the manager and dialog are built on. Its package name also
        // serves as the apk cache dir.
        page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** APP_UPDATA's answer as UpgradeVersionUtils.getUpgradeModel copies it. */
    private UpgradeModel.Data release() throws Exception {
        // A one-slot array lets the callback pass the answer to the lambda that the wait polls.
        AppUpgradeModel[] answer = new AppUpgradeModel[1];
        HttpImpl.get().url(Constant.APP_UPDATA).request(new OkHttpBaseRequest(new HashMap<String, Object>())).load(null)
                .build().enqueue(new OkRequestCallback<AppUpgradeModel>() {
                    @Override
                    public void onResponse(AppUpgradeModel data) {
                        answer[0] = data;
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
        TestBackend.await(() -> answer[0] != null);
        UpgradeModel.Data upgrade = new UpgradeModel.Data();
        upgrade.setLatest_version(answer[0].data.latest_version);
        upgrade.setApkCacheDir(page.getPackageName());
        upgrade.setPackage_intro(answer[0].data.package_intro);
        upgrade.setPackage_size(answer[0].data.package_size);
        upgrade.setPackage_url(answer[0].data.package_url);
        upgrade.setUpgrade_type(answer[0].data.upgrade_type);
        return upgrade;
    }

    /** UpgradeVersionUtils.getUpgradeOptions. */
    private UpgradeOptions options(Context context, UpgradeModel.Data upgrade) throws Exception {
        // The old version is the installed versionName. The tests show that 1.0.0 gets no dialog,
        // while 1.1.0, 1.1.1 and 1.2.0 do.
        return new UpgradeOptions.Builder()
                .setIcon(BitmapFactory.decodeResource(context.getResources(), com.midelin.healthmanager.R.mipmap.ic_launcher_round))
                .setTitle(context.getString(com.midelin.healthmanager.R.string.app_name))
                .setMultithreadingPools(1)
                .setDescription("下载更新")
                .setMultithreadingEnabled(false)
                .setUrl(upgrade.getPackage_url())
                .setOldVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName)
                .setStoragePath(UpgradeUtil.getFilePath(context, upgrade))
                .build();
    }

    /** checkForUpdates as UpgradeVersionUtils.showUpdateDialog calls it from a login page; the dialog shown, or null. */
    private UpgradeDialog check(UpgradeModel.Data upgrade) throws Exception {
        // By default the close button is shown and the splash flag is off.
        return check(upgrade, true, false);
    }

    private UpgradeDialog check(UpgradeModel.Data upgrade, boolean isShowCloseBtn, boolean isShowSplash) throws Exception {
        // Resetting first means a null result comes from this check, not from an older dialog.
        ShadowDialog.reset();
        new UpgradeManager(page).checkForUpdates(upgrade, options(page, upgrade), isShowCloseBtn, isShowSplash);
        // Idling runs what the check posted to the main looper before the latest dialog is read.
        shadowOf(page.getMainLooper()).idle();
        return (UpgradeDialog) ShadowDialog.getLatestDialog();
    }

    private static int view(UpgradeDialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    /** The arguments of each upgrade_logo event sent from index from on. */
    private static List<Map<Object, Object>> logoEvents(int from) {
        List<FlutterBoostPlugin.Event> events = FlutterBoostPlugin.singleton().events();
        List<Map<Object, Object>> logos = new ArrayList<>();
        for (FlutterBoostPlugin.Event event : events.subList(from, events.size())) {
            if ("upgrade_logo".equals(event.name)) {
                logos.add(event.args);
            }
        }
        return logos;
    }

    /** Their down_load_type codes. */
    private static List<Object> logos(int from) {
        List<Object> types = new ArrayList<>();
        for (Map<Object, Object> args : logoEvents(from)) {
            types.add(args.get("down_load_type"));
        }
        return types;
    }

    @Test
    public void showsAnotherVersionOnlyAndAForcedOneWithoutClose() throws Exception {
        TestBackend.start().upgrades.release("1.0.0", "", "1");
        // A 1.0.0 release shows no dialog.
        assertNull(check(release()));

        TestBackend.start().upgrades.release("1.1.0", "修复已知问题", "1");
        UpgradeDialog dialog = check(release());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_version)).getText().toString().contains("v1.1.0"));
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        assertEquals(View.VISIBLE, view(dialog, R.id.tv_update_close));

        // With 2 as the third release argument, the dialog hides its close button.
        TestBackend.start().upgrades.release("1.2.0", "", "2");
        assertEquals(View.GONE, view(check(release()), R.id.tv_update_close));
    }

    @Test
    public void aClosedDialogComesBackAfterThreeDaysOrForAnotherVersion() throws Exception {
        UpgradeModel.Data upgrade = release();
        // Closing the dialog records a time under update_version_time, so the same release checked
        // straight after shows nothing.
        check(upgrade).findViewById(R.id.tv_update_close).performClick();
        assertNull(check(upgrade));

        // Moving the stored time back by 3*24*3600*1000 = 259,200,000 ms makes three days appear
        // to have passed.
        SpUtils.getInstance().putLong("update_version_time", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        assertTrue(check(upgrade).isShowing());

        check(upgrade).findViewById(R.id.tv_update_close).performClick();
        // A different version shows even though the dialog was just closed.
        TestBackend.start().upgrades.release("1.1.1", "", "1");
        assertTrue(check(release()).isShowing());
    }

    @Test
    public void updateDownloadsTheServedPackageAndHandsItToTheInstaller() throws Exception {
        UpgradeModel.Data upgrade = release();
        UpgradeDialog dialog = check(upgrade);
        int from = FlutterBoostPlugin.singleton().events().size();
        dialog.findViewById(R.id.tv_update_update).performClick();
        // The update click starts the download, and the wait ends once code 4 has been sent.
        TestBackend.await(() -> logos(from).contains(4));

        File apk = UpdateUtils.getApkFileByUpdateEntity(page, upgrade);
        assertArrayEquals(served(upgrade.getPackage_url()), Files.readAllBytes(apk.toPath()));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.pb_updates_progress)).getProgress());
        List<Object> logos = logos(from);
        assertEquals(1, logos.get(0));
        assertEquals(2, logos.get(1));
        assertEquals(4, logos.get(logos.size() - 1));
        // Progress goes up from below 100 to 100: the client hands (total, downloaded).
        List<Integer> percents = new ArrayList<>();
        for (Map<Object, Object> args : logoEvents(from)) {
            // Progress events carry the percent as a string under down_load_type_content, while
            // the code itself is compared as a boxed Integer.
            if (Integer.valueOf(2).equals(args.get("down_load_type"))) {
                percents.add(Integer.valueOf((String) args.get("down_load_type_content")));
            }
        }
        // The first progress reading must be below 100 and the last must be exactly 100.
        assertTrue(percents.get(0) < 100);
        assertEquals(100, (int) percents.get(percents.size() - 1));
        // After the download, the same button offers to install.
        assertEquals(View.VISIBLE, view(dialog, R.id.tv_update_update));
        assertEquals(dialog.getContext().getString(R.string.upgrade_install), ((TextView) dialog.findViewById(R.id.tv_update_update)).getText().toString());

        // A second click on that button starts the installer.
        dialog.findViewById(R.id.tv_update_update).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The uri uses the app's FileProvider authority instead of a raw file path.
        assertEquals("com.midelin.healthmanager.fileprovider", install.getData().getAuthority());
        assertEquals(apk.getName(), install.getData().getLastPathSegment());

        // Next time the complete package is there: install at once.
        TextView button = check(upgrade).findViewById(R.id.tv_update_update);
        assertEquals(dialog.getContext().getString(R.string.upgrade_install), button.getText().toString());
    }

    @Test
    public void aPackageServedWithoutLengthDownloadsWholeAndOffersTheInstall() throws Exception {
        UpgradeModel.Data upgrade = release();
        byte[] served = served(upgrade.getPackage_url());
        // A server that streams the package chunked, with no Content-Length.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            // Closing the body stream ends the response once the bytes are written.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(served);
            }
        });
        chunked.start();
        try {
            upgrade.setPackage_url("http://127.0.0.1:" + chunked.getAddress().getPort() + "/app.apk");
            UpgradeDialog dialog = check(upgrade);
            int from = FlutterBoostPlugin.singleton().events().size();
            dialog.findViewById(R.id.tv_update_update).performClick();
            // The wait accepts code 4 or code 6, and the assertion then rules out 6.
            TestBackend.await(() -> logos(from).contains(4) || logos(from).contains(6));
            assertFalse(logos(from).contains(6));
            assertArrayEquals(served, Files.readAllBytes(UpdateUtils.getApkFileByUpdateEntity(page, upgrade).toPath()));
            assertEquals(dialog.getContext().getString(R.string.upgrade_install), ((TextView) dialog.findViewById(R.id.tv_update_update)).getText().toString());
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            chunked.stop(0);
        }
    }

    @Test
    public void aPackageTheServerNoLongerHasEndsInTheErrorState() throws Exception {
        UpgradeModel.Data upgrade = release();
        // The number after /files/ is replaced with 999: for example, /files/12/app.apk becomes
        // /files/999/app.apk.
        upgrade.setPackage_url(upgrade.getPackage_url().replaceFirst("/files/\\d+/", "/files/999/"));
        UpgradeDialog dialog = check(upgrade);
        int from = FlutterBoostPlugin.singleton().events().size();
        dialog.findViewById(R.id.tv_update_update).performClick();
        TestBackend.await(() -> logos(from).contains(6));
        assertFalse(logos(from).contains(4));
        // No package counts as downloaded afterwards.
        assertFalse(UpdateUtils.isApkDownloaded(page, upgrade));
    }

    @Test
    public void offlineTheUpdateFetchesNothing() throws Exception {
        UpgradeModel.Data upgrade = release();
        UpgradeDialog dialog = check(upgrade);
        // The active network is cleared after the dialog is shown, so the click finds no
        // connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int from = FlutterBoostPlugin.singleton().events().size();
        dialog.findViewById(R.id.tv_update_update).performClick();
        TestBackend.await(() -> false);
        assertEquals(app.getString(R.string.message_network_error), ShadowToast.getTextOfLatestToast());
        // The click only shows the network toast and sends no upgrade_logo event.
        assertTrue(logos(from).isEmpty());
        assertFalse(UpdateUtils.isApkDownloaded(page, upgrade));
    }

    @Test
    public void retryGoesOnFromThePartialFile() throws Exception {
        UpgradeModel.Data upgrade = release();
        UpgradeDialog dialog = check(upgrade);
        File apk = UpdateUtils.getApkFileByUpdateEntity(page, upgrade);
        // A 1000-byte head of zeros is written where the package goes before the retry.
        byte[] head = new byte[1000];
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), head);
        int from = FlutterBoostPlugin.singleton().events().size();
        dialog.findViewById(R.id.restBtn).performClick();
        TestBackend.await(() -> logos(from).contains(4));

        // Only the rest was asked for: the bytes already on disk stay as they were.
        byte[] served = served(upgrade.getPackage_url());
        byte[] file = Files.readAllBytes(apk.toPath());
        assertEquals(served.length, file.length);
        // With a 1000-byte head, bytes 1000 to the end must match the served package from offset
        // 1000 onward.
        assertArrayEquals(head, Arrays.copyOf(file, head.length));
        assertArrayEquals(Arrays.copyOfRange(served, head.length, served.length), Arrays.copyOfRange(file, head.length, file.length));
    }

    @Test
    public void offlineForAMinuteDeletesThePartialFileAndShowsTheError() throws Exception {
        UpgradeModel.Data upgrade = release();
        UpgradeDialog dialog = check(upgrade);
        File apk = UpdateUtils.getApkFileByUpdateEntity(page, upgrade);
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[1000]);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The broadcast delivers the lost network. Then 61 seconds of main-looper time pass, one
        // more than a minute, so the delayed handling runs without real waiting.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(page.getMainLooper()).idleFor(Duration.ofSeconds(61));

        assertEquals(app.getString(R.string.message_check_for_update_failure), ShadowToast.getTextOfLatestToast());
        // Afterwards the partial file is deleted, the progress text shows the network message and
        // the retry button is offered.
        assertFalse(apk.exists());
        assertEquals(app.getString(R.string.message_download_network), ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(View.VISIBLE, view(dialog, R.id.restBtn));
    }

    @Test
    public void retryOnTheAboutPagesDialogWithAWrongSizedPackageKeepsTheDialog() throws Exception {
        UpgradeModel.Data upgrade = release();
        File apk = UpdateUtils.getApkFileByUpdateEntity(page, upgrade);
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[1000]);
        // As FlutterAboutActivity calls it: no auto-check.
        UpgradeDialog dialog = check(upgrade, false, true);
        // A 1000-byte file that is not the whole package leaves the dialog offering a retry.
        assertEquals(View.VISIBLE, view(dialog, R.id.restBtn));

        // On this dialog, retry keeps the dialog open and hides the retry button.
        dialog.findViewById(R.id.restBtn).performClick();
        shadowOf(page.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, view(dialog, R.id.restBtn));
    }

    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}

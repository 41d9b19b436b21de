/*
 * Robolectric tests for the lecture editor host and the upload chain, calling the utility methods
 * as the Flutter channel calls them. Each test logs in a new doctor on a fresh backend, opens the
 * editor with its video map, and from then on reads only the Flutter events sent after that point.
 * The checks follow the event names and toasts on the client and the lecture records, stored video
 * bytes and group lists on the server. The network listener singleton is set up per test and the
 * editor is destroyed afterwards, so a closed editor leaves no registration on it.
 */
package com.midelin.healthmanager.activity.lecture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import backend.BackendServer;
import backend.TestBackend;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.FlutterVideoEditActivity;
import com.midelin.healthmanager.utils.UpLoadVideoUtils;

import demo.ywd.com.listenerlibrary.NetworkListener;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The lecture editor host (VideoPlayerActivity's edit row) and the upload chain, called as the
 * Flutter channel's methods call it (flutter_uploadLectureContent, flutter_uploadVideoAgain,
 * flutter_finishMainPage).
 */
@RunWith(RobolectricTestRunner.class)
public class LecturePublishTest {

    private final Context app = ApplicationProvider.getApplicationContext();
    private BackendServer server;
    private String doctor;
    private ActivityController<FlutterVideoEditActivity> screen;
    private FlutterVideoEditActivity editor;
    /**
     * Index in the plugin's shared event list where this test's events begin; edit sets it, and a
     * test resets it before a second upload.
     */
    private int from;

    @Before
    public void login() throws Exception {
        server = TestBackend.start();
        // A random eight-digit suffix from 10000000 to 99999998 makes an 11-digit 136 number,
        // which in practice gives each run a new doctor.
        doctor = (String) TestLogin.as("136" + (10000000 + (int) (Math.random() * 89999999))).get("user_id");
        // The listener needs the application context before the editor registers with it during
        // setup.
        NetworkListener.getInstance().init(app);
    }

    @After
    public void closeEditor() {
        // The network listener is a singleton that outlives the test; a closed editor leaves it.
        if (screen != null) {
            // screen is null when a test already destroyed the editor itself.
            screen.destroy();
        }
    }

    /** Opens the editor as VideoPlayerActivity's edit row does. */
    private HashMap<String, Object> edit(String videoId) {
        // The same map is passed unchanged as the page's params, which the first test checks with
        // assertEquals.
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("title", "糖尿病饮食讲座");
        dataMap.put("content", "每餐的主食怎么分配。");
        dataMap.put("feedId", "5285890780000000301");
        dataMap.put("imageUrl", "");
        dataMap.put("isEdit", "1");
        dataMap.put("isEditFlag", "1");
        dataMap.put("videoId", videoId);
        dataMap.put("doctor_version", "");
        screen = Robolectric.buildActivity(FlutterVideoEditActivity.class,
                new Intent(app, FlutterVideoEditActivity.class).putExtra("videoMap", dataMap)).setup();
        editor = screen.get();
        // Set after setup, so events sent while the editor opened are not counted.
        from = FlutterBoostPlugin.singleton().events().size();
        return dataMap;
    }

    private List<FlutterBoostPlugin.Event> events() {
        List<FlutterBoostPlugin.Event> all = FlutterBoostPlugin.singleton().events();
        // A copy, so events sent later do not change a list the test already holds.
        return new ArrayList<>(all.subList(from, all.size()));
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (FlutterBoostPlugin.Event event : events()) {
            // Runs of upload_video_progress collapse into one name, and every other event is kept
            // even when repeated: progress, progress, event gives progress, event.
            if (names.isEmpty() || !event.name.equals("upload_video_progress") || !names.get(names.size() - 1).equals(event.name)) {
                names.add(event.name);
            }
        }
        return names;
    }

    private BooleanSupplier sent(String name) {
        return () -> names().contains(name);
    }

    private Map<String, Object> lecture(String id) {
        // Linear search of the server's content list by id; an unknown id fails the test.
        for (Map<String, Object> content : server.content.contents) {
            if (content.get("id").equals(id)) {
                return content;
            }
        }
        throw new AssertionError("no lecture " + id);
    }

    /** The lecture's video_url serves the file's bytes. */
    private void assertServerHolds(File video, String id) throws Exception {
        Map<?, ?> info = (Map<?, ?>) lecture(id).get("video_info");
        // Downloads video_url and compares it byte for byte with the local file.
        try (InputStream in = new URL((String) info.get("video_url")).openStream()) {
            assertArrayEquals(Files.readAllBytes(video.toPath()), in.readAllBytes());
        }
    }

    private static File file(String name, int size) throws Exception {
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each byte is i × 31 cut to 8 bits, so the content varies along the file: i = 9 gives
            // 279, stored as 23.
            bytes[i] = (byte) (i * 31);
        }
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** flutter_uploadLectureContent with a cover (setContent's branch). */
    private void publish(String videoId, File cover, String videoPath) {
        // The cover goes in both as a File and as a path. The group list ends with a comma, yet
        // the server records the group as @TGS#team1.
        UpLoadVideoUtils.setContent(app, "控糖讲座", "讲稿", new File(cover.getPath()), "1", videoPath, editor, videoId,
                cover.getPath(), "", "@TGS#team1,");
    }

    @Test
    public void editorHoldsTheLectureEditPageAndALostNetworkEndsTheLoading() throws Exception {
        String id = LectureVideoCountActivityTest.lecture(server, doctor, "讲座");
        HashMap<String, Object> dataMap = edit(id);
        FlutterFragment page = (FlutterFragment) editor.getSupportFragmentManager().findFragmentById(R.id.video_framelayout);
        assertEquals("lectureEditPage", page.getUrl());
        assertEquals(dataMap, page.getParams());

        // a publish whose video file is gone: the loading stays up until the network goes
        publish(id, file("cover.png", 300), new File(app.getCacheDir(), "gone.mp4").getPath());
        TestBackend.await(() -> "找不到源文件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("video_message_info", "upload_video_sendsign"), names());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Clearing the active network and sending the connectivity broadcast makes the editor show
        // 请检查网络连接 and dismiss the loading dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
    }

    @Test
    public void aClosedEditorNoLongerHearsTheNetwork() throws Exception {
        edit("");
        // Runs the editor to destroy and clears screen so closeEditor skips it; the later
        // broadcast must then produce no toast at all.
        screen.pause().stop().destroy();
        screen = null;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishSendsLectureCoverAndVideoAndClosesTheEditorOnceBytesFlow() throws Exception {
        edit("");
        File video = file("lecture.mp4", 150_000);
        publish("", file("cover.png", 300), video.getPath());
        TestBackend.await(sent("upload_video_event"));
        // A full upload sends its events in this order, with every progress step collapsed into
        // one name.
        assertEquals(List.of("video_message_info", "upload_video_sendsign", "upload_video_progress", "upload_video_event"), names());
        // The event before the final one is the last progress report, at 100.
        assertEquals("100", events().get(events().size() - 2).args.get("progress"));
        assertEquals("作品已上传完成", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        // The first event, video_message_info, carries the id of the lecture record created on the
        // server.
        String id = (String) events().get(0).args.get("video_content_id");
        Map<String, Object> lecture = lecture(id);
        assertEquals("控糖讲座", lecture.get("title"));
        assertEquals(doctor, lecture.get("author"));
        assertTrue(((String) lecture.get("video_thumbnail_img")).contains("cover.png"));
        assertNotEquals("", ((Map<?, ?>) lecture.get("video_info")).get("video_feed"));
        assertServerHolds(video, id);
        assertTrue(server.lectures.groupContents.get("@TGS#team1").contains(id));
    }

    @Test
    public void anotherAuthorsLectureIsRefusedAndSendsNothing() throws Exception {
        // Lecture 301 belongs to another doctor: the dialog closes, no event is sent, and the
        // server keeps its title.
        edit("301");   // a seed lecture of another doctor
        publish("301", file("cover.png", 300), file("lecture.mp4", 1000).getPath());
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of(), names());
        assertEquals("糖尿病饮食讲座", lecture("301").get("title"));
    }

    @Test
    public void textOnlyEditChangesTheTitleAndClosesTheEditorTwoSecondsLater() throws Exception {
        String id = LectureVideoCountActivityTest.lecture(server, doctor, "旧标题");
        edit(id);
        // A text-only edit changes the lecture at once but closes the editor only after two
        // seconds; idleFor moves the main looper's clock past that delay.
        UpLoadVideoUtils.setContent2(app, "新标题", "新讲稿", "1", editor, id, "", "");
        TestBackend.await(sent("video_message_info"));
        assertEquals("新标题", lecture(id).get("title"));
        assertFalse(editor.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("video_message_info", "upload_video_event"), names());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aCoverOnlyEditGoesToTheChosenGroups() throws Exception {
        String id = LectureVideoCountActivityTest.lecture(server, doctor, "讲座");
        edit(id);
        publish(id, file("cover.png", 300), "");
        // getOrDefault, because the group has no list until the first content is added to it.
        TestBackend.await(() -> server.lectures.groupContents.getOrDefault("@TGS#team1", List.of()).contains(id));
        assertTrue(server.lectures.groupContents.getOrDefault("@TGS#team1", List.of()).contains(id));
        assertTrue(((String) lecture(id).get("video_thumbnail_img")).contains("cover.png"));
    }

    @Test
    public void aCancelledUploadResumesWithItsSignatureAndAForgedOneFails() throws Exception {
        edit("");
        File video = file("long.mp4", 330_000);
        publish("", file("cover.png", 300), video.getPath());
        // Cancels after the first progress report, so the upload is stopped part way through.
        TestBackend.await(sent("upload_video_progress"));
        UpLoadVideoUtils.canclePublish();   // flutter_finishMainPage
        // Waits for the publish-complete log line carrying that code; a cancel sends no failure
        // event and shows no toast.
        TestBackend.await(() -> ShadowLog.getLogsForTag("UpLoadVideoUtils").stream().anyMatch(l -> l.msg.startsWith("onPublishComplete: 1017")));
        assertFalse(names().contains("upload_video_fail"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        String id = (String) events().get(0).args.get("video_content_id");
        Map<String, Object> sendsign = new HashMap<>();
        // Collects the args of the sendsign events; a later event overwrites the same keys.
        for (FlutterBoostPlugin.Event event : events()) {
            if (event.name.equals("upload_video_sendsign")) {
                event.args.forEach((k, v) -> sendsign.put((String) k, v));
            }
        }
        // An empty video_feed shows that the cancelled upload never completed on the server.
        assertEquals("", ((Map<?, ?>) lecture(id).get("video_info")).get("video_feed"));

        // Restarting the count here makes events() and names() see only the resumed upload.
        from = FlutterBoostPlugin.singleton().events().size();
        UpLoadVideoUtils.uploadVideoAgain(app, (String) sendsign.get("signature"), (String) sendsign.get("videoPath"),
                "控糖讲座", "讲稿", (String) sendsign.get("video_cover_path"));
        TestBackend.await(sent("upload_video_event"));
        assertEquals("作品已上传完成", ShadowToast.getTextOfLatestToast());
        assertTrue(events().size() < 7);   // fewer progress calls than the file's six chunks (and the end): it went on
        assertServerHolds(video, id);

        from = FlutterBoostPlugin.singleton().events().size();
        // A signature the server did not issue ends in upload_video_fail and the retry toast.
        UpLoadVideoUtils.uploadVideoAgain(app, "forged", video.getPath(), "控糖讲座", "讲稿", "");
        TestBackend.await(sent("upload_video_fail"));
        assertEquals("视频上传失败，请重试", ShadowToast.getTextOfLatestToast());
    }
}

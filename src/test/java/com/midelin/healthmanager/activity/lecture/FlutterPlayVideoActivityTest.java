/*
 * Robolectric tests for the video preview used in lecture editing, opened with the same extras as
 * its Flutter route. A local path is played directly; with an empty path the feedId is played as a
 * cloud file id, and with neither a failure view is shown. Picking a new video goes through a
 * for-result system chooser. A readable pick with a frame sends one native_sendEditArguments event
 * to Flutter and closes the screen; a missing or frameless file shows a toast and sends nothing.
 */
package com.midelin.healthmanager.activity.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.FlutterPlayVideoActivity;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** The lecture video preview, opened as the Flutter route flutter_openLocalPlayVideoView opens it. */
@RunWith(RobolectricTestRunner.class)
public class FlutterPlayVideoActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * videoId, title and content stay fixed; only the path and feedId change from test to test.
     */
    private FlutterPlayVideoActivity open(String videoPath, String feedId) {
        Intent intent = new Intent(context, FlutterPlayVideoActivity.class).putExtra("feedId", feedId).putExtra("videoId", "301")
                .putExtra("videoPath", videoPath).putExtra("title", "饮食讲座").putExtra("content", "主食怎么分");
        return Robolectric.buildActivity(FlutterPlayVideoActivity.class, intent).setup().get();
    }

    /**
     * Writes a file of size zero bytes to the cache dir, replacing any file with that name.
     */
    static File video(String name, int size) throws IOException {
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /** Taps 选择视频 and answers the system chooser with file. */
    private void pick(FlutterPlayVideoActivity activity, File file) {
        // The 选择视频 button starts a chooser for a result; the checks pin its action and MIME type
        // before the file's Uri is returned as RESULT_OK.
        activity.findViewById(R.id.right_text).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("video/*", chooser.getType());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Idles the main looper so whatever the result handling posted there runs before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheLocalFileAndSendsAPickedVideoWithItsFrame() throws Exception {
        File current = video("current.mp4", 4000);
        FlutterPlayVideoActivity activity = open(current.getPath(), "");
        SuperPlayerView player = activity.findViewById(R.id.VideoPlayerView);
        assertEquals(1, player.getPlayState());
        assertEquals(current.getPath(), player.getModel().url);
        // The toolbar is hidden while a video is playing.
        assertEquals(View.GONE, activity.findViewById(R.id.top_toolbar).getVisibility());

        File picked = video("picked.mp4", 5000);
        // The shadow retriever returns a frame only for paths that were registered; this one is at
        // 1,000,000 µs (one second) into picked.mp4. broken.mp4 gets no frame, which leads to the
        // 损坏 toast.
        ShadowMediaMetadataRetriever.addFrame(picked.getPath(), 1_000_000, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        // The plugin's event list is shared, so the test counts from the size before the pick and
        // expects exactly one new event.
        int sent = FlutterBoostPlugin.singleton().events().size();
        pick(activity, picked);
        List<FlutterBoostPlugin.Event> events = FlutterBoostPlugin.singleton().events();
        FlutterBoostPlugin.Event event = events.get(events.size() - 1);
        assertEquals(sent + 1, events.size());
        assertEquals("native_sendEditArguments", event.name);
        Map<Object, Object> args = event.args;
        // The frame is saved to a file whose path is sent as imagePath; the check needs only that
        // the file is non-empty.
        assertTrue(new File((String) args.get("imagePath")).length() > 0);
        assertEquals(picked.getPath(), args.get("videoPath"));
        assertEquals("301", args.get("videoId"));
        assertEquals("饮食讲座", args.get("title"));
        assertEquals("0", args.get("isEdit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingOrBrokenPickStaysAndNothingToPlayShowsTheFailure() throws Exception {
        // With an empty path, the feedId is played as the cloud file id of the video model.
        FlutterPlayVideoActivity activity = open("", "5285890780000000301");
        SuperPlayerView player = activity.findViewById(R.id.VideoPlayerView);
        assertEquals(1, player.getPlayState());
        assertEquals("5285890780000000301", player.getModel().videoId.fileId);
        int sent = FlutterBoostPlugin.singleton().events().size();

        // A pick of a file that was never written shows 该文件不存在, and the screen stays open.
        pick(activity, new File(context.getCacheDir(), "gone.mp4"));
        assertEquals("该文件不存在", ShadowToast.getTextOfLatestToast());
        pick(activity, video("broken.mp4", 3000));
        assertEquals("当前视频文件损坏", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, FlutterBoostPlugin.singleton().events().size());
        assertFalse(activity.isFinishing());

        // With neither a path nor a feedId, the player is hidden and the failure view and toolbar
        // are shown.
        FlutterPlayVideoActivity nothing = open("", "");
        assertEquals(View.GONE, nothing.findViewById(R.id.VideoPlayerView).getVisibility());
        assertEquals(View.VISIBLE, nothing.findViewById(R.id.play_video_faid).getVisibility());
        assertEquals(View.VISIBLE, nothing.findViewById(R.id.top_toolbar).getVisibility());
    }
}

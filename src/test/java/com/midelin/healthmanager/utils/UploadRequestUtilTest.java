/*
 * Checks that the video-log upload through UploadRequestUtil moves LiteAV log files into the test
 * backend's COS objects and empties the log folder, and that the files stay when the credentials
 * it gets have already expired. Each test writes a line through TXCLog so that a log file exists.
 * It then runs the same credential request with the video-log bucket type and the app-video-log/
 * prefix, and waits on the folder or on the backend's refusal count.
 */
package com.midelin.healthmanager.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import backend.CosApi;
import backend.TestBackend;

import com.midelin.healthmanager.qcupload.common.BucketFactory;
import com.midelin.healthmanager.qcupload.common.BucketType;
import com.midelin.healthmanager.qcupload.utils.UploadUtils;
import com.tencent.liteav.basic.log.TXCLog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player's logs go to COS as MyApplication.onCreate (:200) asks for it. */
@RunWith(RobolectricTestRunner.class)
public class UploadRequestUtilTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * The folder is the app's external path plus a fixed log subfolder. The first test reads the
     * file TXCLog wrote from here.
     */
    private final File logs = new File(UploadUtils.getAppExtPath(context) + "files/log/liteav/");

    /** LiteAV logs as in a fresh process (TUIKitConfig turns its log off once the user agreed). */
    @Before
    public void liteAvLogsOn() {
        TXCLog.level = 0;
    }

    /** MyApplication.onCreate asked for the same credentials: its answer and upload come first. */
    private static void startUpDone() throws InterruptedException {
        // The sleep gives the start-up request time to finish, and idle then runs whatever it
        // posted to the main looper.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
    }

    private static void uploadVideoLogs(Context context) {
        UploadRequestUtil.getCosStsCredentials(context, UploadRequestUtil.isDebug
                , BucketType.UPLOAD_METHOD_VIDEO_LOG,
                BucketFactory.getInstance(BucketType.UPLOAD_METHOD_VIDEO_LOG), "app-video-log/", null);
    }

    @Test
    public void sendsThePlayerLogsAndEmptiesTheirFolder() throws Exception {
        CosApi cos = TestBackend.start().cos;
        TXCLog.i("SuperPlayerView", "play fileId vod-warmup-1 appId 0");
        File log = logs.listFiles()[0];
        byte[] content = Files.readAllBytes(log.toPath());
        // The key is the bucket prefix, the folder, the file name without .log, and then the file
        // name. For example, a file x.log is stored as appBucket/app-video-log/x/x.log.
        String key = "appBucket/app-video-log/" + log.getName().replace(".log", "") + "/" + log.getName();

        uploadVideoLogs(context);
        // The folder is empty once the upload is done, and the stored bytes must equal what was
        // read before it.
        TestBackend.await(() -> logs.list().length == 0);
        assertArrayEquals(content, cos.objects.get(key));
    }

    @Test
    public void keepsTheLogsWhenTheCredentialsExpired() throws Exception {
        CosApi cos = TestBackend.start().cos;
        startUpDone();
        TXCLog.i("SuperPlayerView", "pause at 12.0");
        int refused = cos.refused;
        // validSeconds 0 makes the credentials issued next already expired. The finally block
        // restores 30*60, which is 1800 seconds.
        cos.validSeconds = 0;
        try {
            uploadVideoLogs(context);
            // refused is read before the upload, so the wait ends only on a rejection of this
            // upload. The sleep and idle then let the failure handling run before the folder is
            // counted.
            TestBackend.await(() -> cos.refused > refused);
            Thread.sleep(200);
            shadowOf(getMainLooper()).idle();
        } finally {
            cos.validSeconds = 30 * 60;
        }
        assertEquals(1, logs.list().length);
    }
}

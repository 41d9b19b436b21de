/*
 * Drives the camera card page the way the clock-in screens open it, plays the system camera and
 * the album, and checks what the page posts on EventBus. The test class subscribes itself while a
 * test runs, so `onPhoto` collects every CameraEventModel, and it unregisters in finally so a
 * failed test leaves no subscriber behind. `shoot` plays the system camera: it taps the shutter,
 * reads the capture intent, writes the picture where the output uri points, returns RESULT_OK and
 * hands back the preview page the card page starts next.
 */
package com.midelin.healthmanager.opencamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.test.core.app.ApplicationProvider;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.customcamera.opencamera.CameraCardActivity;
import com.midelin.healthmanager.customcamera.opencamera.CameraEventModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * The application whose files and cache directories hold the pictures.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Events received while registered, in posting order.
     */
    private final List<CameraEventModel> events = new ArrayList<>();

    /**
     * Called by EventBus for each CameraEventModel posted while this instance is registered.
     */
    @Subscribe
    public void onPhoto(CameraEventModel event) {
        events.add(event);
    }

    /** Acts as the system camera: writes a picture through the output uri and answers RESULT_OK. */
    private Intent shoot(Activity camera, String content) throws Exception {
        // The shutter tap makes the page start the system camera for a result.
        camera.findViewById(R.id.tv_take_photo).performClick();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The started intent must be an image-capture request.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri is a content uri on the app's provider under "camera/", ending in the
        // file's name.
        assertEquals("content://com.midelin.healthmanager.SugarDataProvider/camera/" + output.getLastPathSegment(), output.toString());
        // Writes the picture into the app's external "camera" directory under the uri's last
        // segment, where the camera would have saved it.
        java.nio.file.Files.write(new File(app.getExternalFilesDir("camera"), output.getLastPathSegment()).toPath(), content.getBytes());
        // Delivers RESULT_OK with no data, as a camera that wrote to EXTRA_OUTPUT does.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // On that result the page starts the preview page for a result, and that intent is
        // returned.
        return shadowOf(camera).getNextStartedActivityForResult().intent;
    }

    /** The clock-in screens open it with flag 2 and the slots left; retake shoots again, use posts the photo. */
    @Test
    public void retakeShootsAgainAndUsePostsThePhotoToTheClockIn() throws Exception {
        EventBus.getDefault().register(this);
        try {
            // Flag 2 with `noSelect` 2, as a clock-in screen with two free slots opens the page.
            Intent intent = new Intent(app, CameraCardActivity.class).putExtra("flag", 2).putExtra("noSelect", 2);
            CameraCardActivity camera = Robolectric.buildActivity(CameraCardActivity.class, intent).setup().get();

            Intent preview = shoot(camera, "first");
            ShowPhotoCardActivity first = Robolectric.buildActivity(ShowPhotoCardActivity.class, preview).setup().get();
            // The `save_text` button answers 2001, which the card page treats as a retake.
            first.findViewById(R.id.save_text).performClick();
            assertEquals(2001, shadowOf(first).getResultCode());
            String firstPath = preview.getStringExtra("cameraPath");
            // Passes the preview's own result back to the card page as its activity result.
            shadowOf(camera).receiveResult(preview, 2001, shadowOf(first).getResultIntent());
            // On a retake the first picture's file is deleted.
            assertTrue(!new File(firstPath).exists());

            // the retake opens the system camera again
            Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
            // The retake starts the system camera again without a further tap.
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            // Cancelling this capture leaves the page waiting, so `shoot` can start a fresh round
            // by tapping.
            shadowOf(camera).receiveResult(capture, Activity.RESULT_CANCELED, null);

            preview = shoot(camera, "second");
            ShowPhotoCardActivity second = Robolectric.buildActivity(ShowPhotoCardActivity.class, preview).setup().get();
            // The `use_photo` button answers 2002, which accepts the picture.
            second.findViewById(R.id.use_photo).performClick();
            assertEquals(2002, shadowOf(second).getResultCode());
            shadowOf(camera).receiveResult(preview, 2002, shadowOf(second).getResultIntent());

            // Only the accepted picture posts an event, and the retaken one posts none.
            assertEquals(1, events.size());
            assertEquals(preview.getStringExtra("cameraPath"), events.get(0).getPath());
            // A camera shot is posted through its path with an empty photo list.
            assertEquals(0, events.get(0).getPhotoList().size());
            // The card page closes once it has posted.
            assertTrue(camera.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Album picks beyond noSelect are dropped; they are copied and posted without a photo. */
    @Test
    public void albumPicksUpToNoSelectAreCopied() throws Exception {
        // The picture the album hands back, stored in the cache directory.
        File a = new File(app.getCacheDir(), "a.jpg");
        java.nio.file.Files.write(a.toPath(), "a".getBytes());
        EventBus.getDefault().register(this);
        try {
            // Only one slot is free here.
            Intent intent = new Intent(app, CameraCardActivity.class).putExtra("flag", 2).putExtra("noSelect", 1);
            CameraCardActivity camera = Robolectric.buildActivity(CameraCardActivity.class, intent).setup().get();
            camera.findViewById(R.id.tv_album).performClick();
            Intent chooser = shadowOf(camera).getNextStartedActivityForResult().intent;
            // The album button starts a system chooser for a result.
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent picked = new Intent();
            // The result carries two clip items for the same file, one more than `noSelect`
            // allows.
            picked.setClipData(android.content.ClipData.newRawUri("", Uri.fromFile(a)));
            picked.getClipData().addItem(new android.content.ClipData.Item(Uri.fromFile(a)));
            // Returning the pick with RESULT_OK makes the page copy the files and post straight
            // away.
            shadowOf(camera).receiveResult(chooser, Activity.RESULT_OK, picked);

            assertEquals(1, events.size());
            // Album picks are posted with no camera path.
            assertNull(events.get(0).getPath());
            // Only one of the two picks is kept because `noSelect` is 1.
            assertEquals(1, events.get(0).getPhotoList().size());
            // The kept entry is a copy whose bytes match the source file.
            assertEquals("a", new String(java.nio.file.Files.readAllBytes(new File(events.get(0).getPhotoList().get(0)).toPath())));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}

/*
 * Checks the full-screen photo viewer under Robolectric. It opens with a serializable list of
 * paths, position 0 and delete mode on, and shows a "current/total" counter that drops as photos
 * are deleted through a confirmation dialog; when the last photo goes, it finishes with result
 * code 33 and an empty "image_list". A second case opens it with type 2, where the toolbar is
 * hidden and a single tap on the picture finishes it. Both tests go through the open helpers,
 * which build the extras and run the activity up to resumed.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.midelin.healthmanager.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewMultipleGraphsActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /** The clock-in screens open it on a photo of their grid with isDelete "1" (request 33). */
    private ViewMultipleGraphsActivity open(String... photos) {
        return open(new Bundle(), photos);
    }

    /**
     * The caller's bundle keeps its own extras, such as "type", and gains the list, a start
     * position of 0 and delete mode; setup() runs create, start and resume before returning.
     */
    private ViewMultipleGraphsActivity open(Bundle bundle, String... photos) {
        bundle.putSerializable("img_list", new ArrayList<>(Arrays.asList(photos)));
        bundle.putInt("position", 0);
        bundle.putString("isDelete", "1");
        return Robolectric.buildActivity(ViewMultipleGraphsActivity.class, new Intent(app, ViewMultipleGraphsActivity.class).putExtras(bundle)).setup().get();
    }

    /**
     * Each delete must be confirmed in the dialog raised by the delete button, and the title check
     * ties that dialog to this flow. Idling the main looper after OK lets the work posted by the
     * delete finish before the caller asserts.
     */
    private static void confirmDelete(ViewMultipleGraphsActivity activity) {
        activity.findViewById(R.id.tv_del).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除评论吗？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletingPhotosCountsDownAndTheLastOneHandsBackAnEmptyList() {
        ViewMultipleGraphsActivity activity = open("/sdcard/a.jpg", "/sdcard/b.jpg");
        TextView num = activity.findViewById(R.id.tv_num);
        // The counter is position plus one over the list size, so the first of two photos reads
        // "1/2".
        assertEquals("1/2", num.getText().toString());

        confirmDelete(activity);
        assertEquals("1/1", num.getText().toString());
        // With one photo left, the viewer stays open on it and reads "1/1".
        assertTrue(!activity.isFinishing());

        confirmDelete(activity);
        assertTrue(activity.isFinishing());
        assertEquals(33, shadowOf(activity).getResultCode());
        assertEquals(new ArrayList<String>(), shadowOf(activity).getResultIntent().getStringArrayListExtra("image_list"));
    }

    /** MyCardImAdapter's thumbnails open it with type 2: no toolbar, and a tap on the picture closes it. */
    @Test
    public void cardPicturesCloseOnASingleTap() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        ViewMultipleGraphsActivity activity = open(bundle, "/sdcard/a.jpg");
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.top_toolbar).getVisibility());
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewpager);
        android.view.View image = pager.getChildAt(0);
        // A down and an up at the same point 50 ms apart make one tap; idling for a second lets
        // any tap handling posted with a delay run before finishing is checked.
        long now = android.os.SystemClock.uptimeMillis();
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}

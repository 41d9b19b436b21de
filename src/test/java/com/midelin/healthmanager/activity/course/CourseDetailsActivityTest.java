/*
 * Exercises the course detail screen against the test backend's course API. The screen loads the
 * course info, lesson list, group and related lists, counts a play, and starts the video player;
 * it plays at once on Wi-Fi but shows a prompt first on mobile data. Each test sets the active
 * network through the shadowed ConnectivityManager before the activity is built, so the setting is
 * in place when the screen starts. HeldRequests keeps back the reply on one path, which lets a
 * test tap, leave or inspect the screen before that data arrives. Assertions read both the views
 * and the backend's plays and likes maps.
 */
package com.midelin.healthmanager.activity.course;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.CourseApi;
import backend.TestBackend;

import com.midelin.healthmanager.HeldRequests;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.CourseDetailsActivity;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.view.dialog.CourseDetailsDialog;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailsActivityTest {

    /**
     * The controller is kept so tests can drive the lifecycle themselves, for example pause, stop
     * and destroy before a held reply comes in.
     */
    private ActivityController<CourseDetailsActivity> page;
    private CourseDetailsActivity activity;
    /**
     * Set only by tests that hold a path; null otherwise.
     */
    private HeldRequests held;

    /**
     * Runs even when a test fails, so a held request never stays blocked after its test.
     */
    @After
    public void releaseTheHeld() {
        if (held != null) {
            held.release();
        }
    }

    /** Opens the course with the int extra "id" on the given network (1 Wi-Fi, 0 mobile). */
    private CourseApi open(String phone, int courseId, int networkType) throws Exception {
        TestLogin.as(phone);
        Context context = ApplicationProvider.getApplicationContext();
        // The network type goes in as the NetworkInfo type, with subtype 0, available set to true,
        // and a connected state.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED));
        page = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent(context, CourseDetailsActivity.class).putExtra("id", courseId)).setup();
        activity = page.get();
        return TestBackend.start().courses;
    }

    /** Opens course 1 with its request to path held, then runs the looper until done holds. */
    private CourseApi openWhileHeld(String phone, String path, BooleanSupplier done) throws Exception {
        held = new HeldRequests(path);
        CourseApi courses = open(phone, 1, ConnectivityManager.TYPE_WIFI);
        TestBackend.await(done);
        return courses;
    }

    private CourseApi openWhileTheInfoIsHeld(String phone) throws Exception {
        // Waits until the lists are set and the play count reads one play: everything that does
        // not depend on the held detail reply.
        return openWhileHeld(phone, "course/detail", () -> list(R.id.rv_more).getAdapter() != null
                && list(R.id.rv_group).getAdapter() != null && text(R.id.tv_playnum).equals("1次播放"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private SuperPlayerView player() {
        return activity.findViewById(R.id.superVodPlayerView);
    }

    /** Taps the view, then runs the looper until done holds. */
    private void click(int id, BooleanSupplier done) throws Exception {
        activity.findViewById(id).performClick();
        TestBackend.await(done);
    }

    @Test
    public void showsTheCourseAndPlaysTheTappedLesson() throws Exception {
        // 12 is added to the backend's stored count for course "1" to give the count the screen
        // shows. Opening the course counts one more play, so the first expected text is plays + 1.
        int plays = 12 + TestBackend.start().courses.plays.getOrDefault("1", 0);
        CourseApi courses = open("13700001501", 1, ConnectivityManager.TYPE_WIFI);
        TestBackend.await(() -> list(R.id.rv_more).getAdapter() != null && list(R.id.rv_group).getAdapter() != null
                && list(R.id.rv_classhour).getAdapter() != null && text(R.id.tv_playnum).equals((plays + 1) + "次播放"));
        assertEquals("糖友居家有氧操", text(R.id.tv_title));
        assertEquals("王教练", text(R.id.tv_authorname));
        assertEquals("每天30分钟，平稳控糖", text(R.id.tv_intro));
        assertEquals("vod-warmup-1", player().getModel().videoId.fileId);
        assertEquals(1, player().getPlayState());
        assertEquals(3, list(R.id.rv_classhour).getAdapter().getItemCount());
        assertEquals(1, list(R.id.rv_group).getAdapter().getItemCount());
        assertEquals(1, list(R.id.rv_more).getAdapter().getItemCount());

        RecyclerView lessons = list(R.id.rv_classhour);
        // RecyclerView creates holders only for rows that have been laid out. An exact width of
        // 1080 with unbounded height lays out every row, so position 2 gets a holder.
        lessons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        lessons.layout(0, 0, 1080, lessons.getMeasuredHeight());
        // Tapping the third lesson plays its video and counts another play, which the backend's
        // map also records.
        lessons.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestBackend.await(() -> text(R.id.tv_playnum).equals((plays + 2) + "次播放"));
        assertEquals("vod-train-1", player().getModel().videoId.fileId);
        assertEquals(plays + 2, 12 + courses.plays.get("1"));

        // Expanding the list needs no backend reply, so the wait is () -> true. The list grows
        // from 3 rows to 5, and the button label changes.
        click(R.id.tv_allclass, () -> true);
        assertEquals(5, list(R.id.rv_classhour).getAdapter().getItemCount());
        assertEquals("收起", text(R.id.tv_allclass));
        RecyclerView all = list(R.id.rv_classhour);
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        all.layout(0, 0, 1080, all.getMeasuredHeight());
        all.findViewHolderForAdapterPosition(4).itemView.performClick();
        TestBackend.await(() -> text(R.id.tv_playnum).equals((plays + 3) + "次播放"));
        assertEquals("vod-stretch", player().getModel().videoId.fileId);

        // The like button toggles: the first tap adds one like record for course "1", and the
        // second tap removes it.
        click(R.id.ll_like, () -> text(R.id.tv_likenum).equals("1"));
        assertEquals("1", text(R.id.tv_likenum));
        assertEquals(1, courses.likes.get("1").size());
        click(R.id.ll_like, () -> text(R.id.tv_likenum).equals("0"));
        assertEquals("0", text(R.id.tv_likenum));
        assertTrue(courses.likes.get("1").isEmpty());
    }

    @Test
    public void likeAndDetailsTappedBeforeTheInfoComesDoNotCrash() throws Exception {
        CourseApi courses = openWhileTheInfoIsHeld("13700001504");
        // Before the info arrives, the details tap opens no CourseDetailsDialog.
        click(R.id.tv_details, () -> true);
        assertFalse(ShadowDialog.getLatestDialog() instanceof CourseDetailsDialog);
        // no like state yet: the tap likes
        click(R.id.ll_like, () -> text(R.id.tv_likenum).equals("1"));
        assertEquals(1, courses.likes.get("1").size());

        // Once the held reply arrives, the title fills in and details opens its dialog. The
        // earlier like was kept, so this like tap removes it.
        held.release();
        TestBackend.await(() -> !held.answered.isEmpty());
        assertEquals("糖友居家有氧操", text(R.id.tv_title));
        click(R.id.tv_details, () -> true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CourseDetailsDialog);
        click(R.id.ll_like, () -> text(R.id.tv_likenum).equals("0"));
        assertTrue(courses.likes.get("1").isEmpty());
    }

    @Test
    public void leavingBeforeTheInfoComesDoesNotCrash() throws Exception {
        openWhileTheInfoIsHeld("13700001505");
        // The screen is torn down before the held reply arrives; when it does arrive afterwards,
        // the title stays empty.
        page.pause().stop().destroy();
        held.release();
        TestBackend.await(() -> !held.answered.isEmpty());
        assertEquals("", text(R.id.tv_title));
    }

    @Test
    public void leavingBeforeTheLessonsComeStartsNoPlay() throws Exception {
        // Holds the lesson list reply instead, and waits for everything else, including the title.
        openWhileHeld("13700001506", "course/class-hour", () -> list(R.id.rv_more).getAdapter() != null
                && list(R.id.rv_group).getAdapter() != null && !text(R.id.tv_title).isEmpty());
        page.pause().stop().destroy();
        held.release();
        TestBackend.await(() -> !held.answered.isEmpty());
        // With no lessons delivered before destroy, the play state stays at 0, the value seen
        // before any play starts.
        assertEquals(0, player().getPlayState());
    }

    @Test
    public void asksBeforePlayingOnMobileData() throws Exception {
        open("13700001502", 1, ConnectivityManager.TYPE_MOBILE);
        // On mobile data the no-Wi-Fi panel shows and playback waits for the user.
        TestBackend.await(() -> activity.findViewById(R.id.ll_nowifi).getVisibility() == View.VISIBLE);
        assertEquals(0, player().getPlayState());
        // Tapping play starts the first lesson, hides the panel, and saves 1 under "4gOrWifi".
        click(R.id.img_play, () -> true);
        assertEquals(1, player().getPlayState());
        assertEquals("vod-warmup-1", player().getModel().videoId.fileId);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_nowifi).getVisibility());
        assertEquals(1, SharedPreferencesUtils.getInstance().getInt("4gOrWifi"));
    }

    @Test
    public void aCourseWithoutLessonsHidesTheirHeader() throws Exception {
        open("13700001503", 2, ConnectivityManager.TYPE_WIFI);
        // Course 2 has no lessons or related courses, so their dividers, headers and the expand
        // button are hidden, and nothing plays.
        TestBackend.await(() -> activity.findViewById(R.id.more_line).getVisibility() == View.GONE
                && activity.findViewById(R.id.classline).getVisibility() == View.GONE && !text(R.id.tv_title).isEmpty()
                && activity.findViewById(R.id.tv_related).getVisibility() == View.GONE);
        assertEquals("餐后散步指南", text(R.id.tv_title));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_course).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_allclass).getVisibility());
        assertEquals(0, player().getPlayState());
    }
}

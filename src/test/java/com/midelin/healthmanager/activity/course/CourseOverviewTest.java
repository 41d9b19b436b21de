/*
 * Robolectric tests that open the course overview and the practice summary with the intent extras
 * each screen reads, then check the texts, list and finishing that follow. The overview test logs
 * in first and waits for the video list's adapter, because the course data arrive from the test
 * backend after setup. The summary test stores the user name before the activity is built, so the
 * screen can read it while it starts. Each test builds its own activity; the tests share only the
 * application context and the text helper.
 */
package com.midelin.healthmanager.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.MultiCourseHomeActivity;
import com.midelin.healthmanager.activity.PracticeFinishActivity;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The course overview (extra "CourseID") and the practice summary, started with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class CourseOverviewTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Reads the shown text of a view by id; it throws ClassCastException if the id is not a
     * TextView and NullPointerException if the layout lacks it.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCourseItsNumbersEquipmentAndVideos() throws Exception {
        // The login comes before the activity is built, so the course request it sends during
        // setup already runs as this user.
        TestLogin.as("13700001511");
        MultiCourseHomeActivity home = Robolectric.buildActivity(MultiCourseHomeActivity.class,
                new Intent(context, MultiCourseHomeActivity.class).putExtra("CourseID", "1")).setup().get();
        RecyclerView videos = home.findViewById(R.id.rlv_course);
        // setup returns before the course has loaded; an adapter on the video list is the sign
        // that the response arrived and the header texts are filled.
        TestBackend.await(() -> videos.getAdapter() != null);
        assertEquals("糖友居家有氧操", text(home, R.id.tv_course_name));
        assertEquals("每天30分钟，平稳控糖", text(home, R.id.tv_course_short_intro));
        assertEquals("180", text(home, R.id.num_qianka));
        assertEquals("30", text(home, R.id.num_time));
        assertEquals("(很弱)", text(home, R.id.file_tv));
        assertEquals("瑜伽垫、弹力带", text(home, R.id.tv_course_equipment));
        // The course has five videos, and the adapter holds one item for each.
        assertEquals(5, videos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_course_all).getVisibility());
    }

    @Test
    public void closesWithoutACourseId() {
        // An empty CourseID is enough to close the screen during setup, so nothing needs to be
        // awaited before the checks.
        MultiCourseHomeActivity home = Robolectric.buildActivity(MultiCourseHomeActivity.class,
                new Intent(context, MultiCourseHomeActivity.class).putExtra("CourseID", "")).setup().get();
        assertTrue(home.isFinishing());
        assertEquals("未获取到课程id", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void practiceSummaryCountsEightCaloriesAMinute() {
        // The preferences singleton needs init with a context before putString, and the name has
        // to be stored before the activity reads it at startup.
        SharedPreferencesUtils.getInstance().init(context);
        SharedPreferencesUtils.getInstance().putString("user_name", "小林");
        // IntTime is in seconds: 1800 s is 30 minutes, and at eight calories a minute that gives
        // 30 × 8 = 240, the value checked below. The time extra is shown as given.
        Intent intent = new Intent(context, PracticeFinishActivity.class).putExtra("bigTitle", "糖友居家有氧操")
                .putExtra("smallTitle", "开合跳").putExtra("time", "30:00").putExtra("IntTime", 1800);
        PracticeFinishActivity finish = Robolectric.buildActivity(PracticeFinishActivity.class, intent).setup().get();
        assertEquals("240", text(finish, R.id.num_qianka));
        assertEquals("30:00", text(finish, R.id.num_time));
        assertEquals("开合跳", text(finish, R.id.video_title2));
        assertEquals("小林", text(finish, R.id.user_name));
        // The finish button closes the summary; nothing is started in its place.
        finish.findViewById(R.id.finish_btn).performClick();
        assertTrue(finish.isFinishing());
    }
}

/*
 * Checks the play-statistics screen under Robolectric against a TestBackend server that each test
 * seeds directly. lecture() appends content records authored by the logged-in doctor, and view()
 * appends dated view records. open() then builds the activity and waits for its first month total.
 * text, rowText and count read what the screen shows, and rowText lays the list out first so that
 * row views exist. One test walks the month header, help dialog, previous-month arrow and
 * year-month picker; the other checks that twelve lectures load as a first page of ten and then
 * the rest after a pull-up.
 */
package com.midelin.healthmanager.activity.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.LectureVideoCountActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The doctor's play statistics, opened as the Flutter route flutter_openStatisticVC opens it. */
@RunWith(RobolectricTestRunner.class)
public class LectureVideoCountActivityTest {

    private BackendServer server;
    /**
     * user_id of the account login() signs in; it is passed as author so the seeded lectures are
     * this doctor's.
     */
    private String doctor;
    private LectureVideoCountActivity activity;

    @Before
    public void login() throws Exception {
        server = TestBackend.start();
        // Math.random() lies in [0, 1), so the suffix runs from 10000000 to 99999998 and always
        // has eight digits, giving an eleven-digit number that changes from run to run.
        doctor = (String) TestLogin.as("137" + (10000000 + (int) (Math.random() * 89999999))).get("user_id");
    }

    /** A lecture of the doctor, uploaded now. */
    static String lecture(BackendServer server, String author, String title) {
        // The new id is one more than the largest stored one: stored ids "3" and "7" give "8", and
        // an empty list gives "1". Every stored id must be a numeric String, or the cast or parse
        // throws.
        int id = 0;
        for (Map<String, Object> content : server.content.contents) {
            id = Math.max(id, Integer.parseInt((String) content.get("id")));
        }
        Map<String, Object> lecture = new HashMap<>();
        lecture.put("id", String.valueOf(id + 1));
        lecture.put("type", "2");
        lecture.put("ctype", "3");
        lecture.put("author", author);
        lecture.put("status", "1");
        lecture.put("title", title);
        lecture.put("view_count", 0);
        // Stamped with the current time, so the lecture belongs to the month the screen opens on
        // and not to the month before.
        lecture.put("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        lecture.put("video_thumbnail_img", "");
        // Wrapped in a HashMap because Map.of gives an immutable map; video_time_duration is the
        // text the row's video_hour shows.
        lecture.put("video_info", new HashMap<>(Map.of("video_feed", "", "video_time_duration", "12:30")));
        server.content.contents.add(lecture);
        return String.valueOf(id + 1);
    }

    private void view(String lecture, String user) {
        // Each call adds one record dated today, so repeated calls for the same user count as
        // separate plays of that lecture.
        server.content.views.add(Map.of("id", lecture, "user_id", user, "date", LocalDate.now().toString()));
    }

    private LectureVideoCountActivity open() throws InterruptedException {
        activity = Robolectric.buildActivity(LectureVideoCountActivity.class).setup().get();
        // The month total starts empty and is filled only when the first load answers, so waiting
        // on it means the data is on screen.
        TestBackend.await(() -> !text(R.id.monthNumberText).isEmpty());
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView rows() {
        return activity.findViewById(R.id.videoCountInfoList);
    }

    private String rowText(int position, int id) {
        RecyclerView rows = rows();
        // An exact 1080 by 20000 layout gives every loaded row a view holder;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private int count() {
        // Size of the adapter's data list, meaning the rows loaded so far, whether or not they are
        // on screen.
        return ((LoadMoreAdapter<?>) rows().getAdapter()).getDataList().size();
    }

    @Test
    public void monthTotalsRowsMonthArrowsAndPicker() throws Exception {
        String first = lecture(server, doctor, "胰岛素怎么打");
        String second = lecture(server, doctor, "运动与血糖");
        // The first lecture gets three plays from two users and the second gets one play from u2,
        // so the month has two distinct viewers.
        view(first, "u1");
        view(first, "u1");
        view(first, "u2");
        view(second, "u2");
        open();
        LocalDate now = LocalDate.now();
        assertEquals("播放统计", text(R.id.tv_title));
        // %02d pads the month, so month 3 reads 03.
        assertEquals(String.format("%d年%02d月", now.getYear(), now.getMonthValue()), text(R.id.day_titleText));
        assertEquals(now.getMonthValue() + "月新增观看人数", text(R.id.peopleTitle));
        assertEquals("2", text(R.id.monthNumberText));
        assertEquals(2, count());
        // Rows come newest first, so the later upload is row 0 and the first lecture is row 1,
        // with its three plays and two viewers.
        assertEquals("运动与血糖", rowText(0, R.id.video_title));
        assertEquals("总播放次数：3", rowText(1, R.id.video_playNum));
        assertEquals("总观看人数：2", rowText(1, R.id.video_showNum));
        assertEquals("2", rowText(1, R.id.videoAllnum));
        assertEquals("12:30", rowText(1, R.id.video_hour));
        // On the current month the next-month arrow is hidden; it shows again after stepping back
        // below.
        assertEquals(View.GONE, activity.findViewById(R.id.next_month).getVisibility());
        // The help icon opens a dialog, and its cancel_tv closes it.
        activity.findViewById(R.id.prompt_image).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.cancel_tv).performClick();
        assertFalse(help.isShowing());

        // the month before: nothing uploaded yet
        activity.findViewById(R.id.last_month).performClick();
        TestBackend.await(() -> text(R.id.monthNumberText).equals("0"));
        LocalDate before = now.minusMonths(1);
        assertEquals(String.format("%d年%02d月", before.getYear(), before.getMonthValue()), text(R.id.day_titleText));
        assertEquals("0", text(R.id.monthNumberText));
        // Nothing was uploaded in the previous month, so the no-data view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_nodata).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_month).getVisibility());

        // back to this month through the picker
        activity.findViewById(R.id.day_select).performClick();
        // The year picker is set to years since 1900 and the month picker to a zero-based month,
        // so March is 2; button1 is the dialog's positive button.
        View decor = activity.getWindow().getDecorView();
        ((NumberPicker) decor.findViewWithTag("year")).setValue(now.getYear() - 1900);
        ((NumberPicker) decor.findViewWithTag("month")).setValue(now.getMonthValue() - 1);
        decor.findViewById(android.R.id.button1).performClick();
        TestBackend.await(() -> text(R.id.monthNumberText).equals("2"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_nodata).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.next_month).getVisibility());
    }

    @Test
    public void twelveLecturesComeTenThenTwelve() throws Exception {
        for (int i = 0; i < 12; i++) {
            // Ids rise with each call, so 讲座11 gets the highest id and is newest.
            lecture(server, doctor, "讲座" + i);
        }
        open();
        // The first page holds ten rows, newest first, from 讲座11 down to 讲座2, so row 9 is 讲座2.
        assertEquals(10, count());
        assertEquals("讲座2", rowText(9, R.id.video_title));   // scrolled to the last row
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        // A down at y 400 followed by a move to y 100 is a 300-pixel upward drag, which the
        // refresh layout takes as the pull-up that loads the next page.
        refresh.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 400, 0));
        refresh.onInterceptTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        // The second page adds the two oldest lectures, ending with 讲座0 at row 11.
        TestBackend.await(() -> count() == 12);
        assertEquals(12, count());
        assertEquals("讲座0", rowText(11, R.id.video_title));
    }
}

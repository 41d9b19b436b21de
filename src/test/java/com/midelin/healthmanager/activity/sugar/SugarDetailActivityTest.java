/*
 * Exercises the blood sugar day screen with fasting readings written straight into the backend for
 * a fresh user, and each test's readings and bindings are removed after it. cell finds a calendar
 * day's view and shownDay reads the rows of the day page in view, so tests can check month marks,
 * the day list, month paging and the block on future days. Other tests cover a date handed in or
 * left out, a day whose request fails, answers that arrive after the screen is destroyed, and a
 * recreated screen. One also covers the date the back button both posts on EventBus and sends as a
 * Flutter event.
 */
package com.midelin.healthmanager.activity.sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.BackendServer;
import backend.TestBackend;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.HeldRequests;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.SugarDetailActivity;
import com.midelin.healthmanager.model.SeeForYourseToDoctorDayModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SugarDetailActivityTest {

    /**
     * The user each test logs in as; cleanup removes entries whose user_id equals it, so a test
     * sets it before seeding.
     */
    private Object userId;

    /** The shared backend keeps no reading or binding of this test's user for the tests after it. */
    @After
    public void forgetReadings() throws Exception {
        TestBackend.start().devices.readings.removeIf(reading -> reading.get("user_id").equals(userId));
        TestBackend.start().devices.bindings.removeIf(binding -> binding.get("user_id").equals(userId));
    }

    /**
     * Dates of SeeForYourseToDoctorDayModel events received while this test object is registered
     * on EventBus.
     */
    private final List<String> posted = new ArrayList<>();

    /**
     * EventBus calls this for each day model posted while the test is registered.
     */
    @Subscribe
    public void onDay(SeeForYourseToDoctorDayModel day) {
        posted.add(day.date);
    }

    /** The calendar's cell of a day of the month it shows. */
    public static TextView cell(SugarDetailActivity activity, int day) {
        // The calendar's children are read as week rows of day cells tagged with their Calendar.
        // The first cell in row order with that day number is returned, and no match ends the test
        // with an AssertionError.
        CalendarView calendar = activity.findViewById(R.id.calendarView);
        for (int week = 0; week < calendar.getChildCount(); week++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(week);
            for (int i = 0; i < row.getChildCount(); i++) {
                Calendar tag = (Calendar) row.getChildAt(i).getTag();
                if (tag != null && tag.getDay() == day) {
                    return (TextView) row.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** The rows of the day page on show: "time type value" each. */
    public static String shownDay(SugarDetailActivity activity) {
        ViewGroup pager = activity.findViewById(R.id.viewpager);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ViewGroup listView = child.findViewById(R.id.ll_list);
            // The page in view is the visible child whose left edge sits at the pager's scroll
            // offset; every other page is skipped.
            if (child.getVisibility() != View.VISIBLE || child.getLeft() != pager.getScrollX()) {
                continue;
            }
            // Each row's first three TextViews give time, type and value, joined by spaces and
            // closed by ';', so two readings read "07:30 空腹 12.0;19:30 空腹 6.0;".
            for (int r = 0; r < listView.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) listView.getChildAt(r);
                rows.append(((TextView) row.getChildAt(0)).getText()).append(' ')
                        .append(((TextView) row.getChildAt(1)).getText()).append(' ')
                        .append(((TextView) row.getChildAt(2)).getText()).append(';');
            }
            return rows.toString();
        }
        // An empty string means no page is in view yet, which the tests await past.
        return "";
    }

    private static void reading(BackendServer server, Object userId, java.util.Calendar day, String time, String num) {
        Map<String, Object> reading = new LinkedHashMap<>();
        // The id is one past the current count, and type "2" named 空腹 makes a fasting reading.
        // record_time is the day's date plus the given time, such as today and "00:00:10".
        reading.put("id", String.valueOf(server.devices.readings.size() + 1));
        reading.put("type", "2");
        reading.put("type_name", "空腹");
        reading.put("num", num);
        reading.put("record_time", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " " + time);
        reading.put("user_id", userId);
        server.devices.readings.add(reading);
    }

    @Test
    public void monthMarksDaysAndBackPostsTheDateAsFlutterOpensIt() throws Exception {
        Map<String, Object> user = TestLogin.as("13900001202");
        userId = user.get("user_id");
        BackendServer server = TestBackend.start();
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar lastMonth = java.util.Calendar.getInstance();
        // Setting the 15th before stepping back a month always gives last month's 15th; stepping
        // back from a 31st first could clamp to a day the month has.
        lastMonth.set(java.util.Calendar.DAY_OF_MONTH, 15);
        lastMonth.add(java.util.Calendar.MONTH, -1);
        // Today's reading is seconds after midnight, and last month's two readings, 12.0 and 6.0,
        // fall on the 15th.
        reading(server, user.get("user_id"), today, "00:00:10", "5.6");
        reading(server, user.get("user_id"), lastMonth, "07:30:00", "12.0");
        reading(server, user.get("user_id"), lastMonth, "19:30:00", "6.0");
        // Registering here lets onDay collect the date the back button posts.
        EventBus.getDefault().register(this);

        // As MyApplication opens it for the Flutter route flutter_openSugarDetailPage
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SugarDetailActivity.class)
                .putExtra("userId", (String) user.get("user_id")).putExtra("data", date);
        SugarDetailActivity activity = Robolectric.buildActivity(SugarDetailActivity.class, intent).setup().get();
        int day = today.get(java.util.Calendar.DAY_OF_MONTH);
        // The cell of today gaining "正" shows the month's readings have been marked.
        TestBackend.await(() -> cell(activity, day).getText().toString().contains("正"));
        // The month on show is the current one, so there is no next month to move to.
        assertEquals(View.GONE, activity.findViewById(R.id.next_month).getVisibility());
        TestBackend.await(() -> !shownDay(activity).isEmpty());
        // The shown time drops the seconds, so "00:00:10" reads "00:00".
        assertEquals("00:00 空腹 5.6;", shownDay(activity));

        // Tomorrow can't be chosen
        CalendarView calendarView = activity.findViewById(R.id.calendarView);
        java.util.Calendar tomorrow = (java.util.Calendar) today.clone();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        // This call takes a 1-based month, hence + 1 on java.util.Calendar's 0-based one.
        calendarView.scrollToCalendar(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH) + 1,
                tomorrow.get(java.util.Calendar.DAY_OF_MONTH), false);
        // Scrolling to tomorrow must leave today selected.
        assertEquals(day, calendarView.getSelectedCalendar().getDay());
        // back to today's month: on a month's last day tomorrow is in the next one
        calendarView.scrollToCalendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, day, false);

        // Last month: the 15th has a reading out of range
        activity.findViewById(R.id.last_month).performClick();
        // Last month's marks load after the click, so the red background of the 15th is awaited
        // rather than read at once.
        TestBackend.await(() -> cell(activity, 15).getBackground() instanceof ColorDrawable
                && ((ColorDrawable) cell(activity, 15).getBackground()).getColor() == activity.getResources().getColor(R.color.color_red_50));
        // Leaving the current month brings the next-month control back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_month).getVisibility());
        cell(activity, 15).performClick();
        TestBackend.await(() -> shownDay(activity).contains("12.0"));
        // Both readings of the 15th show, the earlier first.
        assertEquals("07:30 空腹 12.0;19:30 空腹 6.0;", shownDay(activity));

        // The Flutter event count before back marks the index where the new event will land.
        int sent = FlutterBoostPlugin.singleton().events().size();
        activity.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String chosen = new SimpleDateFormat("yyyy-MM-dd").format(lastMonth.getTime());
        // Back posts the chosen day, last month's 15th rather than today, both on EventBus and as
        // flutter_sendSelectedDate.
        assertEquals(chosen, posted.get(0));
        FlutterBoostPlugin.Event event = FlutterBoostPlugin.singleton().events().get(sent);
        assertEquals("flutter_sendSelectedDate", event.name);
        assertEquals(chosen, event.args.get("patient_selected_date"));
        assertTrue(activity.isFinishing());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void opensOnTodayWhenFlutterGivesNoDate() throws Exception {
        Map<String, Object> user = TestLogin.as("13900001207");
        userId = user.get("user_id");
        java.util.Calendar today = java.util.Calendar.getInstance();
        // The only reading is today's, so the screen must open on today for it to show when no
        // date is given.
        reading(TestBackend.start(), userId, today, "00:00:10", "5.6");

        // flutter_openSugarDetailPage without its data param
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SugarDetailActivity.class)
                .putExtra("userId", (String) userId);
        SugarDetailActivity activity = Robolectric.buildActivity(SugarDetailActivity.class, intent).setup().get();
        int day = today.get(java.util.Calendar.DAY_OF_MONTH);
        TestBackend.await(() -> cell(activity, day).getText().toString().contains("正"));
        TestBackend.await(() -> !shownDay(activity).isEmpty());
        assertEquals("00:00 空腹 5.6;", shownDay(activity));
    }

    @Test
    public void aDayThatFailsToLoadShowsTheEmptyPageAndTheNetworkError() throws Exception {
        userId = TestLogin.as("13900001210").get("user_id");
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.DAY_OF_MONTH, 15);
        day.add(java.util.Calendar.MONTH, -1);
        // Only last month's 15th has a reading, and the screen opens on that date.
        reading(TestBackend.start(), userId, day, "07:30:00", "5.6");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SugarDetailActivity.class)
                .putExtra("userId", (String) userId).putExtra("data", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        SugarDetailActivity activity = Robolectric.buildActivity(SugarDetailActivity.class, intent).setup().get();
        TestBackend.await(() -> cell(activity, 15).getText().toString().contains("正") && !shownDay(activity).isEmpty());

        // The API base is pointed at port 1 on the loopback address so the 14th's request fails to
        // connect, and finally puts the earlier value back for the tests that follow.
        String api = System.getProperty(HttpImpl.API_SETTING);
        System.setProperty(HttpImpl.API_SETTING, "http://127.0.0.1:1/v1/");
        try {
            cell(activity, 14).performClick();
            TestBackend.await(() -> ShadowToast.showedToast("请检查网络连接"));
        } finally {
            System.setProperty(HttpImpl.API_SETTING, api);
        }
        // The failed day leaves the day page empty rather than still showing the 15th's rows.
        assertEquals("", shownDay(activity));
        assertTrue(ShadowToast.showedToast("请检查网络连接"));
    }

    /** The five day pages' readings, answered once the page is closed, reach no gone page. */
    @Test
    public void aDayAnsweredAfterThePageClosedIsDropped() throws Exception {
        userId = TestLogin.as("13900001211").get("user_id");
        reading(TestBackend.start(), userId, java.util.Calendar.getInstance(), "00:00:10", "5.6");
        // Requests to sugar/record-list are recorded in asked and held, unanswered, until release.
        HeldRequests hold = new HeldRequests("sugar/record-list");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SugarDetailActivity.class)
                .putExtra("userId", (String) userId).putExtra("data", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        ActivityController<SugarDetailActivity> page = Robolectric.buildActivity(SugarDetailActivity.class, intent).setup();
        // Five requests, one for each day page, are awaited before the screen is torn down.
        TestBackend.await(() -> hold.asked.size() == 5);
        // The screen is paused, stopped and destroyed before any answer comes. Release then lets
        // all five through, and the first carries today's 5.6 reading.
        page.pause().stop().destroy();
        hold.release();
        TestBackend.await(() -> hold.answered.size() == 5);
        assertTrue(hold.answered.get(0).contains("5.6"));
    }

    @Test
    public void aRecreatedPageShowsThePatientsDayAgain() throws Exception {
        userId = TestLogin.as("13900001208").get("user_id");
        reading(TestBackend.start(), userId, java.util.Calendar.getInstance(), "00:00:10", "5.6");
        // Logging in again makes the session another user's while the intent still names the
        // patient.
        TestLogin.as("13900001209");    // the doctor looking at the patient's readings

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SugarDetailActivity.class)
                .putExtra("userId", (String) userId).putExtra("data", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        ActivityController<SugarDetailActivity> controller = Robolectric.buildActivity(SugarDetailActivity.class, intent).setup();
        TestBackend.await(() -> !shownDay(controller.get()).isEmpty());
        // recreate builds a new activity from the same intent and saved state, and it must load
        // the patient's day again.
        SugarDetailActivity activity = controller.recreate().get();
        TestBackend.await(() -> !shownDay(activity).isEmpty());
        assertEquals("00:00 空腹 5.6;", shownDay(activity));
        // Destroying the recreated activity ends it before the next test.
        controller.destroy();
    }
}

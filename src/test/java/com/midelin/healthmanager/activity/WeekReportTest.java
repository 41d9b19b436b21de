/*
 * Drives the camp weekly report screens against the in-process test backend. Helpers either seed
 * camp membership and glucose readings straight into the backend's lists, or record readings the
 * way a user would, through the home tab's dialog and a paired simulated meter. Tests then open
 * the report list or detail and compare the rows, where each section shows a day as "MM-dd" and
 * the mean of that day's readings. Camp membership lives in backend state that tests mutate, so
 * each test logs in with its own phone number and works on its own user id.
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
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.ImServer;
import backend.TestBackend;

import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.meter.ConnectionStatusActivityTest;
import com.midelin.healthmanager.activity.webactivity.AllMemberSugerDataWebActivity;
import com.tencent.imsdk.v2.V2TIMGroupInfo;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meter.ShadowMeterAir;
import meter.SimulatedMeter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WeekReportTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /** Puts the user in the first seed camp (28 days from 2026-11-30) with the given status. */
    @SuppressWarnings("unchecked")
    private static void joinFirstCamp(String userId, String status) throws Exception {
        ((Map<String, Object>) TestBackend.start().camps.camps.get(0).get("members")).put(userId, status);
    }

    /**
     * Writes a reading row straight into the backend, bypassing the app, with the time as
     * "yyyy-MM-dd HH:mm:ss" and the value as a string.
     */
    private static void reading(String userId, String time, String value) throws Exception {
        Map<String, Object> reading = new HashMap<>();
        reading.put("user_id", userId);
        reading.put("record_time", time);
        reading.put("num", value);
        TestBackend.start().devices.readings.add(reading);
    }

    /** Enters values by hand on the home tab, then pairs a simulated meter that uploads one reading of meterValue. */
    private static void recordOnTheHomeTabAndByTheMeter(String mac, double meterValue, String... values) throws Exception {
        // The home tab's time-slot list must be filled before the record button opens a usable
        // dialog.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView slots = main.get().findViewById(R.id.rv_times);
        TestBackend.await(() -> slots.getAdapter().getItemCount() > 0);
        // For each value: open the dialog, wait for its own slot list, type the value, save, and
        // wait for the dialog to close. The idle after that lets the save's follow-up work run
        // before the next value is entered.
        for (String value : values) {
            main.get().findViewById(R.id.rl_recoding).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            TestBackend.await(() -> ((RecyclerView) dialog.findViewById(R.id.rv_times)).getAdapter() != null);
            ((TextView) dialog.findViewById(R.id.tv_data)).setText(value);
            dialog.findViewById(R.id.btn_save).performClick();
            TestBackend.await(() -> !dialog.isShowing());
            shadowOf(Looper.getMainLooper()).idle();
        }
        main.destroy();
        // The meter's name is "O" plus the MAC's hex digits after the first six:
        // "00:11:22:33:47:01" becomes "001122334701" and then "O334701".
        SimulatedMeter meter = SimulatedMeter.install("O" + mac.replace(":", "").substring(6), mac);
        meter.setGlucose(meterValue);
        ActivityController<ConnectionStatusActivity> pairing = ConnectionStatusActivityTest.pair(meter);
        // The meter's readings are timed from its binding's start: from midnight, this one stays on today
        List<Map<String, Object>> bindings = TestBackend.start().devices.bindings;
        bindings.get(bindings.size() - 1).put("created_at", new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00");
        // Idling for one package interval gives the meter time to send its data, and the wait then
        // holds until its received list has two entries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SimulatedMeter.PACKAGE_INTERVAL));
        TestBackend.await(() -> meter.received.size() == 2);
        pairing.destroy();
    }

    /**
     * Holders exist only for rows that have been laid out; for any other position
     * findViewHolderForAdapterPosition returns null and this line throws.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void myBatchOpensItsLastWeekWithTheDailyMeans() throws Exception {
        String userId = (String) TestLogin.as("13700001301").get("user_id");
        joinFirstCamp(userId, "1");
        // The two readings on the same day average (6.0 + 8.0) / 2 = 7.0. The third reading lies
        // in the camp's first week, so it must not show up in the week opened below.
        reading(userId, "2026-12-22 08:00:00", "6.0");
        reading(userId, "2026-12-22 12:00:00", "8.0");
        reading(userId, "2026-12-01 08:00:00", "5.0");
        WeekReportListActivity list = Robolectric.buildActivity(WeekReportListActivity.class, new Intent(app, WeekReportListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        // One row: the single camp the user joined with status "1".
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("控糖训练营第一期", rowText(rows, 0, R.id.prescription_name));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestBackend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        // The row opens week id 104, which goes with the "第4周" title checked below. Counting
        // seven-day weeks from the camp's first day, the two later readings fall in the fourth and
        // last week of its 28 days.
        assertEquals(104, started.getIntExtra("weekId", 0));

        WeekReportDetailActivity detail = Robolectric.buildActivity(WeekReportDetailActivity.class, started).setup().get();
        RecyclerView sections = detail.findViewById(R.id.scrollView);
        TestBackend.await(() -> sections.getAdapter().getItemCount() == 1);
        assertEquals("第4周", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // There is only one section, because the first-week reading is outside this week; the
        // day's mean is 7.0.
        assertEquals("12-22  7.0", rowText(sections, 0, R.id.tv_values));
    }

    @Test
    public void noBatchShowsTheEmptyView() throws Exception {
        Object userId = TestLogin.as("13700001302").get("user_id");
        // the seed camp holds user 10001, the first one a fresh stand-in creates
        for (Map<String, Object> camp : TestBackend.start().camps.camps) {
            ((Map<?, ?>) camp.get("members")).remove(userId);
        }
        // A user in no camp gets the empty image, and the recycler is hidden.
        WeekReportListActivity list = Robolectric.buildActivity(WeekReportListActivity.class, new Intent(app, WeekReportListActivity.class)).setup().get();
        TestBackend.await(() -> list.findViewById(R.id.img_empty_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.recycler).getVisibility());
    }

    /** TrainMemberActivity names the member and the batch, not the week: a finished batch ("3") opens its first week. */
    @Test
    public void aCampMemberOpensFromTheMemberListNamedInTheTitleBar() throws Exception {
        String member = (String) TestLogin.as("13700001303").get("user_id");
        joinFirstCamp(member, "3");
        // This single reading falls in the camp's first week. The next login switches to a second
        // user, who views the member's report.
        reading(member, "2026-12-01 08:00:00", "5.0");
        TestLogin.as("13700001304");
        // The extras name the member and the batch, with startTime and endTime as "MM-dd" covering
        // the camp's 28 days, but carry no week id.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", member);
        bundle.putString("batchId", "1");
        bundle.putString("batchName", "控糖训练营第一期");
        bundle.putString("startTime", "11-30");
        bundle.putString("endTime", "12-27");
        bundle.putString("userRealName", "张三");
        bundle.putString("userNickName", "三三");
        bundle.putString("status", "3");
        WeekReportDetailActivity detail = Robolectric.buildActivity(WeekReportDetailActivity.class,
                new Intent(app, WeekReportDetailActivity.class).putExtras(bundle)).setup().get();
        RecyclerView sections = detail.findViewById(R.id.scrollView);
        TestBackend.await(() -> sections.getAdapter().getItemCount() == 1);
        assertEquals("12-01  5.0", rowText(sections, 0, R.id.tv_values));
        assertEquals("张三", ((TextView) detail.findViewById(R.id.user_real_name_tv)).getText().toString());
        // Opened for another member, the screen shows that member's real name and hides its own
        // title bar.
        assertEquals(View.GONE, detail.findViewById(R.id.title_bar).getVisibility());

        // A week without readings has no section.
        bundle.putString("status", "1");
        WeekReportDetailActivity lastWeek = Robolectric.buildActivity(WeekReportDetailActivity.class,
                new Intent(app, WeekReportDetailActivity.class).putExtras(bundle)).setup().get();
        TestBackend.await(() -> lastWeek.findViewById(R.id.img_empty_list).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, lastWeek.findViewById(R.id.img_empty_list).getVisibility());
    }

    /** This week's report of a camp member: the daily mean of what the home tab and the meter recorded. */
    @Test
    @Config(shadows = ShadowMeterAir.class)
    @SuppressWarnings("unchecked")
    public void readingsRecordedOnTheHomeTabAndByTheMeterMakeTheWeeksMean() throws Exception {
        String userId = (String) TestLogin.as("13700001305").get("user_id");
        // Copies the seed camp, then gives the copy batch id 7, a span of today only and this user
        // as its one member with status "1". Today's readings then fall into the copy's single
        // week, which weekId 701 opens below.
        Map<String, Object> camp = new HashMap<>((Map<String, Object>) TestBackend.start().camps.camps.get(0));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        camp.put("batch_id", "7");
        camp.put("start_time", today + " 00:00:00");
        camp.put("end_time", today + " 23:59:59");
        camp.put("members", new HashMap<>(Map.of(userId, "1")));
        TestBackend.start().camps.camps.add(camp);
        // Two values are entered on the home tab and one comes from the meter: (6.8 + 11.4 + 5.0)
        // / 3 = 7.733, shown as "7.7".
        recordOnTheHomeTabAndByTheMeter("00:11:22:33:47:01", 5.0, "6.8", "11.4");

        WeekReportDetailActivity detail = Robolectric.buildActivity(WeekReportDetailActivity.class,
                new Intent(app, WeekReportDetailActivity.class).putExtra("weekId", 701)).setup().get();
        RecyclerView sections = detail.findViewById(R.id.scrollView);
        TestBackend.await(() -> sections.getAdapter().getItemCount() == 1);
        // substring(5) drops the "yyyy-" part of today, leaving "MM-dd" as in the section text.
        assertEquals(today.substring(5) + "  7.7", rowText(sections, 0, R.id.tv_values));
    }

    /** The group's members page counts a member's readings of this month, from the home tab and the meter alike. */
    @Test
    @Config(shadows = ShadowMeterAir.class)
    public void readingsRecordedOnTheHomeTabAndByTheMeterCountInTheGroupsMembersPage() throws Exception {
        String userId = (String) TestLogin.as("13700001306").get("user_id");
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupName("测糖小组");
        // Creates an IM group with this user in it; its id is passed to the members page below.
        String group = ImServer.get().createGroup(userId, null, info);
        recordOnTheHomeTabAndByTheMeter("00:11:22:33:47:02", 12.0, "6.8");

        AllMemberSugerDataWebActivity page = Robolectric.buildActivity(AllMemberSugerDataWebActivity.class,
                new Intent(app, AllMemberSugerDataWebActivity.class).putExtra("group_id", group)).setup().get();
        // The page is a web view, so the test takes its last loaded URL and fetches it from the
        // backend through the questionnaire test's helper to get the rendered HTML.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The user's row ends with 2 and then 1; the 2 matches the two readings recorded, 6.8 on
        // the home tab and 12.0 by the meter.
        assertTrue(QuestionnaireActivityTest.page(TestBackend.start(), url).contains("</td><td>2</td><td>1</td></tr>"));
    }
}

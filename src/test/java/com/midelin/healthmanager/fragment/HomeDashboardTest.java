/*
 * Runs the home dashboard inside MainActivity against the test backend. It covers the home pager's
 * floors, the time-slot strip and manual entry through the ruler dialog, and the day view link. It
 * also covers a simulated wear meter through its countdown, calibration and the events that report
 * connection and end of wear. Each test logs in as its own user, and cleanup drops that user's
 * readings and bindings. onStatus gathers connection flags while the test is registered on
 * EventBus, saveWithRuler enters a value by dragging, and next checks which screen a tap started.
 */
package com.midelin.healthmanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.TestBackend;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.DynamicBloodGlucoseMeterActivity;
import com.midelin.healthmanager.activity.HomeConnectionStatusActivity;
import com.midelin.healthmanager.activity.SearchDevicesActivity;
import com.midelin.healthmanager.activity.SugarDetailActivity;
import com.midelin.healthmanager.activity.WearRecodeActivity;
import com.midelin.healthmanager.event.BlueToothConnectStatusEvent;
import com.midelin.healthmanager.event.CancelBlueToothConnectEvent;
import com.midelin.healthmanager.event.OverWearEvent;
import com.midelin.healthmanager.event.ReconnectDevicesEvent;
import com.midelin.healthmanager.utils.DateUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.view.FloorViewPager;
import com.midelin.healthmanager.view.dialog.HomeRecodingBloodSugerDialog;
import com.telteria.bm.tablayoutlib.UITabLayout;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import meter.SimulatedMeter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    /**
     * The logged-in user, set by each test so cleanup removes only its entries.
     */
    private Object userId;

    /** The shared backend keeps no reading or binding of this test's user for the tests after it. */
    @After
    public void forgetReadings() throws Exception {
        TestBackend.start().devices.readings.removeIf(reading -> reading.get("user_id").equals(userId));
        TestBackend.start().devices.bindings.removeIf(binding -> binding.get("user_id").equals(userId));
    }

    /**
     * Flags of connection status events in arrival order, with back-to-back repeats merged.
     */
    private final List<Integer> statuses = new ArrayList<>();

    @Subscribe
    public void onStatus(BlueToothConnectStatusEvent event) {
        // Home tabs that other tests left open answer the same events: a repeat counts once
        if (statuses.isEmpty() || statuses.get(statuses.size() - 1) != event.flag) {
            statuses.add(event.flag);
        }
    }

    /** A slot from minutes from now to minutes from now ("H:mm"). */
    private static Map<String, Object> slot(String type, String name, int from, int to) {
        Map<String, Object> slot = new HashMap<>();
        slot.put("type", type);
        slot.put("name", name);
        slot.put("intro", name + "提示");
        // Both times are now shifted by from or to minutes, with the hour unpadded and the minute
        // in two digits. At 10:05 a shift of -300 gives "5:05", and a shift past midnight wraps
        // the hour.
        for (String key : new String[]{"start_time", "end_time"}) {
            java.util.Calendar time = java.util.Calendar.getInstance();
            time.add(java.util.Calendar.MINUTE, key.equals("start_time") ? from : to);
            slot.put(key, time.get(java.util.Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", time.get(java.util.Calendar.MINUTE)));
        }
        return slot;
    }

    /** Drags the latest dialog's ruler by ticks (0.1 each) and saves. */
    private static HomeRecodingBloodSugerDialog saveWithRuler(MainActivity main, int ticks) throws Exception {
        HomeRecodingBloodSugerDialog dialog = (HomeRecodingBloodSugerDialog) ShadowDialog.getLatestDialog();
        View ruler = dialog.findViewById(R.id.hsScale2);
        // One tick is taken as 10 dp in pixels, so a leftward drag of ticks ticks moves the value
        // by that many tenths: 56 give 5.6 and 10 give 1.0.
        float tick = 10 * main.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // A down at x 600 and an up further left, with no moves between, make the drag.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 600 - ticks * tick, 10, 0));
        dialog.findViewById(R.id.btn_save).performClick();
        // The dialog closes once the save succeeds, so its dismissal marks the value as stored.
        TestBackend.await(() -> !dialog.isShowing());
        return dialog;
    }

    /** The screen the last tap started; idling lets the next tap through ButterKnife's debounce. */
    private static Intent next(MainActivity main, Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A start of any other screen fails the test here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void opensOnHomeRecordsInNowsSlotAndOpensTheDayView() throws Exception {
        Map<String, Object> user = TestLogin.as("13900001203");
        userId = user.get("user_id");
        BackendServer server = TestBackend.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The dashboard is the tab layout's last shown fragment, and its floors pager starts on
        // floor 1.
        NewHomePageFragment home = (NewHomePageFragment) ((UITabLayout) main.findViewById(R.id.tab_layout)).lastFragment;
        FloorViewPager floors = home.getView().findViewById(R.id.vp);
        assertEquals(1, floors.getCurrentItem());
        floors.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // From floor 0, go home must return the pager to floor 1.
        main.findViewById(R.id.tv_go_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, floors.getCurrentItem());

        TextView latest = main.findViewById(R.id.tv_new_bloodsuger);
        // With no reading yet the latest value shows "--", and the strip is awaited until its
        // slots load.
        TestBackend.await(() -> "--".contentEquals(latest.getText()));
        RecyclerView strip = main.findViewById(R.id.rv_times);
        TestBackend.await(() -> strip.getAdapter().getItemCount() > 0);

        // Now's slot runs from a minute ago round midnight to two minutes ago: it crosses midnight
        List<Map<String, Object>> seed = new ArrayList<>(server.sugar.types);
        server.sugar.types.clear();
        // The fasting slot lies five to four hours back, while the bedtime slot ends before it
        // starts, so now falls inside it.
        server.sugar.types.add(slot("2", "空腹", -300, -240));
        server.sugar.types.add(slot("8", "睡前", -1, -2));
        try {
            // A down then a 300 pixel move on the refresh layout pulls to refresh, which reloads
            // the strip with just the two slots.
            main.findViewById(R.id.refreshLayout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
            main.findViewById(R.id.refreshLayout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 400, 0));
            TestBackend.await(() -> strip.getAdapter().getItemCount() == 2);
            main.findViewById(R.id.rl_recoding).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            HomeRecodingBloodSugerDialog dialog = (HomeRecodingBloodSugerDialog) ShadowDialog.getLatestDialog();
            TestBackend.await(() -> ((RecyclerView) dialog.findViewById(R.id.rv_times)).getAdapter() != null);
            // The title is the bedtime slot's intro, its name plus 提示, so the dialog picked the
            // slot now falls in.
            assertEquals("睡前提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

            // The server refuses a value off the ruler: the dialog stays with the message
            ((TextView) dialog.findViewById(R.id.tv_data)).setText("40.0");
            dialog.findViewById(R.id.btn_save).performClick();
            TestBackend.await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            // Idling clears the pending work, including the click debounce, before the ruler save.
            shadowOf(Looper.getMainLooper()).idle();

            // 56 ticks give 5.6, which becomes the latest value once stored.
            saveWithRuler(main, 56);
            TestBackend.await(() -> "5.6".contentEquals(latest.getText()));
        } finally {
            server.sugar.types.clear();
            server.sugar.types.addAll(seed);
        }
        // 5.6 shows as normal, and the newest backend reading is this user's, with the bedtime
        // slot's type 8.
        assertEquals("正常", ((TextView) main.findViewById(R.id.tv_bloodsuger_status)).getText().toString());
        Map<String, Object> held = server.devices.readings.get(server.devices.readings.size() - 1);
        assertEquals(user.get("user_id"), held.get("user_id"));
        assertEquals("8", held.get("type"));
        assertEquals("5.6", held.get("num"));

        // The day view as the dashboard opens it: back sends Flutter nothing
        main.findViewById(R.id.img_statistics).performClick();
        // The dashboard hands the day view the user id and today's date.
        Intent intent = next(main, SugarDetailActivity.class);
        assertEquals(user.get("user_id"), intent.getStringExtra("userId"));
        assertEquals(DateUtils.getDate(), intent.getStringExtra("data"));
        SugarDetailActivity day = Robolectric.buildActivity(SugarDetailActivity.class, intent).setup().get();
        // Events are counted before back so any new one would show; opened from the dashboard,
        // back must send none.
        int sent = FlutterBoostPlugin.singleton().events().size();
        day.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(day.isFinishing());
        assertEquals(sent, FlutterBoostPlugin.singleton().events().size());
        controller.destroy();
    }

    @Test
    public void goHomeStillLeavesTheTopFloorAfterTheTabIsRestored() throws Exception {
        userId = TestLogin.as("13900001206").get("user_id");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The recreated MainActivity restores its tab, and the pager must then hold its two
        // floors, not extra ones beside them.
        controller.recreate();
        MainActivity main = controller.get();
        FloorViewPager floors = main.findViewById(R.id.vp);
        // the restored floors are shown again, not beside new ones
        assertEquals(2, floors.getChildCount());
        floors.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_go_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, floors.getCurrentItem());
        controller.destroy();
    }

    @Test
    public void meterCountsDownThenTakesCalibrationAndAnswersEvents() throws Exception {
        Map<String, Object> user = TestLogin.as("13900001204");
        userId = user.get("user_id");
        BackendServer server = TestBackend.start();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Bluetooth is reported on and a meter with this name and address is installed for the app
        // to find.
        SimulatedMeter.install("O765432", "00:11:22:33:44:99");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // A binding with status "1" and empty first and last maps, plus one dynamic reading of 7.0
        // tied to it by batch_id, stand for a wear in progress.
        Map<String, Object> binding = new LinkedHashMap<>();
        binding.put("id", "b" + server.devices.bindings.size());
        binding.put("user_id", user.get("user_id"));
        binding.put("status", "1");
        binding.put("device_name", "O765432");
        binding.put("created_at", now);
        binding.put("first", new HashMap<String, Object>());
        binding.put("last", new HashMap<String, Object>());
        server.devices.bindings.add(binding);
        Map<String, Object> reading = new LinkedHashMap<>();
        reading.put("id", String.valueOf(server.devices.readings.size() + 1));
        reading.put("type", "0");
        reading.put("type_name", "动态血糖");
        reading.put("num", "7.0");
        reading.put("record_time", now);
        reading.put("user_id", user.get("user_id"));
        reading.put("batch_id", binding.get("id"));
        server.devices.readings.add(reading);
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();
        // startTime is 24 minutes less 50 seconds ago, that is 23 min 10 s, and blueToothDevices
        // holds the meter's address; the countdown then shows 0 minutes.
        sp.putString("startTime", String.valueOf(System.currentTimeMillis() - 24 * 60 * 1000 + 50000));
        sp.putString("blueToothDevices", "00:11:22:33:44:99");
        EventBus.getDefault().register(this);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View countdown = main.findViewById(R.id.rl_time);
        TestBackend.await(() -> countdown.getVisibility() == View.VISIBLE);
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_minute)).getText().toString());
        main.findViewById(R.id.img_connection_status).performClick();
        // During the countdown the connection icon opens the status screen with WHERE_FORM 1.
        assertEquals(1, next(main, HomeConnectionStatusActivity.class).getIntExtra(HomeConnectionStatusActivity.WHERE_FORM, -1));

        // The link lost, the icon's screen (state 0) shows the reconnect control: a tap connects again
        EventBus.getDefault().post(new CancelBlueToothConnectEvent());
        main.findViewById(R.id.img_connection_status).performClick();
        Intent lost = next(main, HomeConnectionStatusActivity.class);
        assertEquals(0, lost.getIntExtra(HomeConnectionStatusActivity.WHERE_FORM, -1));
        ActivityController<HomeConnectionStatusActivity> status = Robolectric.buildActivity(HomeConnectionStatusActivity.class, lost).setup();
        View reconnect = status.get().findViewById(R.id.ll_agin_connection);
        assertTrue(reconnect.isShown());
        reconnect.performClick();
        // The reconnect reports 0, 3 then 1, with repeats from other open home tabs merged by
        // onStatus, and the icon's screen is state 1 again afterwards.
        TestBackend.await(() -> statuses.size() == 3);
        assertEquals("[0, 3, 1]", statuses.toString());
        main.findViewById(R.id.img_connection_status).performClick();
        assertEquals(1, next(main, HomeConnectionStatusActivity.class).getIntExtra(HomeConnectionStatusActivity.WHERE_FORM, -1));
        status.destroy();

        // The looper's clock runs the countdown out; the wall clock the dashboard reads on reloading moves with it
        sp.putString("startTime", String.valueOf(System.currentTimeMillis() - 25 * 60 * 1000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_time_over).getVisibility());
        main.findViewById(R.id.rl_time_over_recoding).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeRecodingBloodSugerDialog dialog = (HomeRecodingBloodSugerDialog) ShadowDialog.getLatestDialog();
        // The dialog asks for a fingertip value, and 10 ticks enter 1.0, which the backend then
        // holds on the binding as diff_value.
        assertEquals("请录入指尖血参加值", ((TextView) dialog.findViewById(R.id.tv_recodeing)).getText().toString());
        saveWithRuler(main, 10);
        View data = main.findViewById(R.id.rl_have_data);
        TestBackend.await(() -> data.getVisibility() == View.VISIBLE);
        assertEquals("1.0", binding.get("diff_value"));
        // tvnum1 shows the 7.0 reading seeded above.
        assertEquals("7.0", ((TextView) main.findViewById(R.id.tvnum1)).getText().toString());

        // Each of these views must open the meter screen for the seeded binding with flag 1 and
        // the device name.
        for (int id : new int[]{R.id.img_align, R.id.click_view, R.id.img_all}) {
            main.findViewById(id).performClick();
            Intent intent = next(main, DynamicBloodGlucoseMeterActivity.class);
            assertEquals(binding.get("id"), intent.getStringExtra("batch_id"));
            assertEquals(1, intent.getIntExtra("flag", 0));
            assertEquals("O765432", intent.getStringExtra("devicesName"));
        }
        main.findViewById(R.id.tv_pdjl).performClick();
        next(main, WearRecodeActivity.class);
        main.findViewById(R.id.img_connection_status).performClick();
        // After calibration the icon opens the status screen in state 2.
        assertEquals(2, next(main, HomeConnectionStatusActivity.class).getIntExtra(HomeConnectionStatusActivity.WHERE_FORM, -1));

        // Reconnecting once the meter has started: connecting, then working
        statuses.clear();
        EventBus.getDefault().post(new ReconnectDevicesEvent());
        TestBackend.await(() -> statuses.size() == 2);
        assertEquals("[3, 2]", statuses.toString());

        // OverWearEvent returns the dashboard to its default view with the data view hidden, and
        // the connect icon then opens the device search.
        EventBus.getDefault().post(new OverWearEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_defult).getVisibility());
        assertEquals(View.GONE, data.getVisibility());
        main.findViewById(R.id.img_connection).performClick();
        next(main, SearchDevicesActivity.class);
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }
}

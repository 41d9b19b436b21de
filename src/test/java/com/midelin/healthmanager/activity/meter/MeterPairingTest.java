/*
 * Walks the meter pairing flow screen by screen: from the Mine tab through the device list,
 * search, wearing instructions and connection status, then the uploaded readings and the device
 * list on return. Each next screen is built by next() from the intent the previous one started, so
 * extras pass as they do in the app. idle() and idleFor() run or advance the paused main looper
 * and are shared with the other meter tests. SimulatedMeter constants set how far to advance for a
 * scan to end or a package to arrive. A second test checks the search screen when no matching
 * meter is in reach.
 */
package com.midelin.healthmanager.activity.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.TestBackend;

import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.MainActivityTest;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.ConnectionStatusActivity;
import com.midelin.healthmanager.activity.SearchDevicesActivity;
import com.midelin.healthmanager.activity.WearBloodGlucoseActivity;
import com.midelin.healthmanager.activity.mydevices.MyDevicesActivity;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.time.Duration;
import java.util.Map;

import meter.ShadowMeterAir;
import meter.SimulatedMeter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The meter's pairing chain as the user walks it from the Mine tab, against the simulated meter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMeterAir.class)
public class MeterPairingTest {

    /** Starts the activity that from started last, as Android would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // An intent that from started, read from its shadow; if from started none this is null and
        // the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once, naming both classes, if the flow went to a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Runs what is due. ButterKnife's buttons take the next click only after this (a static flag, so a test that
     * clicks one must idle before it ends).
     */
    static void idle() {
        // Runs the tasks due at the current virtual time without moving the clock; idleFor moves
        // the clock on by the given span and runs what becomes due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void pairsFromTheMineTabAndUploadsEachReading() throws Exception {
        Map<String, Object> user = TestLogin.as("13900001101");
        BackendServer server = TestBackend.start();
        // Of the three meters only O123456 passes the search: A123456 starts with another letter
        // and O12345 has six characters.
        SimulatedMeter meter = SimulatedMeter.install("O123456", "00:11:22:33:44:55");
        SimulatedMeter.install("A123456", "00:11:22:33:44:66");
        SimulatedMeter.install("O12345", "00:11:22:33:44:77");
        // The first reading the meter will send.
        meter.setGlucose(6.3);

        ActivityController<MainActivity> opened = MainActivityTest.openOnMine();
        MainActivity main = opened.get();
        main.findViewById(R.id.rl_ai_device).performClick();
        ActivityController<MyDevicesActivity> devices = next(main, MyDevicesActivity.class);
        View none = devices.get().findViewById(R.id.tv_no_devices);
        // The no-devices message shows that the device list has finished loading for an account
        // with nothing bound.
        TestBackend.await(() -> none.getVisibility() == View.VISIBLE);
        devices.get().findViewById(R.id.btn_add).performClick();

        // Each announcement comes twice; only the 7-character "O" name is listed, once.
        SearchDevicesActivity search = next(devices.get(), SearchDevicesActivity.class).get();
        // Advancing by the discovery time lets the scan finish before the list is read.
        idleFor(Duration.ofMillis(SimulatedMeter.DISCOVERY_TIME));
        RecyclerView list = search.findViewById(R.id.rv_devices);
        assertEquals(1, list.getAdapter().getItemCount());
        search.findViewById(R.id.btn_next).performClick();
        // Next with nothing chosen only shows a toast.
        assertEquals("请选择一个设备进行连接", ShadowToast.getTextOfLatestToast());
        idle();
        // Measure and layout give the list its child views; without them getChildAt(0) would be
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("O123456", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.rl_item).performClick();
        search.findViewById(R.id.btn_next).performClick();

        // Connect, 06 -> binding -> 08 -> countdown.
        WearBloodGlucoseActivity wear = next(search, WearBloodGlucoseActivity.class).get();
        wear.findViewById(R.id.btn_next).performClick();
        ConnectionStatusActivity status = next(wear, ConnectionStatusActivity.class).get();
        TextView intro = status.findViewById(R.id.tv_intro);
        TestBackend.await(() -> intro.getText().toString().startsWith("血糖仪已开始初始化"));
        assertEquals("连接成功", ((TextView) status.findViewById(R.id.tv_status)).getText().toString());
        // The meter's first received message is the app's reply during connection.
        assertEquals("5aa50801001bb1", meter.received.get(0));
        Map<String, Object> binding = server.devices.bindings.get(server.devices.bindings.size() - 1);
        assertEquals("O123456", binding.get("device_name"));
        // The new binding's id is stored in preferences as batch_num.
        assertEquals(binding.get("id"), SharedPreferencesUtils.getInstance().getString("batch_num"));
        // Baseline, so the two new readings sit at indexes readings and readings + 1.
        int readings = server.devices.readings.size();
        // The countdown text carries a 24:00 end time.
        assertTrue(intro.getText().toString().contains("将在24:00后结束"));

        // Each 04 is stored and answered with 02, which brings the next one.
        idleFor(Duration.ofMillis(SimulatedMeter.PACKAGE_INTERVAL));
        TestBackend.await(() -> meter.received.size() == 2);
        // Changed between packages so the second reading differs from the first: 6.3, then 11.2.
        meter.setGlucose(11.2);
        idleFor(Duration.ofMillis(SimulatedMeter.PACKAGE_INTERVAL));
        TestBackend.await(() -> meter.received.size() == 3);
        assertEquals("5aa50201001bb1", meter.received.get(2));
        // Two packages give two stored readings, in order, and each belongs to the signed-in user.
        assertEquals(readings + 2, server.devices.readings.size());
        assertEquals("6.3", server.devices.readings.get(readings).get("num"));
        assertEquals("11.2", server.devices.readings.get(readings + 1).get("num"));
        assertEquals(user.get("user_id"), server.devices.readings.get(readings + 1).get("user_id"));

        // Confirming closes the pairing screens; my meter is shown on return.
        status.findViewById(R.id.btn_search).performClick();
        // Idling runs the click's effects before the finishing check.
        idle();
        assertTrue(search.isFinishing() && wear.isFinishing() && status.isFinishing());
        // Pausing and resuming the device list makes it reload on resume, and the paired meter's
        // name then appears.
        devices.pause().resume();
        TextView name = devices.get().findViewById(R.id.tv_devices_name);
        TestBackend.await(() -> "O123456".contentEquals(name.getText()));
        assertEquals(View.GONE, none.getVisibility());
        // Destroys the main screen built at the start.
        opened.destroy();
    }

    @Test
    public void saysNoMeterWasFoundWhenNoneIsInReach() {
        // Only a non-matching meter is in reach, so the search ends with the not-found message, no
        // list, and the title button reading 搜索.
        SimulatedMeter.install("A765432", "00:11:22:33:44:88");
        SearchDevicesActivity search = Robolectric.buildActivity(SearchDevicesActivity.class).setup().get();
        idleFor(Duration.ofMillis(SimulatedMeter.DISCOVERY_TIME));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_found_devices).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rv_devices).getVisibility());
        assertEquals("搜索", ((TextView) search.findViewById(R.id.tv_righttitle)).getText().toString());
    }
}

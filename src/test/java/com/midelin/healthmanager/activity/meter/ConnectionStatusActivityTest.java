/*
 * Drives ConnectionStatusActivity against SimulatedMeter devices, with ShadowMeterAir registered
 * as a shadow, and against the TestBackend server. The server's device bindings and readings are
 * counted before a step and checked after it. connect() opens the screen with the address and name
 * extras. pair() waits for the initialisation countdown text, which appears only once connecting
 * and binding have succeeded. Virtual time on the main looper is advanced through
 * MeterPairingTest's idle helpers, so timeouts and package intervals pass without real waiting.
 */
package com.midelin.healthmanager.activity.meter;

import static com.midelin.healthmanager.activity.meter.MeterPairingTest.idle;
import static com.midelin.healthmanager.activity.meter.MeterPairingTest.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.BackendServer;
import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.ConnectionStatusActivity;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.time.Duration;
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

/**
 * The connection's refusals and recoveries: a device bound by another user, a second device, a failed connection, a package
 * the server already holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMeterAir.class)
public class ConnectionStatusActivityTest {

    /** Switches Bluetooth on and opens the connection screen for meter with the intent WearBloodGlucoseActivity builds. */
    static ActivityController<ConnectionStatusActivity> connect(SimulatedMeter meter) {
        // Turned on before setup, which takes the activity through create, start and resume, so
        // the adapter is already on when the screen starts.
        BluetoothAdapter.getDefaultAdapter().enable();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ConnectionStatusActivity.class)
                .putExtra("blueToothDevices", meter.address)
                .putExtra("blueToothName", meter.name);
        return Robolectric.buildActivity(ConnectionStatusActivity.class, intent).setup();
    }

    /** Connects and binds meter; returns once its initialisation countdown runs. */
    public static ActivityController<ConnectionStatusActivity> pair(SimulatedMeter meter) throws InterruptedException {
        ActivityController<ConnectionStatusActivity> controller = connect(meter);
        TextView intro = controller.get().findViewById(R.id.tv_intro);
        // The intro text starting with the initialisation message marks a finished connect and
        // bind; await polls it until it holds.
        TestBackend.await(() -> intro.getText().toString().startsWith("血糖仪已开始初始化"));
        return controller;
    }

    static String text(ConnectionStatusActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void refusesADeviceAnotherUserWears() throws Exception {
        TestLogin.as("13900001111");
        SimulatedMeter meter = SimulatedMeter.install("O111111", "00:11:22:33:44:01");
        pair(meter);
        // Bindings after the first user's pairing; the refused attempt must leave this count
        // unchanged.
        int bindings = TestBackend.start().devices.bindings.size();

        TestLogin.as("13900001112");
        // Same meter, now under a second account.
        ConnectionStatusActivity activity = connect(meter).get();
        TestBackend.await(() -> text(activity, R.id.tv_status).equals("绑定失败"));
        assertEquals("原因：该设备已被他人绑定", text(activity, R.id.tv_intro));
        assertEquals(bindings, TestBackend.start().devices.bindings.size());
        activity.findViewById(R.id.btn_search).performClick();
        // Idling lets the click's effects run before checking that the screen is closing.
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesASecondDeviceWhileOneIsWorn() throws Exception {
        TestLogin.as("13900001113");
        pair(SimulatedMeter.install("O222221", "00:11:22:33:44:02"));

        ConnectionStatusActivity activity = connect(SimulatedMeter.install("O222222", "00:11:22:33:44:03")).get();
        TestBackend.await(() -> text(activity, R.id.tv_intro).equals("原因：您已绑定了其他设备"));
        assertEquals("绑定失败", text(activity, R.id.tv_status));
        List<Map<String, Object>> bindings = TestBackend.start().devices.bindings;
        // The newest binding is still the first meter's, so the second meter was not stored.
        assertEquals("O222221", bindings.get(bindings.size() - 1).get("device_name"));
    }

    @Test
    public void reconnectsAfterAFailedConnection() throws Exception {
        TestLogin.as("13900001114");
        SimulatedMeter meter = SimulatedMeter.install("O333333", "00:11:22:33:44:04");
        // An unreachable meter makes the connection attempt time out.
        meter.setReachable(false);
        ConnectionStatusActivity activity = connect(meter).get();
        TestBackend.await(() -> {
            // Each poll moves the main looper's clock on by one second, so the connection timeout
            // fires in virtual time.
            idleFor(Duration.ofSeconds(1));
            return text(activity, R.id.tv_status).equals("连接失败");
        });
        assertEquals("连接失败", text(activity, R.id.tv_status));
        assertEquals("连接超时，请重试", text(activity, R.id.tv_intro));
        assertEquals("重新连接", text(activity, R.id.btn_search));

        meter.setReachable(true);
        // The same button, now labelled for reconnecting, retries the connection once the meter is
        // reachable again.
        activity.findViewById(R.id.btn_search).performClick();
        idle();
        TestBackend.await(() -> text(activity, R.id.tv_intro).startsWith("血糖仪已开始初始化"));
        assertEquals("连接成功", text(activity, R.id.tv_status));
        // On success the meter's address is kept in preferences under blueToothDevices.
        assertEquals("00:11:22:33:44:04", SharedPreferencesUtils.getInstance().getString("blueToothDevices"));
    }

    @Test
    public void answersAPackageTheServerHoldsWithoutANewReading() throws Exception {
        Object userId = TestLogin.as("13900001115").get("user_id");
        BackendServer server = TestBackend.start();
        SimulatedMeter meter = SimulatedMeter.install("O444444", "00:11:22:33:44:05");
        pair(meter);
        String batch = SharedPreferencesUtils.getInstance().getString("batch_num");
        // The server is given this batch's package before the meter sends it, so the upload that
        // follows finds it already held.
        server.devices.upload(userId, batch, "5aa504010000010038641bb1");
        int readings = server.devices.readings.size();

        // One package interval makes the meter send its next package. received index 0 is the
        // reply sent while pairing, so index 1 is the answer to this package.
        idleFor(Duration.ofMillis(SimulatedMeter.PACKAGE_INTERVAL));
        TestBackend.await(() -> meter.received.size() == 2);
        assertEquals("5aa50201001bb1", meter.received.get(1));
        // The reading count is unchanged, so the held package was answered without storing a new
        // reading.
        assertEquals(readings, server.devices.readings.size());
    }
}

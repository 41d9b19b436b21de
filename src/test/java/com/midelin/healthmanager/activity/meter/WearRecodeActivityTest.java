/*
 * Drives the wear-record list end to end against the test backend. A simulated meter is paired and
 * sends three glucose values, and each one is awaited on the backend before the next is set. The
 * list is then opened, and its single row is checked against the newest binding and the first and
 * last reading times. Tapping the row must start the meter screen for that binding, which shows
 * count, average, highest, lowest and latest values and a three-point chart, and its fullscreen
 * and title controls are tried. A second user with no records must see the empty view instead.
 */
package com.midelin.healthmanager.activity.meter;

import static com.midelin.healthmanager.activity.meter.MeterPairingTest.idle;
import static com.midelin.healthmanager.activity.meter.MeterPairingTest.idleFor;
import static com.midelin.healthmanager.activity.meter.MeterPairingTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.TestBackend;

import com.github.mikephil.charting.charts.LineChart;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.DynamicBloodGlucoseMeterActivity;
import com.midelin.healthmanager.activity.WearRecodeActivity;

import java.time.Duration;
import java.util.Map;

import meter.ShadowMeterAir;
import meter.SimulatedMeter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Wear records, and the meter screen a record opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMeterAir.class)
public class WearRecodeActivityTest {

    /**
     * Returns the text of the TextView with this id as a String; a view of another type makes the
     * cast throw.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMyWearRecordAndOpensItsReadings() throws Exception {
        // A phone number no other test here uses keeps this user's list to the one record this
        // test makes.
        TestLogin.as("13900001121");
        BackendServer server = TestBackend.start();
        SimulatedMeter meter = SimulatedMeter.install("O555555", "00:11:22:33:44:11");
        ConnectionStatusActivityTest.pair(meter);
        // Before each value is set, the backend's reading count is noted, and the loop awaits a
        // count above it, so the three readings arrive one at a time and in this order.
        for (double glucose : new double[]{6.3, 11.2, 3.5}) {
            int count = server.devices.readings.size();
            meter.setGlucose(glucose);
            // Moving the looper clock on by one package interval lets the simulated meter send its
            // next reading.
            idleFor(Duration.ofMillis(SimulatedMeter.PACKAGE_INTERVAL));
            TestBackend.await(() -> server.devices.readings.size() > count);
        }
        // The newest binding is taken as the one the pairing above created, and its id is what the
        // row's tap must pass on.
        Map<String, Object> binding = server.devices.bindings.get(server.devices.bindings.size() - 1);
        // Three from the end is the 6.3 reading, the first this test sent, and the last one is
        // 3.5.
        String first = (String) server.devices.readings.get(server.devices.readings.size() - 3).get("record_time");
        String last = (String) server.devices.readings.get(server.devices.readings.size() - 1).get("record_time");

        WearRecodeActivity recode = Robolectric.buildActivity(WearRecodeActivity.class).setup().get();
        RecyclerView list = recode.findViewById(R.id.rv_devices);
        // The adapter is awaited before rows are counted, since the list may have none until its
        // request answers.
        TestBackend.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // A measure and a 1000 by 1000 layout make the list bind its first row, so getChildAt(0)
        // has a view to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals("O555555", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The row shows only the first 16 characters of each stored record_time after its label.
        assertEquals("开始上传：" + first.substring(0, 16), ((TextView) row.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("最后上传：" + last.substring(0, 16), ((TextView) row.findViewById(R.id.tv_end_time)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_wear_recoding).getVisibility());
        row.findViewById(R.id.rl_item).performClick();

        Intent intent = shadowOf(recode).peekNextStartedActivity();
        // The tap must hand on the binding's id as batch_id, flag 1 and the device name, and the
        // meter screen is then built from the activity the list started.
        assertEquals(binding.get("id"), intent.getStringExtra("batch_id"));
        assertEquals(1, intent.getIntExtra("flag", 0));
        assertEquals("O555555", intent.getStringExtra("devicesName"));
        DynamicBloodGlucoseMeterActivity meterScreen = next(recode, DynamicBloodGlucoseMeterActivity.class).get();
        // The count of 3 is awaited because the screen fills in after its own request. The rest
        // follow from the three values: average (6.3 + 11.2 + 3.5) / 3 = 7.0, highest 11.2, and
        // lowest and latest 3.5, shown as low.
        TestBackend.await(() -> text(meterScreen, R.id.tvnum1).equals("3"));
        assertEquals("7.0", text(meterScreen, R.id.tvnum2));
        assertEquals("11.2", text(meterScreen, R.id.tvnum3));
        assertEquals("3.5", text(meterScreen, R.id.tvnum4));
        assertEquals("3.5", text(meterScreen, R.id.tv_new_bloodsuger));
        assertEquals("偏低", text(meterScreen, R.id.tv_bloodsuger_status));
        // Unlike the list row, the meter screen shows the whole first record_time.
        assertEquals("开始上传：" + first, text(meterScreen, R.id.tv_start));
        assertEquals(3, ((LineChart) meterScreen.findViewById(R.id.chart)).getData().getEntryCount());

        // Idling after the click lets its work run before the requested orientation is read.
        meterScreen.findViewById(R.id.img_fullscreen).performClick();
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, meterScreen.getRequestedOrientation());
        // The title's right-hand control must start the wear-record list again.
        meterScreen.findViewById(R.id.tv_righttitle).performClick();
        idle();
        assertEquals(WearRecodeActivity.class.getName(),
                shadowOf(meterScreen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheEmptyViewWithoutWearRecords() throws Exception {
        // This user has no binding, so once the list's request answers the no-list view shows and
        // the list holds no rows.
        TestLogin.as("13900001122");
        WearRecodeActivity recode = Robolectric.buildActivity(WearRecodeActivity.class).setup().get();
        View none = recode.findViewById(R.id.ll_nolist);
        TestBackend.await(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) recode.findViewById(R.id.rv_devices)).getChildCount());
    }
}

/*
 * Checks HomeConnectionStatusActivity, opened with a WHERE_FORM extra: with 1 the cancel button is
 * hidden, and with 0 the end-wearing button is hidden and the connect layout shows. setUp seeds
 * the device name and the iswear flag in preferences. It also registers a Dashboard subscriber on
 * the default EventBus, which records the events the activity posts; tearDown unregisters it.
 * confirm() checks the latest dialog's title, taps its OK button and idles so the confirmed action
 * runs.
 */
package com.midelin.healthmanager.activity.meter;

import static com.midelin.healthmanager.activity.meter.MeterPairingTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.HomeConnectionStatusActivity;
import com.midelin.healthmanager.event.BlueToothConnectStatusEvent;
import com.midelin.healthmanager.event.CancelBlueToothConnectEvent;
import com.midelin.healthmanager.event.OverWearEvent;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Opened by the dashboard with where_from: ending the wearing and cancelling the connection.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeConnectionStatusActivityTest {

    /** What the dashboard receives. */
    public static class Dashboard {
        /**
         * Events in the order received; the tests read the first one at index 0.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(OverWearEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(CancelBlueToothConnectEvent event) {
            events.add(event);
        }
    }

    private final Dashboard dashboard = new Dashboard();

    @Before
    public void setUp() {
        // Preferences are initialised with the application context before any put.
        SharedPreferencesUtils.getInstance().init(ApplicationProvider.getApplicationContext());
        SharedPreferencesUtils.getInstance().putString("devices_name", "O123456");
        SharedPreferencesUtils.getInstance().putInt("iswear", 0);
        // The default bus is shared by the whole process, so tearDown removes the subscriber or it
        // would keep collecting events after this test.
        EventBus.getDefault().register(dashboard);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(dashboard);
    }

    static HomeConnectionStatusActivity open(int whereFrom) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HomeConnectionStatusActivity.class)
                .putExtra(HomeConnectionStatusActivity.WHERE_FORM, whereFrom);
        return Robolectric.buildActivity(HomeConnectionStatusActivity.class, intent).setup().get();
    }

    static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    @Test
    public void endsTheWearing() {
        // Connected 65 minutes ago, stored as a millisecond timestamp string; 65 minutes shows as
        // 1 hour 5 minutes.
        SharedPreferencesUtils.getInstance().putString("connSuccess", (System.currentTimeMillis() - 65 * 60 * 1000) + "");
        HomeConnectionStatusActivity activity = open(1);
        assertEquals("O123456", ((TextView) activity.findViewById(R.id.tv_devices_name)).getText().toString());
        assertEquals("已连接1小时5分钟", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_cancel).getVisibility());

        activity.findViewById(R.id.btn_over).performClick();
        idle();
        confirm("确定结束佩戴吗？");
        // Confirming sets iswear from 0 to 1, clears connSuccess, posts OverWearEvent and closes
        // the screen.
        assertEquals(1, SharedPreferencesUtils.getInstance().getInt("iswear"));
        assertEquals("", SharedPreferencesUtils.getInstance().getString("connSuccess"));
        assertTrue(dashboard.events.get(0) instanceof OverWearEvent);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelsTheConnectionWhileBluetoothIsOff() {
        HomeConnectionStatusActivity activity = open(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_connect).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_over).getVisibility());

        activity.findViewById(R.id.btn_cancel).performClick();
        idle();
        confirm("确定取消连接吗？");
        assertTrue(dashboard.events.get(0) instanceof CancelBlueToothConnectEvent);
        // Cancelling posts its event but leaves the screen open.
        assertFalse(activity.isFinishing());

        // Status 3 switches the screen from the connect layout to the connecting one, and this is
        // checked right after the post without idling.
        EventBus.getDefault().post(new BlueToothConnectStatusEvent(3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_connecting).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_connect).getVisibility());
    }
}

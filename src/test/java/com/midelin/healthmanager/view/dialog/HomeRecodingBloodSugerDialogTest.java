package com.midelin.healthmanager.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeRecodingBloodSugerDialogTest {

    private static Map<String, Object> slot(String type, String name, Calendar start, Calendar end) {
        Map<String, Object> slot = new HashMap<>();
        slot.put("type", type);
        slot.put("name", name);
        slot.put("intro", name + "提示");
        slot.put("start_time", start.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", start.get(Calendar.MINUTE)));
        slot.put("end_time", end.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", end.get(Calendar.MINUTE)));
        return slot;
    }

    private static Calendar minutesFromNow(int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        return calendar;
    }

    @Test
    public void recordsInNowsSlotAcrossMidnightAndRefusesOutOfRange() throws Exception {
        Map<String, Object> user = TestLogin.as("13900001201");
        BackendServer server = TestBackend.start();
        List<Map<String, Object>> seed = new ArrayList<>(server.sugar.types);
        server.sugar.types.clear();
        // Now's slot runs from a minute ago round midnight to two minutes ago: it crosses midnight.
        server.sugar.types.add(slot("2", "空腹", minutesFromNow(-300), minutesFromNow(-240)));
        server.sugar.types.add(slot("8", "睡前", minutesFromNow(-1), minutesFromNow(-2)));
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            HomeRecodingBloodSugerDialog dialog = new HomeRecodingBloodSugerDialog(activity, R.style.MyDialog, "", 2, "6.5", "8", false, "", 2);
            final String[] saved = new String[2];
            dialog.setOnButtonClickListener(new HomeRecodingBloodSugerDialog.OnDialogButtonClickListener() {
                @Override
                public void okButtonClick(String num, String type) {
                    saved[0] = num;
                    saved[1] = type;
                }

                @Override
                public void statistics() {
                }
            });
            dialog.show();
            RecyclerView slots = dialog.findViewById(R.id.rv_times);
            TestBackend.await(() -> slots.getAdapter() != null);
            slots.measure(0, 0);
            slots.layout(0, 0, 1000, 200);
            assertEquals("睡前提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(View.VISIBLE, slots.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon_line).getVisibility());
            TextView value = dialog.findViewById(R.id.tv_data);
            assertEquals("6.5", value.getText().toString());

            // A drag of 1 cm to the left moves the ruler up
            View ruler = dialog.findViewById(R.id.hsScale2);
            float tick = 10 * activity.getResources().getDisplayMetrics().density;
            long t = SystemClock.uptimeMillis();
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500 - 12 * tick, 10, 0));
            assertEquals("7.7", value.getText().toString());

            // The server refuses a value off the ruler: the dialog stays with the message
            value.setText("40.0");
            dialog.findViewById(R.id.btn_save).performClick();
            TestBackend.await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());

            value.setText("7.7");
            dialog.findViewById(R.id.btn_save).performClick();
            TestBackend.await(() -> !dialog.isShowing());
            assertEquals("7.7", saved[0]);
            assertEquals("8", saved[1]);
            Map<String, Object> held = server.devices.readings.get(server.devices.readings.size() - 1);
            assertEquals(user.get("user_id"), held.get("user_id"));
            assertEquals("8", held.get("type"));
            assertEquals("7.7", held.get("num"));
        } finally {
            server.sugar.types.clear();
            server.sugar.types.addAll(seed);
        }
    }
}

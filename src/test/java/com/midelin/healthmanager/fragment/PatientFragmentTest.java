/*
 * Drives the 患者 tab of MainActivity against the test backend as a user who has been made a doctor
 * with nine extra patients. One flow checks paging, the reload when the tab is shown again,
 * search, navigation and unbinding. rows reads the list size from the RecyclerView adapter. pullUp
 * fakes the drag that SmartRefreshLayout turns into a load-more. Once the search narrows the list
 * to one row, clicking it leads to PatientSugarActivity and then SugarDetailActivity, and the
 * row's menu unbinds that patient.
 */
package com.midelin.healthmanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.TestBackend;

import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.MainActivityTest;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.PatientSugarActivity;
import com.midelin.healthmanager.activity.SugarDetailActivity;
import com.midelin.healthmanager.utils.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PatientFragmentTest {

    /**
     * Counts adapter items rather than laid-out children, so it works before any layout pass.
     */
    private static int rows(View fragment) {
        return ((RecyclerView) fragment.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /**
     * Sends a down event and then a move 180 pixels upward, from y 200 to y 20, at the same x. No
     * ACTION_UP follows, so the gesture is left open.
     */
    private static void pullUp(SmartRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 20, 0));
    }

    @Test
    public void pagesSearchesReshowsWithoutDuplicatesAndUnbinds() throws Exception {
        String doctorId = (String) TestLogin.as("13900000194").get("user_id");
        TestBackend.start().doctors.makeDoctor(doctorId);
        List<Map<String, Object>> patients = TestBackend.start().doctors.patients.get(doctorId);
        // The copies of the third seeded patient get ids 30000 to 30008. Three seeded patients
        // plus nine copies make 12, which the backend serves as a page of 10 and a page of 2.
        for (int i = 0; i < 9; i++) {
            Map<String, Object> patient = new HashMap<>(patients.get(2));
            patient.put("patient_id", String.valueOf(30000 + i));
            patients.add(patient);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup().get();
        View fragment = MainActivityTest.tapTab(main, "患者").getView();
        // The first page holds 10 of the 12 patients.
        TestBackend.await(() -> rows(fragment) == 10);
        // Scrolled to the end, a pull up asks for page 2.
        ((RecyclerView) fragment.findViewById(R.id.recyclerView)).scrollToPosition(9);
        // Idling the main looper lets the scroll finish before the drag starts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pullUp(fragment.findViewById(R.id.smartRefreshLayout));
        TestBackend.await(() -> rows(fragment) == 12);
        assertEquals(12, rows(fragment));

        // Shown again: page 1 again, not page 2 appended.
        MainActivityTest.tapTab(main, "我的");
        MainActivityTest.tapTab(main, "患者");
        // The wait only needs the count to move away from 12; the assert then pins it to the first
        // page's 10.
        TestBackend.await(() -> rows(fragment) != 12);
        assertEquals(10, rows(fragment));

        ((EditText) fragment.findViewById(R.id.et_search)).setText("王");
        // The search narrows the list to a single patient, and the intents below carry that
        // patient's id as 20002.
        TestBackend.await(() -> rows(fragment) == 1);
        RecyclerView list = fragment.findViewById(R.id.recyclerView);
        // Measuring and laying out by hand gives the list a child row to find views in and click.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        // The info text is gender, age and height, each followed by a space.
        assertEquals("女 52岁 160cm ", ((TextView) row.findViewById(R.id.patient_user_info)).getText().toString());
        row.performClick();
        Intent sugar = shadowOf(main).getNextStartedActivity();
        assertEquals(PatientSugarActivity.class.getName(), sugar.getComponent().getClassName());
        assertEquals("20002", sugar.getStringExtra("userId"));
        // Building PatientSugarActivity is enough for it to start SugarDetailActivity, passing
        // today's date from DateUtils under the "data" key.
        PatientSugarActivity patient = Robolectric.buildActivity(PatientSugarActivity.class, sugar).setup().get();
        Intent calendar = shadowOf(patient).getNextStartedActivity();
        assertEquals(SugarDetailActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals("20002", calendar.getStringExtra("userId"));
        assertEquals(DateUtils.getDate(), calendar.getStringExtra("data"));

        // Unbinding the only row left leaves the empty layout.
        row.findViewById(R.id.more_image).performClick();
        // The menu is the content of the latest PopupWindow the shadow application recorded. The
        // down event at (1, 1) must land on the entry that opens the confirm dialog.
        View menu = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestBackend.await(() -> fragment.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.findViewById(R.id.empty_layout).getVisibility());
        // Exactly one patient was removed from the backend list: 12 before, 11 after.
        assertEquals(11, patients.size());
    }
}

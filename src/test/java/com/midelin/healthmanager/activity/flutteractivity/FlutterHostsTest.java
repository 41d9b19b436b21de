package com.midelin.healthmanager.activity.flutteractivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.event.CloseActEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlutterHostsTest {

    private static <A extends AppCompatActivity> A open(Class<A> host, Intent intent) {
        return Robolectric.buildActivity(host, intent).setup().get();
    }

    /** The page in the host's container; what it shows is its route and params. */
    private static FlutterFragment page(AppCompatActivity host) {
        FlutterFragment page = (FlutterFragment) host.getSupportFragmentManager().findFragmentById(R.id.guide_framelayout);
        assertEquals(page.getUrl() + " " + page.getParams(), ((TextView) page.getView()).getText().toString());
        return page;
    }

    private static Intent prescription(String page) {
        return new Intent(ApplicationProvider.getApplicationContext(), MakePrescriptionActivity.class)
                .putExtra("inquiryId", "88").putExtra("name", "张三").putExtra("age", "45").putExtra("gender", "1")
                .putExtra("doctorName", "李医生").putExtra("doctorDepartment", "内分泌科").putExtra("page", page);
    }

    @Test
    public void prescriptionFromChatSendsThePatientAndDoctorAndClosesOnCloseActEvent() {
        MakePrescriptionActivity host = open(MakePrescriptionActivity.class, prescription("inquiryMakePrescriptionPage"));
        FlutterFragment page = page(host);
        assertEquals("inquiryMakePrescriptionPage", page.getUrl());
        Map<String, Object> expected = new HashMap<>();
        expected.put("inquiryId", "88");
        expected.put("patientName", "张三");
        expected.put("patientAge", "45");
        expected.put("patientGender", "1");
        expected.put("doctorName", "李医生");
        expected.put("doctorDepartment", "内分泌科");
        assertEquals(expected, page.getParams());

        host.onBackPressed();
        assertFalse(host.isFinishing());
        EventBus.getDefault().post(new CloseActEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
    }

    @Test
    public void reissueSendsThePrescriptionAndClosesWithItsPage() {
        Intent reissue = prescription("rewritePrescriptionPage").putExtra("isFromIM", true).putExtra("remark", "饭后")
                .putExtra("diagnosis", "[\"2型糖尿病\"]").putExtra("groupId", "g1").putExtra("prescriptionId", "p9")
                .putExtra("goods", "[{\"id\":\"3\"}]");
        MakePrescriptionActivity host = open(MakePrescriptionActivity.class, reissue);
        FlutterFragment page = page(host);
        assertEquals("rewritePrescriptionPage", page.getUrl());
        assertEquals("p9", page.getParams().get("prescriptionId"));
        assertEquals("[{\"id\":\"3\"}]", page.getParams().get("goods"));
        assertEquals("1", page.getParams().get("isFromIM"));
        assertEquals("g1", page.getParams().get("groupId"));
        assertEquals(12, page.getParams().size());

        page.finishContainer();
        assertTrue(host.isFinishing());
    }

    @Test
    public void patientProfileShowsThePatientAndConsumesBack() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FlutterPatientMessageInfoActivity.class)
                .putExtra("userId", "10007").putExtra("userName", "王五");
        FlutterPatientMessageInfoActivity host = open(FlutterPatientMessageInfoActivity.class, intent);
        FlutterFragment page = page(host);
        assertEquals("patientMessageInfoPage", page.getUrl());
        assertEquals("10007", page.getParams().get("patientId"));
        assertEquals("王五", page.getParams().get("patientName"));

        assertTrue(host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(host.isFinishing());
    }

    /** As the chat's custom message cards start them: by class name, NEW_TASK, "mapDate" and "pageUrl". */
    private static AppCompatActivity startedFromChat(Class<? extends AppCompatActivity> host, String key, String value,
                                                     String pageUrl) {
        HashMap<String, Object> map = new HashMap<>();
        if (key != null) {
            map.put(key, value);
        }
        Intent intent = new Intent();
        intent.setClassName("com.midelin.healthmanager", host.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mapDate", map);
        intent.putExtra("pageUrl", pageUrl);
        AppCompatActivity activity = open(host, intent);
        FlutterFragment page = page(activity);
        assertEquals(pageUrl, page.getUrl());
        assertEquals(map, page.getParams());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void insulinAndMedicationPagesShowTheirRouteAndMapAndAllButMedicationCloseOnCloseActEvent() {
        List<Activity> closing = new ArrayList<>();
        closing.add(startedFromChat(InsulinTaskDetailsActivity.class, "taskId", "31", "insulinTaskDetailPage"));
        closing.add(startedFromChat(InsulinTaskListActivity.class, null, null, "insulinTaskListPage"));
        closing.add(startedFromChat(InsulinServerDetailsActivity.class, "serviceId", "5", "insulinServiceDetailsPage"));
        AppCompatActivity medication = startedFromChat(MedicationSuggestionsActivity.class, "id", "12", "medicineUsageAdvicePage");

        EventBus.getDefault().post(new CloseActEvent());
        shadowOf(Looper.getMainLooper()).idle();
        for (Activity activity : closing) {
            assertTrue(activity.getClass().getSimpleName(), activity.isFinishing());
        }
        assertFalse(medication.isFinishing());
    }
}

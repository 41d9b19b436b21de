/*
 * Robolectric tests for the activities that host a single Flutter page in their container and pass
 * intent extras on as that page's route and params. The page helper finds the page in the
 * container and checks that the page view's text matches its route and params. tapCard drives the
 * real chat message list, so it covers the whole path from a tapped custom card to the intent it
 * starts and the host it opens. The tests also check how each host reacts to Back, to the page
 * closing its container, and to a posted CloseActEvent. EventBus's default bus is shared across
 * tests, so a host that is left open can still receive later events.
 */
package com.midelin.healthmanager.activity.flutteractivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.event.CloseActEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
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

    /**
     * Builds the host with the given intent and runs it through create, start and resume, so its
     * page fragment is attached before the helpers look for it.
     */
    private static <A extends AppCompatActivity> A open(Class<A> host, Intent intent) {
        return Robolectric.buildActivity(host, intent).setup().get();
    }

    /** The page in the host's container; what it shows is its route and params. */
    private static FlutterFragment page(AppCompatActivity host) {
        // The cast fails if the container holds another fragment, and a null result fails at
        // getUrl. The view is read as a TextView whose text is the route and the params joined by
        // one space.
        FlutterFragment page = (FlutterFragment) host.getSupportFragmentManager().findFragmentById(R.id.guide_framelayout);
        assertEquals(page.getUrl() + " " + page.getParams(), ((TextView) page.getView()).getText().toString());
        return page;
    }

    /**
     * The base extras shared by both prescription tests; the page extra chooses the route and
     * never appears among the params.
     */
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
        // The host renames some extras: name, age and gender become patientName, patientAge and
        // patientGender. assertEquals on the whole map also proves that no other key is sent.
        Map<String, Object> expected = new HashMap<>();
        expected.put("inquiryId", "88");
        expected.put("patientName", "张三");
        expected.put("patientAge", "45");
        expected.put("patientGender", "1");
        expected.put("doctorName", "李医生");
        expected.put("doctorDepartment", "内分泌科");
        assertEquals(expected, page.getParams());

        // Back is swallowed here; only the bus event below closes this host.
        host.onBackPressed();
        assertFalse(host.isFinishing());
        EventBus.getDefault().post(new CloseActEvent());
        // Idling the main looper runs anything the post queued there before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
    }

    @Test
    public void reissueSendsThePrescriptionAndClosesWithItsPage() {
        // The boolean isFromIM arrives in the params as the string "1".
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
        // Twelve entries: the six base params (inquiryId, patientName, patientAge, patientGender,
        // doctorName, doctorDepartment) plus isFromIM, remark, diagnosis, groupId, prescriptionId
        // and goods.
        assertEquals(12, page.getParams().size());

        // The page itself closing its container is enough to finish this host, without any bus
        // event.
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

        // The key down for Back already returns true (consumed); sending the matching up event as
        // well shows that the full press still leaves the host open.
        assertTrue(host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(host.isFinishing());
    }

    /** A custom card of a chat tapped (MessageCustomHolder starts its host by class name, NEW_TASK, "mapDate",
     *  "pageUrl"); the host opened with that intent shows the route and the card's map, and ignores Back. */
    private static Activity tapCard(String json, int card, String pageUrl, Map<String, Object> map) throws Exception {
        // A bare activity stands in as the chat screen, so the message list has a window and a
        // context to inflate its rows in.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        MessageLayout list = new MessageLayout(chat);
        chat.setContentView(list);
        // The list gets a single custom message built from the card JSON, with an empty second
        // argument.
        list.setMessages(Collections.singletonList(MessageInfoUtil.buildCustomMessage(json, "")));
        // Measuring and laying out at 1080 by 5000 px makes the list create its rows; without a
        // layout pass, getChildAt would find no row to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // The card's row is the list's second child; tapping the view with the card's id starts
        // the host.
        list.getChildAt(1).findViewById(card).performClick();
        // The started intent is taken from the application's shadow, not from the chat activity.
        Intent intent = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        // The host class is loaded by the name in the intent's component and built with that same
        // intent, so it reads exactly the extras the card set.
        AppCompatActivity host = (AppCompatActivity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        FlutterFragment page = page(host);
        assertEquals(pageUrl, page.getUrl());
        assertEquals(map, page.getParams());
        host.onBackPressed();
        assertFalse(host.isFinishing());
        return host;
    }

    @Test
    public void insulinAndMedicationCardsOpenTheirPagesAndAllButMedicationCloseOnCloseActEvent() throws Exception {
        // Expected params for each card: out_trace_id 31 becomes taskId, user_id and service_id
        // become userId and serviceId, and suggest_id 12 becomes id together with a type of "2".
        Map<String, Object> task = new HashMap<>();
        task.put("taskId", "31");
        Map<String, Object> service = new HashMap<>();
        service.put("userId", "10007");
        service.put("serviceId", "5");
        Map<String, Object> advice = new HashMap<>();
        advice.put("id", "12");
        advice.put("type", "2");
        List<Activity> closing = new ArrayList<>();
        closing.add(tapCard("{\"type\":\"15\",\"data\":{\"title\":\"胰岛素调整\",\"intro\":\"\",\"d_type\":\"0\",\"out_trace_id\":\"31\","
                + "\"redirect_url_app\":\"1\"}}", R.id.layout_word_order_task, "insulinTaskDetailPage", task));
        // The type 23 card uses the same view id as type 15 but opens the task list page with no
        // params.
        closing.add(tapCard("{\"type\":\"23\",\"data\":{\"content\":\"已转交\"}}", R.id.layout_word_order_task,
                "insulinTaskListPage", new HashMap<>()));
        closing.add(tapCard("{\"type\":\"24\",\"data\":{\"user_id\":\"10007\",\"service_id\":\"5\",\"content\":\"调整\"}}",
                R.id.layout_insulin_tips, "insulinServiceDetailsPage", service));
        Activity medication = tapCard("{\"type\":\"28\",\"data\":{\"suggest_id\":\"12\",\"user_real_name\":\"王五\"}}",
                R.id.layout_medication_suggestions, "medicineUsageAdvicePage", advice);

        // One post reaches all four open hosts: the three in closing finish, and the medication
        // host stays open.
        EventBus.getDefault().post(new CloseActEvent());
        shadowOf(Looper.getMainLooper()).idle();
        for (Activity activity : closing) {
            assertTrue(activity.getClass().getSimpleName(), activity.isFinishing());
        }
        assertFalse(medication.isFinishing());
    }
}

/*
 * Robolectric tests run ConsultationRefuseActivity against the in-process TestBackend. Each test
 * logs in under its own phone number, makes that user a doctor and picks an awaiting order, then
 * opens the refuse screen with the extras a real caller would pass. The first test chooses a
 * reason and presses OK. The order must then be closed on the backend, Flutter must get a
 * waiting-count event, EventBus must carry a RefreshInquiryEvent and the screen must finish. The
 * second test checks that OK without a reason sends nothing, and that a refusal started from the
 * chat opens the chat record.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.DoctorApi;
import backend.TestBackend;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.event.RefreshInquiryEvent;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.ui.ChatRecordActivity;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsultationRefuseActivityTest {

    /**
     * Written by onRefresh only while this instance is registered; if no event arrives it stays
     * null and the eventType assertion throws.
     */
    private RefreshInquiryEvent refreshed;

    /**
     * Public and annotated so EventBus finds it on the registered test instance.
     */
    @Subscribe
    public void onRefresh(RefreshInquiryEvent event) {
        refreshed = event;
    }

    /** A new doctor's order awaiting acceptance (张三). */
    private static Map<String, Object> awaitingOrder(String phone) throws Exception {
        String userId = (String) TestLogin.as(phone).get("user_id");
        DoctorApi doctors = TestBackend.start().doctors;
        doctors.makeDoctor(userId);
        // Takes the entry three from the end of the backend's live order list: with N orders this
        // is index N-3, the slot these tests treat as the awaiting order.
        return doctors.orders.get(doctors.orders.size() - 3);
    }

    private static ConsultationRefuseActivity open(Intent intent) {
        ConsultationRefuseActivity activity = Robolectric.buildActivity(ConsultationRefuseActivity.class, intent).setup().get();
        RecyclerView reasons = activity.findViewById(R.id.rv_refuse);
        // Forces a measure and layout pass at 1080x1920 so the reason rows exist as children
        // before the tests call getChildAt.
        reasons.measure(1080, 1920);
        reasons.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void aRefusalWithAReasonClosesTheOrderAndTellsFlutterAndTheScreens() throws Exception {
        Map<String, Object> order = awaitingOrder("13900000191");
        // As the consultation detail's refuse button starts it.
        ConsultationRefuseActivity activity = open(new Intent(ApplicationProvider.getApplicationContext(), ConsultationRefuseActivity.class)
                .putExtra("id", (String) order.get("id")));
        RecyclerView reasons = activity.findViewById(R.id.rv_refuse);
        // Flutter events accumulate on the singleton across tests, so the count taken here marks
        // the index of the first event this refusal posts.
        int from = FlutterBoostPlugin.singleton().events().size();
        // Registered just before the click and removed in finally, so a failure cannot leave this
        // instance on the shared default bus.
        EventBus.getDefault().register(this);
        try {
            reasons.getChildAt(1).performClick();
            activity.findViewById(R.id.bt_ok).performClick();
            TestBackend.await(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The order map is the backend's live record, so the refusal's effect shows in it
        // directly: status "4" plus the text of reason row 1.
        assertEquals("4", order.get("status"));
        assertEquals("病情较重，建议线下就医", order.get("refused_reason"));
        List<FlutterBoostPlugin.Event> events = FlutterBoostPlugin.singleton().events();
        assertEquals("updateInquiryWaitingCount", events.get(from).name);
        // The count is sent as the string "-1", which lowers the waiting count by one.
        assertEquals("-1", events.get(from).args.get("count"));
        assertEquals(1, refreshed.eventType);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAReasonNothingIsSentAndFromTheChatTheRecordOpens() throws Exception {
        Map<String, Object> order = awaitingOrder("13900000192");
        Map<?, ?> team = (Map<?, ?>) order.get("team_info");
        // As ChatActivity's refund starts it.
        ConsultationRefuseActivity activity = open(new Intent(ApplicationProvider.getApplicationContext(), ConsultationRefuseActivity.class)
                .putExtra("id", (String) order.get("id")).putExtra("isConsultationChat", true).putExtra("consultation_status", "2")
                .putExtra("consultation_team_id", (String) team.get("id")).putExtra("patient_name", "张三").putExtra("patient_gender", "1"));
        activity.findViewById(R.id.bt_ok).performClick();
        // Drains the main looper so any posted work has run before checking that nothing happened:
        // the screen is still open and the order keeps status "2".
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("2", order.get("status"));

        ((RecyclerView) activity.findViewById(R.id.rv_refuse)).getChildAt(0).performClick();
        activity.findViewById(R.id.bt_ok).performClick();
        TestBackend.await(activity::isFinishing);
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatRecordActivity.class.getName(), record.getComponent().getClassName());
        // The record screen gets status "4", not the "2" passed in, plus the original team id.
        assertEquals("4", record.getStringExtra("consultation_status"));
        assertEquals(team.get("id"), record.getStringExtra("consultation_team_id"));
    }
}

/*
 * Sets up a member with a real name, a plan for that member and a doctor account in the test
 * backend. It then opens the prescription detail page with status "0" and that plan's id, and
 * checks the list size, the member's name and the publish button text. The test subscribes itself
 * to the default EventBus only around the publish click, so onPublished catches the event's
 * status. It then checks that the page finishes, the backend's own plan map now has status "1",
 * and the event carried "1".
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.event.PublishPrescriptionEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyPrescriptionDetailActivityTest {

    /**
     * Status from the last PublishPrescriptionEvent received while registered; null until then.
     */
    private String published;

    @Subscribe
    public void onPublished(PublishPrescriptionEvent event) {
        published = event.status;
    }

    @Test
    public void aMembersPlanIsShownAndPublished() throws Exception {
        String memberId = (String) TestLogin.as("13900000186").get("user_id");
        // The name is set on the backend's user record before the page asks for it, so the name
        // view can be compared exactly.
        TestBackend.start().accounts.users.get(memberId).put("real_name", "刘敏");
        Map<String, Object> plan = TestBackend.start().plans.makePlan(memberId);
        String doctorId = (String) TestLogin.as("13900000187").get("user_id");
        TestBackend.start().doctors.makeDoctor(doctorId);

        // As TrainMemberActivity's prescription row starts it.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyPrescriptionDetailActivity.class)
                .putExtra("status", "0").putExtra("id", (String) plan.get("id")).putExtra("user_id", memberId);
        MyPrescriptionDetailActivity activity = Robolectric.buildActivity(MyPrescriptionDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.scrollView);
        TextView name = activity.findViewById(R.id.user_real_name_tv);
        // A filled name is the sign that the plan request has been answered, so the list can be
        // counted.
        TestBackend.await(() -> name.getText().length() > 0);
        // The member's card and one section per content key.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("刘敏", name.getText().toString());
        TextView publish = activity.findViewById(R.id.publish_tv);
        assertEquals("发布处方", publish.getText().toString());

        // Registration is limited to the click, and undone in finally, so a failed assertion does
        // not leave this test object subscribed for later tests.
        EventBus.getDefault().register(this);
        try {
            publish.performClick();
            assertEquals("确定发布此健康处方？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.publish_hint_tv)).getText().toString());
            // The confirm button in the dialog sends the publish request. The wait below ends once
            // the page finishes.
            ShadowDialog.getLatestDialog().findViewById(R.id.publish_confirm_tv).performClick();
            TestBackend.await(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(activity.isFinishing());
        // plan is the backend's own map, so the publish changes its status in place.
        assertEquals("1", plan.get("status"));
        assertEquals("1", published);
    }
}

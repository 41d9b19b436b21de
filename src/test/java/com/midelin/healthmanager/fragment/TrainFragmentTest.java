/*
 * Tests the training-camp flow across TrainFragment, TrainMemberActivity, WeekReportDetailActivity
 * and MyPrescriptionDetailActivity against a shared test backend. Each test adds a user to the
 * members map of the first seeded camp batch and removes it at the end, because that batch is
 * shared between tests. Started activities are read from Robolectric shadows, and each target
 * activity is then built from the captured intent to go one step further. Lists are laid out by
 * hand with layOut before their rows are clicked. TestBackend.await covers the asynchronous
 * backend replies.
 */
package com.midelin.healthmanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.TestBackend;

import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.MainActivityTest;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.MyPrescriptionDetailActivity;
import com.midelin.healthmanager.activity.TrainMemberActivity;
import com.midelin.healthmanager.activity.WeekReportDetailActivity;
import com.midelin.healthmanager.event.PublishPrescriptionEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrainFragmentTest {

    /**
     * A measure spec of 0 is UNSPECIFIED with size 0. The 1080 by 2000 layout then gives the rows
     * child views to find and click.
     */
    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
    }

    /** The 训练营 tab's camp batches → a batch's members → a member's week report. */
    @SuppressWarnings("unchecked")
    @Test
    public void batchOpensItsMembersAndAMembersWeekReport() throws Exception {
        Map<String, Object> user = TestLogin.as("13900003301");
        Map<String, Object> batch = TestBackend.start().camps.camps.get(0);
        ((Map<String, Object>) batch.get("members")).put((String) user.get("user_id"), "1");

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity host = home.get();
        // The tab's list id is recycleView, while the members screen uses recyclerView.
        RecyclerView batches = ((TrainFragment) MainActivityTest.tapTab(host, "训练营")).getView().findViewById(R.id.recycleView);
        TestBackend.await(() -> batches.getAdapter().getItemCount() > 0);
        layOut(batches);
        // The assertions below require the first row to be the seeded batch, whose id and name
        // travel in the intent.
        batches.getChildAt(0).performClick();
        Intent members = shadowOf(host).getNextStartedActivity();
        assertEquals(TrainMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(batch.get("batch_id"), members.getStringExtra("batch_id"));
        assertEquals(batch.get("batch_name"), members.getStringExtra("batch_name"));

        TrainMemberActivity activity = Robolectric.buildActivity(TrainMemberActivity.class, members).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // The adapter may be set only once the reply arrives, so null is checked before counting.
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        layOut(rows);
        assertEquals("健康周报", ((TextView) rows.getChildAt(0).findViewById(R.id.health_week_report_tv)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.health_layout).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeekReportDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(batch.get("batch_id"), report.getStringExtra("batchId"));
        // Only membership is checked, not which member sits in row 0.
        assertEquals(true, ((Map<String, Object>) batch.get("members")).containsKey(report.getStringExtra("user_id")));
        ((Map<String, Object>) batch.get("members")).remove(user.get("user_id"));
        // Pausing and stopping before destroy takes the screen through a normal exit.
        home.pause().stop().destroy();
    }

    /** A member's plan row → MyPrescriptionDetailActivity; unpublishing it there reloads the members with a dialog. */
    @SuppressWarnings("unchecked")
    @Test
    public void aMembersPlanOpensAndItsUnpublishingReloadsTheMembers() throws Exception {
        String userId = (String) TestLogin.as("13900003302").get("user_id");
        // The real name set here is how the loop below finds this user's row.
        TestBackend.start().accounts.users.get(userId).put("real_name", "周丽");
        TestBackend.start().doctors.makeDoctor(userId);
        Map<String, Object> batch = TestBackend.start().camps.camps.get(0);
        ((Map<String, Object>) batch.get("members")).put(userId, "1");
        // A plan with status "1" tied to the batch makes the row read 查看处方. Unpublishing has to
        // set the status to "0" and turn the row text into 发布处方.
        Map<String, Object> plan = TestBackend.start().plans.makePlan(userId);
        plan.put("batch_id", batch.get("batch_id"));
        plan.put("status", "1");

        // As a TrainFragment row starts it.
        ActivityController<TrainMemberActivity> screen = Robolectric.buildActivity(TrainMemberActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                TrainMemberActivity.class).putExtra("batch_id", (String) batch.get("batch_id"))).setup();
        TrainMemberActivity activity = screen.get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        layOut(rows);
        View row = null;
        // If no row matches, row stays null and the next line fails with a NullPointerException.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("周丽".equals(((TextView) rows.getChildAt(i).findViewById(R.id.real_name)).getText().toString())) {
                row = rows.getChildAt(i);
            }
        }
        assertEquals("查看处方", ((TextView) row.findViewById(R.id.prescription_tv)).getText().toString());
        row.findViewById(R.id.prescription_layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPrescriptionDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(plan.get("id"), intent.getStringExtra("id"));
        assertEquals(userId, intent.getStringExtra("user_id"));

        MyPrescriptionDetailActivity detail = Robolectric.buildActivity(MyPrescriptionDetailActivity.class, intent).setup().get();
        // The member's profile in the plan's header arrives first, so no answer outlives the test.
        TestBackend.await(() -> {
            TextView name = detail.findViewById(R.id.user_name_tv);
            return name != null && "周丽".equals(name.getText().toString());
        });
        TextView publish = detail.findViewById(R.id.publish_tv);
        assertEquals("取消发布", publish.getText().toString());
        publish.performClick();
        // The confirm click sends the unpublish. Once the detail screen finishes, the latest
        // dialog is the status one checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.publish_confirm_tv).performClick();
        TestBackend.await(detail::isFinishing);
        assertEquals("0", plan.get("status"));
        assertEquals("取消发布成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.publish_status_tv)).getText().toString());
        // layOut runs inside the poll so that each check sees rows rebound from the latest reload.
        TestBackend.await(() -> {
            layOut(rows);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if ("发布处方".equals(((TextView) rows.getChildAt(i).findViewById(R.id.prescription_tv)).getText().toString())) {
                    return true;
                }
            }
            return false;
        });
        ((Map<String, Object>) batch.get("members")).remove(userId);
        screen.pause().stop().destroy();
    }

    /** Leaving the members within the two seconds of a publish dialog dismisses it with the screen. */
    @SuppressWarnings("unchecked")
    @Test
    public void leavingTheMembersDismissesThePublishDialog() throws Exception {
        // The seed's member is the JVM's first user, so the new member logs in second.
        TestLogin.as("13900032402");
        String userId = (String) TestLogin.as("13900032403").get("user_id");
        Map<String, Object> batch = TestBackend.start().camps.camps.get(0);
        ActivityController<TrainMemberActivity> screen = Robolectric.buildActivity(TrainMemberActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                TrainMemberActivity.class).putExtra("batch_id", (String) batch.get("batch_id"))).setup();
        RecyclerView rows = screen.get().findViewById(R.id.recyclerView);
        TestBackend.await(() -> rows.getAdapter().getItemCount() > 0);
        // The member count before the new member is added, used as the baseline for the reload.
        int members = rows.getAdapter().getItemCount();

        ((Map<String, Object>) batch.get("members")).put(userId, "1");
        // The event by itself opens the 发布成功 status dialog and starts a reload of the members.
        EventBus.getDefault().post(new PublishPrescriptionEvent("1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发布成功", ((TextView) dialog.findViewById(R.id.publish_status_tv)).getText().toString());
        // The reload shows the new member before the screen is left.
        TestBackend.await(() -> rows.getAdapter().getItemCount() > members);
        screen.pause().stop().destroy();
        // This is checked right after destroy with no looper idle, so the dialog has to be
        // dismissed during teardown.
        assertFalse(dialog.isShowing());
        ((Map<String, Object>) batch.get("members")).remove(userId);
    }
}

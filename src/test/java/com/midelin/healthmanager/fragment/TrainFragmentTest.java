package com.midelin.healthmanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.TestBackend;

import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.MainActivityTest;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.TrainMemberActivity;
import com.midelin.healthmanager.activity.WeekReportDetailActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TrainFragmentTest {

    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
    }

    /** Issue 10 part C: the 训练营 tab's camp batches → a batch's members → a member's week report. */
    @SuppressWarnings("unchecked")
    @Test
    public void batchOpensItsMembersAndAMembersWeekReport() throws Exception {
        Map<String, Object> user = TestLogin.as("13900003301");
        Map<String, Object> batch = TestBackend.start().camps.camps.get(0);
        ((Map<String, Object>) batch.get("members")).put((String) user.get("user_id"), "1");

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity host = home.get();
        RecyclerView batches = ((TrainFragment) MainActivityTest.tapTab(host, "训练营")).getView().findViewById(R.id.recycleView);
        TestBackend.await(() -> batches.getAdapter().getItemCount() > 0);
        layOut(batches);
        batches.getChildAt(0).performClick();
        Intent members = shadowOf(host).getNextStartedActivity();
        assertEquals(TrainMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(batch.get("batch_id"), members.getStringExtra("batch_id"));
        assertEquals(batch.get("batch_name"), members.getStringExtra("batch_name"));

        TrainMemberActivity activity = Robolectric.buildActivity(TrainMemberActivity.class, members).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        layOut(rows);
        assertEquals("健康周报", ((TextView) rows.getChildAt(0).findViewById(R.id.health_week_report_tv)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.health_layout).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeekReportDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(batch.get("batch_id"), report.getStringExtra("batchId"));
        assertEquals(true, ((Map<String, Object>) batch.get("members")).containsKey(report.getStringExtra("user_id")));
        ((Map<String, Object>) batch.get("members")).remove(user.get("user_id"));
        home.pause().stop().destroy();
    }
}

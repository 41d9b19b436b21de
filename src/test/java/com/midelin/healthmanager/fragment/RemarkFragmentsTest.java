/*
 * Hosts each of the two remark fragments in a bare AppCompatActivity and checks what they show in
 * expanded_text. The meal tab is fed through EventBus with UpdateMealRemarkEvent. The health tab
 * loads, through the backend, the notes of the user named by its detailUserId argument while a
 * different user is logged in.
 */
package com.midelin.healthmanager.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.event.UpdateMealRemarkEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two tabs of DietDetailActivity, as it adds them to its container_frame_layout. */
@RunWith(RobolectricTestRunner.class)
public class RemarkFragmentsTest {

    /**
     * Needs the fragment's view, so call it only after show has returned.
     */
    private static TextView text(Fragment tab) {
        return tab.getView().findViewById(R.id.expanded_text);
    }

    /**
     * commitNow adds the fragment synchronously, so its view exists when this returns.
     */
    private static <T extends Fragment> T show(T tab) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    @Test
    public void mealTabShowsTheRecordsRemarkOrNone() {
        MealRemarkFragment tab = show(new MealRemarkFragment());
        // Surrounding spaces are trimmed from the remark, and an empty remark shows the
        // placeholder 暂无.
        EventBus.getDefault().post(new UpdateMealRemarkEvent(" 少油少盐 "));
        assertEquals("少油少盐", text(tab).getText().toString());
        EventBus.getDefault().post(new UpdateMealRemarkEvent(""));
        assertEquals("暂无", text(tab).getText().toString());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void healthTabShowsThePhysicianNotesOfTheReviewedUser() throws Exception {
        Map<String, Object> patient = TestLogin.as("13700001305");
        ((Map<String, Object>) patient.get("addition_info")).put("physician_nodes", "二型糖尿病，二甲双胍");
        // The second login makes the viewer a different user from the patient, so the notes must
        // come from the detailUserId argument and not from the logged-in user.
        TestLogin.as("13700001306");
        Bundle args = new Bundle();
        args.putString("detailUserId", (String) patient.get("user_id"));
        HealthRemarkFragment tab = new HealthRemarkFragment();
        tab.setArguments(args);
        show(tab);
        TestBackend.await(() -> text(tab).getText().length() > 0);
        assertEquals("二型糖尿病，二甲双胍", text(tab).getText().toString());
    }
}

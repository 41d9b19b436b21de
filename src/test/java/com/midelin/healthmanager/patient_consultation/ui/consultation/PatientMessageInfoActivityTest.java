/*
 * One Robolectric test opens PatientMessageInfoActivity with an order id from TestBackend's seeded
 * orders. It waits for the picture grid's adapter, which marks the end of loading. It then checks
 * the patient's name, sex and age text, and the picture count. Tapping a picture must start
 * ViewMultipleGraphsActivity with the tapped position and the full image list.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.DoctorApi;
import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.ViewMultipleGraphsActivity;
import com.midelin.healthmanager.view.MyGridView;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatientMessageInfoActivityTest {

    @Test
    public void showsTheOrdersPatientAndOpensAPicture() throws Exception {
        String userId = (String) TestLogin.as("13900000188").get("user_id");
        DoctorApi doctors = TestBackend.start().doctors;
        // The user must be a doctor before the backend's orders for them exist.
        doctors.makeDoctor(userId);
        // The awaiting order of 张三, with two pictures.
        Map<String, Object> order = doctors.orders.get(doctors.orders.size() - 3);

        // As the chat card 图文咨询 starts it.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PatientMessageInfoActivity.class)
                .putExtra("order_id", (String) order.get("id"));
        PatientMessageInfoActivity activity = Robolectric.buildActivity(PatientMessageInfoActivity.class, intent).setup().get();
        MyGridView grid = activity.findViewById(R.id.gridView);
        // The adapter is set only after the order detail arrives, so its presence means every
        // field below is filled.
        TestBackend.await(() -> grid.getAdapter() != null);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.patient_name)).getText().toString());
        // Gender is rendered as a word and age with a unit suffix, not as raw codes or numbers.
        assertEquals("男", ((TextView) activity.findViewById(R.id.patient_sex)).getText().toString());
        assertEquals("45岁", ((TextView) activity.findViewById(R.id.patient_age)).getText().toString());
        assertEquals(2, grid.getAdapter().getCount());

        // Clicks position 1, the second picture; a null view is enough because only the position
        // and id are passed.
        grid.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewMultipleGraphsActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
        // The viewer gets the whole image list as a serializable ArrayList, so index 1 must match
        // the tapped position.
        assertEquals("https://img.healthapp.example/illness/2.jpg", ((ArrayList<?>) viewer.getSerializableExtra("img_list")).get(1));
    }
}

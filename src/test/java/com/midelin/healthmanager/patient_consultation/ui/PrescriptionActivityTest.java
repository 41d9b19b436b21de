/*
 * Opens the prescription list as the router does for a consultation and checks that it lists that
 * consultation's prescriptions from the backend and that a tapped row opens its details. The test
 * turns a newly logged-in user into a doctor and adds a second prescription copied from the seed's
 * last one. It then waits for both rows, lays the list out so the rows exist as views, and reads
 * the second row's number and click.
 */
package com.midelin.healthmanager.patient_consultation.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.DoctorApi;
import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.patient_consultation.ui.prescription.PrescriptionDetailsActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrescriptionActivityTest {

    @Test
    public void listsTheConsultationsPrescriptionsAndARowOpensItsDetails() throws Exception {
        // Logs in the phone through the test helper and takes `user_id` from the returned user
        // map.
        String userId = (String) TestLogin.as("13900000193").get("user_id");
        // The backend's doctor data, where prescriptions are plain maps the test edits in place.
        DoctorApi doctors = TestBackend.start().doctors;
        doctors.makeDoctor(userId);
        // The newest seed prescription. Its `resource` is the consultation id the list is opened
        // with.
        Map<String, Object> first = doctors.prescriptions.get(doctors.prescriptions.size() - 1);
        Map<String, Object> second = new HashMap<>(first);
        // Appends "9" to the id so the copy is distinct: an id "12" becomes "129".
        second.put("id", first.get("id") + "9");
        second.put("prescription_no", "RX-second");
        // Adding the copy to the server's list means both prescriptions are answered for the same
        // consultation.
        doctors.prescriptions.add(second);

        // As the router's prescriptionListPage starts it.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PrescriptionActivity.class)
                .putExtra("consultationId", (String) first.get("resource")).putExtra("patientId", "20002").putExtra("fromWhere", "2");
        PrescriptionActivity activity = Robolectric.buildActivity(PrescriptionActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.prescription_list);
        // Rows arrive from a network request, so the test waits for the adapter to hold both.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates row views only during layout, so it is measured and laid out at
        // 1080×1920 before `getChildAt` is called.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // The copy is the second row, following the server's order.
        assertEquals("RX-second", ((TextView) list.getChildAt(1).findViewById(R.id.prescription_no_text)).getText().toString());

        list.getChildAt(1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrescriptionDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details page gets the tapped prescription's id and the consultation id as
        // `inquiryId`.
        assertEquals(second.get("id"), details.getStringExtra("prescript_id"));
        assertEquals(first.get("resource"), details.getStringExtra("inquiryId"));
    }
}

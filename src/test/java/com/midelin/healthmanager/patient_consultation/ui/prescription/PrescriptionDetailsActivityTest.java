/*
 * Opens the prescription details screen on prescriptions the test backend creates for a new
 * doctor, and checks what the screen shows and what its buttons do. The prescription helper logs
 * in with a phone, makes that account a doctor and returns the newest prescription map. The tests
 * change that same map (status, expiry, goods) before opening the screen, and the backend writes
 * back into it, as the invalidation test reads. openFromChat starts the screen the way the chat
 * card does and waits for the drug list's adapter, so callers can read views that are already
 * filled. The text and icon helpers return a view's text and the mipmap id its drawable was
 * created from.
 */
package com.midelin.healthmanager.patient_consultation.ui.prescription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.DoctorApi;
import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.flutteractivity.MakePrescriptionActivity;
import com.midelin.healthmanager.patient_consultation.CommonIntentDefinition;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrescriptionDetailsActivityTest {

    /** A new doctor's prescription (of the in-progress order of 王芳). */
    private static Map<String, Object> prescription(String phone) throws Exception {
        String userId = (String) TestLogin.as(phone).get("user_id");
        DoctorApi doctors = TestBackend.start().doctors;
        doctors.makeDoctor(userId);
        // Reads the last entry of the backend's prescription list right after makeDoctor runs.
        return doctors.prescriptions.get(doctors.prescriptions.size() - 1);
    }

    /** As the chat card 处方留言 starts it: no inquiry_status, the order is looked up. */
    private static PrescriptionDetailsActivity openFromChat(Map<String, Object> prescription) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PrescriptionDetailsActivity.class)
                .putExtra("prescript_id", (String) prescription.get("id")).putExtra("fromChat", true)
                .putExtra("inquiryId", (String) prescription.get("resource"));
        PrescriptionDetailsActivity activity = Robolectric.buildActivity(PrescriptionDetailsActivity.class, intent).setup().get();
        // Waiting for the adapter keeps callers from reading the views before the screen has
        // filled them.
        TestBackend.await(() -> ((RecyclerView) activity.findViewById(R.id.drug_recycler_view)).getAdapter() != null);
        return activity;
    }

    private static String text(PrescriptionDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(PrescriptionDetailsActivity activity) {
        // getCreatedFromResId returns the resource id the drawable came from, so icons can be
        // compared with R.mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.prescription_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aValidPrescriptionIsInvalidatedOnConfirm() throws Exception {
        Map<String, Object> prescription = prescription("13900000183");
        PrescriptionDetailsActivity activity = openFromChat(prescription);
        // The field checks below wait until the buy button is visible.
        TestBackend.await(() -> activity.findViewById(R.id.buy_now_btn).getVisibility() == View.VISIBLE);
        assertEquals("王芳", text(activity, R.id.person_name));
        assertEquals("52岁", text(activity, R.id.person_age));
        assertEquals("2型糖尿病、低血糖", text(activity, R.id.prescription_diagnosis));
        assertEquals("陈药师", text(activity, R.id.pharmacist_text_view));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.drug_recycler_view)).getAdapter().getItemCount());
        assertEquals(R.mipmap.icon_effective, icon(activity));

        // Invalidating first shows a confirm dialog, and tv_ok confirms it.
        activity.findViewById(R.id.inquiry_invalid).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The wait needs both things at once: the backend map showing status 3 and the screen
        // showing the invalidated icon.
        TestBackend.await(() -> "3".equals(prescription.get("status")) && icon(activity) == R.mipmap.icon_invalidation);
        assertEquals("3", prescription.get("status"));
        // After invalidation the whole action bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void reissueCarriesTheOrdersPatientAndTheMedicines() throws Exception {
        Map<String, Object> prescription = prescription("13900000184");
        PrescriptionDetailsActivity activity = openFromChat(prescription);
        TestBackend.await(() -> activity.findViewById(R.id.buy_now_btn).getVisibility() == View.VISIBLE);
        // The medicines come from the catalogue after the details.
        TestBackend.await(() -> false);

        // Buying also goes through a confirm dialog before the reissue page is started.
        activity.findViewById(R.id.buy_now_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MakePrescriptionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("rewritePrescriptionPage", started.getStringExtra("page"));
        assertEquals(prescription.get("resource"), started.getStringExtra("inquiryId"));
        assertEquals("王芳", started.getStringExtra("name"));
        assertEquals("李医生", started.getStringExtra("doctorName"));
        // The group id comes from the order that was looked up, so its prefix shows which group
        // was found.
        assertTrue(started.getStringExtra("groupId").startsWith("@TGS#inquiry"));
        assertEquals(prescription.get("id"), started.getStringExtra("prescriptionId"));
        // The goods extra is JSON, and the check looks for one medicine by name. On failure, the
        // whole extra is the assertion message.
        assertTrue(started.getStringExtra("goods"), started.getStringExtra("goods").contains("\"name\":\"阿卡波糖片\""));
        assertTrue(started.getBooleanExtra("isFromIM", false));
    }

    @Test
    public void reissueWithInquiryStatus3CarriesTheOrdersPatient() throws Exception {
        Map<String, Object> prescription = prescription("13900032401");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PrescriptionDetailsActivity.class)
                .putExtra("prescript_id", (String) prescription.get("id")).putExtra("inquiryId", (String) prescription.get("resource"))
                .putExtra(CommonIntentDefinition.INQUIRY_STATUS, "3");
        // The controller is kept so the screen can be paused, stopped and destroyed at the end of
        // the test.
        ActivityController<PrescriptionDetailsActivity> screen = Robolectric.buildActivity(PrescriptionDetailsActivity.class, intent).setup();
        // The details, then the order and the medicines.
        TestBackend.await(() -> false);

        screen.get().findViewById(R.id.buy_now_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent started = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals("王芳", started.getStringExtra("name"));
        assertTrue(started.getStringExtra("groupId").startsWith("@TGS#inquiry"));
        screen.pause().stop().destroy();
    }

    @Test
    public void usedInvalidAndExpiredPrescriptionsOfferNoAction() throws Exception {
        Map<String, Object> prescription = prescription("13900000185");
        // Each row holds a status and an expiry: status 2 and status 3 with a far-future expiry,
        // and status 1 with a past one. The icons array pairs each row with the icon expected for
        // it.
        String[][] cases = {{"2", "2099-01-01 00:00:00"}, {"3", "2099-01-01 00:00:00"}, {"1", "2020-01-01 00:00:00"}};
        int[] icons = {R.mipmap.icon_prescription_used, R.mipmap.icon_invalidation, R.mipmap.icon_out_of_date};
        for (int i = 0; i < cases.length; i++) {
            prescription.put("status", cases[i][0]);
            prescription.put("expired_at", cases[i][1]);
            // Each pass opens a new screen on the same map after it has been changed.
            PrescriptionDetailsActivity activity = openFromChat(prescription);
            // The status is the assertion message, so a failure names the case.
            assertEquals(cases[i][0], icons[i], icon(activity));
            assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());
        }
    }

    @Test
    public void aPrescriptionWithoutGoodsStillShows() throws Exception {
        Map<String, Object> prescription = prescription("13900030331");
        // remove returns the old goods, so the finally block can put them back and leave the map
        // as it was.
        Object goods = prescription.remove("goods");
        try {
            PrescriptionDetailsActivity activity = openFromChat(prescription);
            TestBackend.await(() -> activity.findViewById(R.id.buy_now_btn).getVisibility() == View.VISIBLE);
            assertEquals("王芳", text(activity, R.id.person_name));
            assertEquals(R.mipmap.icon_effective, icon(activity));
        } finally {
            prescription.put("goods", goods);
        }
    }
}

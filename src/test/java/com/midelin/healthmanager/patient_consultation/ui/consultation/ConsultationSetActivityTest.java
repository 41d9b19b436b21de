/*
 * Robolectric tests cover the consultation settings screen and the signature pad it opens, using
 * TestBackend's live product and audit records. One test pauses the service through the status
 * dialog, then checks that choosing the state the screen already shows sends no request. Another
 * draws a signature through the pad, which the settings screen starts for a result. It then checks
 * that the returned file is uploaded as a pending audit and deleted, and that a rejected audit
 * shows its reason on the next open. When the pad is opened with only shareImg, as from the
 * router, it posts the image path to Flutter and sets no result.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.DoctorApi;
import backend.TestBackend;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.view.signatureview.view.SignatureView;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsultationSetActivityTest {

    /**
     * Logs in, promotes the user to doctor and returns the user id so tests can find that doctor's
     * backend records.
     */
    private static String doctor(String phone) throws Exception {
        String userId = (String) TestLogin.as(phone).get("user_id");
        TestBackend.start().doctors.makeDoctor(userId);
        return userId;
    }

    /** As the consultation list's settings icon starts it (for result 666, no extras). */
    private static ConsultationSetActivity open() throws Exception {
        ConsultationSetActivity activity = Robolectric.buildActivity(ConsultationSetActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ConsultationSetActivity.class)).setup().get();
        TextView status = activity.findViewById(R.id.tv_status_type);
        // The screen counts as loaded only when the status text is filled, the signature button is
        // visible and the status icon is not INVISIBLE; all three come from the backend load.
        TestBackend.await(() -> status.getText().length() > 0 && activity.findViewById(R.id.bt_signature).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.iv_signature_status).getVisibility() != View.INVISIBLE);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * One stroke with timestamps t, t+10 and t+20 ms through (10,10), (60,40) and (90,30); a
     * single down-move-up sequence is enough to enable the pad's save button.
     */
    private static void sign(SignatureView pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 30, 0));
    }

    @Test
    public void pausingTheServiceSavesItAndTheSameStateSendsNothing() throws Exception {
        String userId = doctor("13900000181");
        // The live product record for this doctor: the test reads the saved status from it and
        // later changes it behind the screen's back.
        Map<String, Object> product = TestBackend.start().doctors.products.get(userId);
        ConsultationSetActivity activity = open();
        assertEquals("接诊中", text(activity, R.id.tv_status_type));
        // Prices render with a leading space, the yuan sign and one decimal, so 25 shows as "
        // ¥25.0".
        assertEquals(" ¥25.0", text(activity, R.id.tv_patient_price_money));
        assertEquals(" ¥20.0", text(activity, R.id.tv_doctor_price_money));

        activity.findViewById(R.id.rl_status_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogNoStatus).performClick();
        TestBackend.await(() -> "暂停接诊".equals(text(activity, R.id.tv_status_type)));
        assertEquals("暂停接诊", text(activity, R.id.tv_status_type));
        // On the backend, "0" is the paused status.
        assertEquals("0", product.get("status"));

        // The screen holds "0": choosing it again sends no request, so the server's change stays.
        product.put("status", "1");
        activity.findViewById(R.id.rl_status_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogNoStatus).performClick();
        // The condition never holds, so this waits out await's whole period and gives any request
        // time to land before the check.
        TestBackend.await(() -> false);
        assertEquals("1", product.get("status"));
    }

    @Test
    public void aDrawnSignatureGoesForAuditAndARejectionShowsItsReason() throws Exception {
        String userId = doctor("13900000182");
        ConsultationSetActivity activity = open();
        activity.findViewById(R.id.bt_signature).performClick();
        // The signature button first shows a confirm dialog; its OK starts the pad for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The settings screen must use request code 10666, or its result handler will not take the
        // signature.
        assertEquals(10666, started.requestCode);

        // Built from the captured intent, so the pad gets exactly the extras the settings screen
        // sent.
        DoctorSignatureActivity pad = Robolectric.buildActivity(DoctorSignatureActivity.class, started.intent).setup().get();
        // Save stays disabled until a stroke has been drawn.
        assertFalse(pad.findViewById(R.id.btn_save).isEnabled());
        sign(pad.findViewById(R.id.view_signature));
        pad.findViewById(R.id.btn_save).performClick();
        assertTrue(pad.isFinishing());
        Intent result = shadowOf(pad).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        // The result carries a file path in doctorSignUri; the file must be non-empty for the
        // upload to mean anything.
        File file = new File(result.getStringExtra("doctorSignUri"));
        assertTrue(file.length() > 0);

        // Delivers the pad's result to the settings screen as onActivityResult would, which starts
        // the upload.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        DoctorApi doctors = TestBackend.start().doctors;
        TestBackend.await(() -> activity.findViewById(R.id.bt_new_signature).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_signature_status).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bt_signature).getVisibility());
        // After the upload the settings screen deletes the temporary signature file.
        assertFalse(file.exists());
        List<Map<String, Object>> audits = doctors.audits;
        Map<String, Object> audit = audits.get(audits.size() - 1);
        assertEquals(userId, audit.get("user_id"));
        // A new audit for this user starts at status "0", pending review.
        assertEquals("0", audit.get("status"));

        // Marks the audit rejected with a reason; a fresh screen then shows the reason after a
        // "原因：" prefix.
        audit.put("status", "2");
        audit.put("reason", "签名不清晰");
        ConsultationSetActivity again = open();
        TestBackend.await(() -> again.findViewById(R.id.tv_reason).getVisibility() == View.VISIBLE);
        assertEquals("原因：签名不清晰", text(again, R.id.tv_reason));
    }

    @Test
    public void aSignatureFromTheRouterGoesToFlutterAsAnEvent() {
        // The router's flutter_openSignaturePage passes only shareImg.
        DoctorSignatureActivity pad = Robolectric.buildActivity(DoctorSignatureActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), DoctorSignatureActivity.class).putExtra("shareImg", "")).setup().get();
        int from = FlutterBoostPlugin.singleton().events().size();
        sign(pad.findViewById(R.id.view_signature));
        // Clearing the pad disables save again, so the second stroke is what gets saved.
        pad.findViewById(R.id.btn_clear).performClick();
        assertFalse(pad.findViewById(R.id.btn_save).isEnabled());
        sign(pad.findViewById(R.id.view_signature));
        pad.findViewById(R.id.btn_save).performClick();

        List<FlutterBoostPlugin.Event> events = FlutterBoostPlugin.singleton().events();
        // Exactly one event is posted, and it carries the saved image path.
        assertEquals(from + 1, events.size());
        FlutterBoostPlugin.Event event = events.get(from);
        assertEquals("native_signatureImagePath", event.name);
        assertTrue(new File((String) event.args.get("imgPath")).exists());
        // No result is set on this path, so the code stays at RESULT_CANCELED while the pad still
        // finishes.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pad).getResultCode());
        assertTrue(pad.isFinishing());
    }
}

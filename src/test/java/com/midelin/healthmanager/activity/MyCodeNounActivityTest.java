/*
 * Opens the doctor-code screen under two logins and checks that identity "8" shows a code bitmap
 * 200 px wide with the name and info row, while identity "0" leaves the image empty. openAs sets
 * the identity on the login record, records the body of each call to the doctor-code endpoint into
 * answers, starts the activity with the same extras the Mine page sends, and returns only after
 * one answer is recorded. Because answers is shared across calls, the test clears it before the
 * second opening.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.TestBackend;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCodeNounActivityTest {

    /**
     * Bodies of doctor-code calls seen by the interceptor. It is shared by every openAs call, so
     * it must be emptied before a second call or that call's wait passes at once.
     */
    private final List<String> answers = new ArrayList<>();

    /** Opens the page for a user of identity with the extras MineFragment puts, once the answer is in. */
    @SuppressWarnings("unchecked")
    private MyCodeNounActivity openAs(String phone, String identity) throws Exception {
        ((Map<String, Object>) TestLogin.as(phone).get("addition_info")).put("identity", identity);
        HttpImpl.addInterceptors(TestLogin.TOKEN_HEADER, (url, body) -> {
            // Only the doctor-code endpoint is recorded; other requests made at startup would
            // otherwise end the wait before this answer arrives.
            if (url.startsWith(Constant.GETDOCTOR_CODE)) { // not MyApplication's COS credentials
                answers.add(body);
            }
        });
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyCodeNounActivity.class);
        intent.putExtra("userImage", "");
        intent.putExtra("userName", "王医生");
        intent.putExtra("userInfortext_flag", "1");
        intent.putExtra("userInfortext", "内分泌科 主任医师");
        // setup() runs create, start and resume, so the request is already sent when the wait
        // below begins.
        MyCodeNounActivity activity = Robolectric.buildActivity(MyCodeNounActivity.class, intent).setup().get();
        TestBackend.await(() -> !answers.isEmpty());
        return activity;
    }

    @Test
    public void showsTheCodeOfADoctorOnly() throws Exception {
        MyCodeNounActivity doctor = openAs("13700000021", "8");
        ImageView code = doctor.findViewById(R.id.doctor_image);
        assertEquals(200, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
        assertEquals("王医生", ((TextView) doctor.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, doctor.findViewById(R.id.doctor_infor).getVisibility());

        // Without this, the wait in openAs would pass on the doctor's recorded body and the
        // patient would be checked before its own answer came back.
        answers.clear();
        MyCodeNounActivity patient = openAs("13700000022", "0");
        assertNull(((ImageView) patient.findViewById(R.id.doctor_image)).getDrawable());
    }
}

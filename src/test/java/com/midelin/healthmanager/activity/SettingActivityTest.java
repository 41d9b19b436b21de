/*
 * Tests two actions of the settings page against the local backend. The first changes the phone
 * number through SetPhoneNumActivity, which accepts only the SMS code the backend issued. The
 * second logs out: cancel keeps the session and confirm clears it. TestLogin or TestGroups puts a
 * logged-in user in place first, and each settings page opened is recorded and destroyed after the
 * test.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Controllers of every page openSettings created, destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // The settings page stays on EventBus until destroyed.
        for (ActivityController<?> page : opened) {
            page.destroy();
        }
    }

    private SettingActivity openSettings() {
        // MineFragment starts it with no extras.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup();
        opened.add(settings);
        return settings.get();
    }

    @Test
    public void changesThePhoneNumberWithTheSmsCodeOnly() throws Exception {
        // The returned map is the backend's account record, read later to see whether the number
        // changed.
        Map<String, Object> user = TestLogin.as("13700000001");
        // The settings page takes the number it shows from this preference.
        SharedPreferencesUtils.getInstance().putString("phoneNum", "13700000001");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.ll_phonenum).performClick();
        // Built from the intent that the phone-number row started.
        SetPhoneNumActivity page = Robolectric.buildActivity(SetPhoneNumActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView getCode = page.findViewById(R.id.tv_getcode);
        EditText code = page.findViewById(R.id.et_code);

        ((EditText) page.findViewById(R.id.et_phonenum)).setText("13700000002");
        getCode.performClick();
        // The button's text turns to a sent countdown once the backend answers, and the button
        // stays disabled while the countdown runs.
        TestBackend.await(() -> getCode.getText().toString().startsWith("已发送"));
        assertFalse(getCode.isEnabled());

        // A code the backend did not issue, so the save must be refused with a toast and the
        // account left alone.
        code.setText("0");
        page.findViewById(R.id.btn_save).performClick();
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals("13700000001", user.get("phone_num"));

        // The code the backend last sent to the new number.
        code.setText(TestBackend.start().accounts.lastCode("13700000002"));
        page.findViewById(R.id.btn_save).performClick();
        TestBackend.await(page::isFinishing);
        assertEquals("13700000002", user.get("phone_num"));
        // The settings page, still open, shows the new number too.
        assertEquals("13700000002", ((TextView) settings.findViewById(R.id.tv_phonenum)).getText().toString());
    }

    @Test
    public void logoutClearsTheLoginStateAndCancelKeepsIt() throws Exception {
        TestGroups.login("13700000003");
        SettingActivity settings = openSettings();

        settings.findViewById(R.id.tv_setting_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Idled so that the dialog's dismissal takes effect before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(BizSharedPreferencesUtils.getToken().isEmpty());

        settings.findViewById(R.id.tv_setting_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", BizSharedPreferencesUtils.getToken());
        assertEquals("", BizSharedPreferencesUtils.getUserId());
        assertTrue(settings.isFinishing());
        // Then as the Flutter side's logout: IM data and badge cleared, one-key login again.
        assertEquals("", BizSharedPreferencesUtils.getImSign());
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().getLoginStatus());
        // The first broadcast carries the badge count. Using -1 as the default makes a missing
        // extra fail.
        Intent badge = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(0, badge.getIntExtra("badge_count", -1));
        assertEquals(FlutterNewLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

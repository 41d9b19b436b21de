/*
 * Robolectric tests of the Mine tab. Each logs a user into the test backend, opens MainActivity on
 * that tab and waits for a backend reply to fill a view. It then checks the texts and whether the
 * ll_info row is shown. The first test also edits the logged-in user's map and posts
 * RefreshUserInfoEvent, so the open screen has to fetch again and show age, gender and region. The
 * second starts from a profile with a gender but no age.
 */
package com.midelin.healthmanager.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import backend.TestBackend;

import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.MainActivityTest;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.event.RefreshUserInfoEvent;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsMyInfoAndHidesTheInfoRowWhileItIsEmpty() throws Exception {
        // The default name asserted below ends with the last four digits of this phone number.
        Map<String, Object> user = TestLogin.as("13900000031");

        ActivityController<MainActivity> opened = MainActivityTest.openOnMine();
        MainActivity main = opened.get();
        TextView name = main.findViewById(R.id.tv_name);
        // The test waits for non-empty text instead of a fixed delay because the name comes from
        // an asynchronous backend reply.
        TestBackend.await(() -> name.getText().length() > 0);
        assertEquals("用户0031", name.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_info).getVisibility());
        assertEquals(user.get("user_id"), SharedPreferencesUtils.getInstance().getString("uid"));
        assertEquals("0", BizSharedPreferencesUtils.getUserIdentity());

        // These edits go into the map TestLogin.as returned, and the refresh event below is
        // expected to pick them up.
        user.put("age", "30");
        user.put("gender", "2");
        user.put("province_name", "浙江省");
        user.put("city_name", "杭州市");
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        TextView address = main.findViewById(R.id.tv_address);
        // tv_address is the wait signal because it is filled only by the second fetch; the region
        // fields were absent before it.
        TestBackend.await(() -> address.getText().length() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_info).getVisibility());
        assertEquals("30岁", ((TextView) main.findViewById(R.id.tv_old)).getText().toString());
        // A gender of "2" shows as 女 (female), and the province and city names are joined by a
        // single space.
        assertEquals("女", ((TextView) main.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("浙江省 杭州市", address.getText().toString());
        opened.destroy();
    }

    @Test
    public void aProfileWithGenderButNoAgeShowsNoAge() throws Exception {
        TestLogin.as("13900000032").put("gender", "1");

        ActivityController<MainActivity> opened = MainActivityTest.openOnMine();
        MainActivity main = opened.get();
        TextView sex = main.findViewById(R.id.tv_sex);
        // tv_sex having text is the signal that the profile reply has been applied.
        TestBackend.await(() -> sex.getText().length() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_info).getVisibility());
        // With no age set, tv_old stays empty even though ll_info is visible.
        assertEquals("", ((TextView) main.findViewById(R.id.tv_old)).getText().toString());
        opened.destroy();
    }
}

package com.midelin.healthmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import backend.TestBackend;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.midelin.healthmanager.event.FinishMainEvent;
import com.midelin.healthmanager.event.HideMainTabEvent;
import com.midelin.healthmanager.fragment.MineFragment;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.telteria.bm.tablayoutlib.UITabLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** MainActivity opened on the Mine tab (extra selectIndex), as the Flutter side picks a tab. */
    public static MainActivity openOnMine() {
        Intent mine = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class).putExtra("selectIndex", 5);
        return Robolectric.buildActivity(MainActivity.class, mine).setup().get();
    }

    /** Taps the tab with this title; the fragment it shows. */
    public static Fragment tapTab(MainActivity main, String title) {
        UITabLayout tabs = main.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getContainer().getChildCount(); i++) {
            TextView tab = (TextView) tabs.getContainer().getChildAt(i);
            if (tab.getText().toString().equals(title)) {
                tab.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return tabs.lastFragment;
    }

    @Test
    public void flutterTabsShowTheirPagesForTheUserAndMineStaysNative() throws Exception {
        Map<String, Object> user = TestLogin.as("13900000081");
        String token = BizSharedPreferencesUtils.getToken();
        assertEquals(user.get("user_id"), TestBackend.start().accounts.userOfToken(token).get("user_id"));
        Map<String, Object> params = new HashMap<>();
        params.put("tabbar_height", 60.0);
        params.put("device_id", "");
        params.put("token", token);
        params.put("user_id", user.get("user_id"));

        // As the splash screen opens it for a logged-in user
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[][] tabs = {{"健康", "health_page"}, {"讲堂", "lectureList"}, {"云诊室", "cloud_inquiry_room"}};
        for (String[] tab : tabs) {
            FlutterFragment page = (FlutterFragment) tapTab(main, tab[0]);
            assertTrue(page.isVisible());
            assertEquals(tab[1], page.getUrl());
            assertEquals(params, page.getParams());
            assertEquals(tab[1] + " " + page.getParams(), ((TextView) page.getView()).getText().toString());
        }
        assertTrue(tapTab(main, "我的") instanceof MineFragment);

        Intent lecture = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class).putExtra("selectIndex", 2);
        main = Robolectric.buildActivity(MainActivity.class, lecture).setup().get();
        FlutterFragment page = (FlutterFragment) ((UITabLayout) main.findViewById(R.id.tab_layout)).lastFragment;
        assertTrue(page.isVisible());
        assertEquals("lectureList", page.getUrl());
    }

    @Test
    public void hidesTabBarAndFinishesOnEvents() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tabBar = activity.findViewById(R.id.tab_layout);

        EventBus.getDefault().post(new HideMainTabEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tabBar.getVisibility());
        EventBus.getDefault().post(new HideMainTabEvent(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tabBar.getVisibility());

        EventBus.getDefault().post(new FinishMainEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

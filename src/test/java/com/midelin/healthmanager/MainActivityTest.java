package com.midelin.healthmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.midelin.healthmanager.event.FinishMainEvent;
import com.midelin.healthmanager.event.HideMainTabEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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

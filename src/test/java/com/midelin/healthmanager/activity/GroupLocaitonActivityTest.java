/*
 * Robolectric tests of the group location picker. A last-known GPS fix is seeded through the
 * shadow LocationManager, and the test registers itself on EventBus to capture the
 * GroupAddressEvent sent when a place is used. laidOut measures and lays out a screen's content at
 * 1080x1920, so the list has attached child rows that getChildAt and title can read. The first
 * test covers paging, picking, searching and choosing no place. The second posts a
 * FindLocationEvent and destroys the screen before the looper runs, so the nearby answer arrives
 * after the screen is gone.
 */
package com.midelin.healthmanager.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.event.FindLocationEvent;
import com.midelin.healthmanager.event.GroupAddressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GroupLocaitonActivityTest {

    /**
     * Holds the latest GroupAddressEvent delivered while the test is registered; each new event
     * replaces it.
     */
    private GroupAddressEvent chosen;

    /**
     * EventBus calls this for each GroupAddressEvent posted while the test object is registered.
     */
    @Subscribe
    public void onAddress(GroupAddressEvent event) {
        chosen = event;
    }

    private static RecyclerView laidOut(Activity activity) {
        View root = activity.findViewById(android.R.id.content);
        // Without measuring and layout the list attaches no children, and getChildAt would return
        // null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return activity.findViewById(R.id.rv_location);
    }

    private static String title(RecyclerView list, int position) {
        // position is an index among attached children, so it only works for rows inside the
        // laid-out area.
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_title)).getText().toString();
    }

    /** POIs within 1 km of the fix, a second page, a tap marks it, 使用 hands it on; search moves there; 不使用 gives no place. */
    @Test
    public void nearbyPagesPickSearchAndNoPlace() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.28);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        Context app = ApplicationProvider.getApplicationContext();
        // The screen reads this last-known location as the centre for its nearby search.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Registered before the screen starts, so no GroupAddressEvent is missed.
        EventBus.getDefault().register(this);

        GroupLocaitonActivity activity = Robolectric.buildActivity(GroupLocaitonActivity.class).setup().get();
        // Idling delivers the first page of nearby results to the list.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = laidOut(activity);
        // The first page holds 30 places within 1 km of the fix.
        assertEquals(30, list.getAdapter().getItemCount());
        ((NestedScrollView) activity.findViewById(R.id.scroll_view)).scrollTo(0, 100000);
        shadowOf(getMainLooper()).idle();
        assertEquals(36, list.getAdapter().getItemCount());

        // Laid out again so the rows match the current adapter contents.
        laidOut(activity);
        String picked = title(list, 2);
        // Tapping a row marks it as the chosen place; the map marker moves to it.
        list.getChildAt(2).performClick();
        activity.findViewById(R.id.btn_use).performClick();
        // 使用 posts the picked place, whose adname equals that row's title.
        assertEquals(picked, chosen.adname);
        LatLng marker = ((MapView) activity.findViewById(R.id.mapview)).getMap().getMapScreenMarkers().get(0).getPosition();
        // The posted latitude matches the map's first screen marker, which marks the picked place.
        assertEquals(marker.latitude, chosen.lat, 1e-9);

        // A second screen tests the search path separately from the picks above.
        GroupLocaitonActivity again = Robolectric.buildActivity(GroupLocaitonActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        again.findViewById(R.id.rl_search).performClick();
        Intent search = shadowOf(again).getNextStartedActivity();
        SearchLocaitionActivity searching = Robolectric.buildActivity(SearchLocaitionActivity.class, search).setup().get();
        shadowOf(getMainLooper()).idle();
        ((EditText) searching.findViewById(R.id.et_search)).setText("东站");
        shadowOf(getMainLooper()).idle();
        RecyclerView found = laidOut(searching);
        assertEquals(2, found.getAdapter().getItemCount());
        assertEquals("杭州东站", title(found, 0));
        // Picking a result finishes the search screen and hands the place back. The first screen
        // then lists the 2 places found around it.
        found.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView around = laidOut(again);
        assertEquals(2, around.getAdapter().getItemCount());
        assertTrue(searching.isFinishing());
        // 不使用 clears the choice, so 使用 then posts an event with an empty adname.
        again.findViewById(R.id.rl_nolocaiton).performClick();
        again.findViewById(R.id.btn_use).performClick();
        assertEquals("", chosen.adname);
        // Unregistering keeps later tests' events from reaching this object.
        EventBus.getDefault().unregister(this);
    }

    /** A searched place is picked and the screen is closed before its nearby search answers: the answer is dropped. */
    @Test
    public void closingBeforeTheNearbySearchAnswers() {
        ActivityController<GroupLocaitonActivity> screen = Robolectric.buildActivity(GroupLocaitonActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // The event stands for a picked search result, and the screen starts a nearby search
        // around it.
        EventBus.getDefault().post(new FindLocationEvent(30.29, 120.21, "杭州东站", "天城路1号", ""));
        // Destroying before idling means the search answer is delivered to a destroyed screen.
        screen.destroy();
        shadowOf(getMainLooper()).idle();
        // The test passes if idling with the late answer throws nothing.
        assertTrue(screen.get().isDestroyed());
    }
}

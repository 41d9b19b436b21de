/*
 * Checks that the complaint screen, started with a groupName extra from the group info's 投诉 row,
 * shows that name in tv_groupname.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.midelin.healthmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComplainGroupActivityTest {

    /** The group info's 投诉 row: the screen names the group it gets. */
    @Test
    public void showsTheGroupComplainedOf() {
        // setup() runs create, start and resume, so the name is already in the view when it is
        // read.
        ComplainGroupActivity activity = Robolectric.buildActivity(ComplainGroupActivity.class,
                new Intent().putExtra("groupName", "控糖一组")).setup().get();
        assertEquals("控糖一组", ((TextView) activity.findViewById(R.id.tv_groupname)).getText().toString());
    }
}

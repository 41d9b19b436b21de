/*
 * Covers the group member list in SelectiveReminderActivity's two modes and the pages it leads to.
 * One backend group holds an owner and three members, and a second group holds one more user.
 * Together they feed the owner's list, the invite list, a plain member's list, GroupMemberActivity
 * and the "@" picker. Order is read from the adapter, while the delete icon and clicks use
 * laid-out child views, so each list is laid out again after it changes.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import backend.ImServer;
import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.pinyinsort.SortModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectiveReminderActivityTest {

    /**
     * A ListView makes no child rows until it is measured and laid out, and an exact 1080×3000
     * pass creates enough rows for these small groups. Rows past that height would stay uncreated,
     * and getChildAt would return null for them.
     */
    private static ListView laidOut(Activity activity) {
        ListView list = activity.findViewById(R.id.listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    /**
     * Reads the real name of every adapter item, laid out or not, so order can be checked apart
     * from layout.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((SortModel) list.getAdapter().getItem(i)).getRealName());
        }
        return names;
    }

    /**
     * The extras the member page reads, with WHERE_FROM 2 selecting the member-list mode. isOwner
     * decides whether delete icons may show.
     */
    private static Intent members(String group, String owner, boolean isOwner) {
        return new Intent().putExtra("group_id", group).putExtra("groupOwner", owner).putExtra("isOwner", isOwner)
                .putExtra(SelectiveReminderActivity.WHERE_FROM, 2).putExtra("total", 4);
    }

    /** The member list (and GroupMemberActivity, which nothing starts): pinyin order with "#" last; the owner kicks (not on own row, members never), 添加 invites; from "@" a tap returns key_name. */
    @Test
    public void membersSortedKickedInvitedAndPicked() throws Exception {
        String me = TestGroups.login("13900001201");
        // The owner's real name is set on the backend account so the owner sorts among the others.
        TestBackend.start().accounts.users.get(me).put("real_name", "王五");
        String zhang = TestGroups.user("13900001202", "小张", "张三");
        String li = TestGroups.user("13900001203", "小李", "李四");
        // An empty real name, which the list puts last.
        String none = TestGroups.user("13900001204", "无名", "");
        String friend = TestGroups.user("13900001205", "老朋友", "赵六");
        String group = TestGroups.group(me, "成员小组", 2);
        // The friend joins only this other group, so he is the one user the invite list offers.
        String other = TestGroups.group(me, "老朋友小组", 2);
        for (String user : new String[]{zhang, li, none}) {
            ImServer.get().join(user, group, "");
        }
        ImServer.get().join(friend, other, "");

        SelectiveReminderActivity activity = Robolectric.buildActivity(SelectiveReminderActivity.class, members(group, me, true)).setup().get();
        ListView list = laidOut(activity);
        // Sorted by pinyin: Li, Wang, Zhang, then the empty name.
        assertEquals(List.of("李四", "王五", "张三", ""), names(list));
        // Row 1 is the owner's own row, which has no delete icon.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.img_del).getVisibility());
        // Row 2 is 张三. Its delete icon opens a popup, and the popup's delete item opens a confirm
        // dialog.
        list.getChildAt(2).findViewById(R.id.img_del).performClick();
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.layout_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertFalse(ImServer.get().group(group).members.contains(zhang));
        // Laid out again so the refreshed adapter and rows are read.
        assertEquals(List.of("李四", "王五", ""), names(laidOut(activity)));

        activity.findViewById(R.id.img_add).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        InviteJoinGroupActivity invite = Robolectric.buildActivity(InviteJoinGroupActivity.class, add).setup().get();
        ListView candidates = laidOut(invite);
        assertEquals(List.of("赵六"), names(candidates));
        // A tap on the candidate invites him straight into the group.
        candidates.performItemClick(candidates.getChildAt(0), 0, 0);
        assertTrue(ImServer.get().group(group).members.contains(friend));

        // The same group seen by a non-owner, where no row may offer delete.
        ListView asMember = laidOut(Robolectric.buildActivity(SelectiveReminderActivity.class, members(group, me, false)).setup().get());
        for (int i = 0; i < asMember.getChildCount(); i++) {
            assertEquals(View.GONE, asMember.getChildAt(i).findViewById(R.id.img_del).getVisibility());
        }

        GroupMemberActivity all = Robolectric.buildActivity(GroupMemberActivity.class, members(group, me, true)).setup().get();
        assertEquals("王五", ((android.widget.TextView) all.findViewById(R.id.tv_real_name)).getText().toString());
        // The owner shows in the header, not in the list.
        assertEquals(List.of("李四", "赵六", ""), names(all.findViewById(R.id.rv_groupmember)));

        // WHERE_FROM 1 is the "@" picker, which needs only the group id.
        Intent at = new Intent().putExtra("group_id", group).putExtra(SelectiveReminderActivity.WHERE_FROM, 1);
        SelectiveReminderActivity picker = Robolectric.buildActivity(SelectiveReminderActivity.class, at).setup().get();
        ListView pick = laidOut(picker);
        assertFalse(names(pick).contains("王五"));
        pick.performItemClick(pick.getChildAt(0), 0, 0);
        // The result carries the nickname 小李, not the real name 李四.
        assertEquals("小李", shadowOf(picker).getResultIntent().getStringExtra("key_name"));
    }
}

/*
 * Robolectric test of C2CChatActivity started with a group_id. It checks that the activity lists
 * the group's other members, each with the last message of their private chat with the logged-in
 * user, and that tapping a row starts ChatActivity for that member. TestGroups and ImServer create
 * the users, the group, the membership and the message before the activity is built.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.ImServer;

import com.midelin.healthmanager.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class C2CChatActivityTest {

    /** The team's other members with their private chat's last message; a tap opens that chat. */
    @Test
    public void listsTheOtherMembersAndOpensTheirPrivateChat() throws Exception {
        String me = TestGroups.login("13900002101");
        String doctor = TestGroups.user("13900002102", "李医生", "李四");
        String group = TestGroups.group(me, "健康团队", 2);
        ImServer.get().join(doctor, group, "");
        // Sending with the receiver set to me and a null group makes this a one-to-one message, so
        // it becomes the private chat's last message.
        ImServer.get().send(doctor, V2TIMManager.getMessageManager().createTextMessage("记得测血糖"), me, null);

        // As ChatActivity's title icon starts it for a health team.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), C2CChatActivity.class).putExtra("group_id", group);
        C2CChatActivity activity = Robolectric.buildActivity(C2CChatActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Without a measure and layout pass, the RecyclerView binds no rows and getChildAt(0)
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Only one row is listed, because the logged-in user is not among the other members.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("李医生", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("记得测血糖", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        list.getChildAt(0).findViewById(R.id.rl_item).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals(doctor, info.getId());
        // Type 1 is the type these tests use for a one-to-one ChatInfo, while openGroupChat in
        // ChatActivityTest uses 2 for groups.
        assertEquals(1, info.getType());
    }
}

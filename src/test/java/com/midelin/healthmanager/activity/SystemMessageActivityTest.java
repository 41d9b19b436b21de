/*
 * Drives the group-application review screen against the in-process IM server, the way an owner
 * reaches it from a chat card. tapCard renders the owner's newest admin message in a real message
 * list, clicks its card and captures the intent that click starts; each screen is then built from
 * that intent. The test refuses the first applicant with a reason, checks that the reason returns
 * on reopening and that the applicant got a custom message, then accepts a second applicant and
 * checks membership. A join must come before each tapCard, since tapCard only ever reads the
 * newest admin message.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.ImServer;
import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    /** The owner's newest "admin" card, tapped as the chat shows it: the SystemMessageActivity it opens. */
    private static Intent tapCard(String me) {
        // Takes the last element as the newest card; it throws IndexOutOfBoundsException when the
        // owner has no admin messages yet.
        List<V2TIMMessage> cards = ImServer.get().history(me, ImServer.ADMIN, false);
        // MessageLayout needs a real context and window, so a bare, fully set-up Activity hosts
        // it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageLayout list = new MessageLayout(host);
        host.setContentView(list);
        list.setMessages(Collections.singletonList(MessageInfoUtil.convert(cards.get(cards.size() - 1))));
        // Without an explicit measure and layout the list creates no child views and getChildAt
        // would return null; 1080 by 3000 is enough to lay the single card out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        list.getChildAt(1).findViewById(com.tencent.qcloud.tim.uikit.R.id.rl_applygroup).performClick();
        // The card starts the screen through the application context, so the intent is read from
        // the Application's shadow and not from host.
        return shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** An application card → 拒绝 with a reason (shown again on reopening, applicant told), 同意 → member. */
    @Test
    public void ownerRefusesThenAccepts() throws Exception {
        String me = TestGroups.login("13900001301");
        String asker = TestGroups.user("13900001302", "申请人", "");
        String other = TestGroups.user("13900001303", "第二人", "");
        String group = TestGroups.group(me, "审核小组", 1);
        // The join message becomes the admin card that tapCard picks up and the screen shows as
        // the application text.
        ImServer.get().join(asker, group, "我想加入");

        Intent card = tapCard(me);
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class, card).setup().get();
        // The accept/refuse bar appears only once the application has loaded, so the assertions
        // below wait for it.
        TestBackend.await(() -> screen.findViewById(R.id.ll_accorrefu).getVisibility() == View.VISIBLE);
        assertEquals("申请人", text(screen, R.id.tv_name));
        assertEquals("我想加入", text(screen, R.id.tv_apply));
        screen.findViewById(R.id.btn_refuse).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("名额已满");
        // Confirms the reason typed into the dialog's et_content.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestBackend.await(() -> "已拒绝".equals(text(screen, R.id.btn_status)));
        assertEquals("名额已满", text(screen, R.id.tv_refusemsg));
        List<V2TIMMessage> told = ImServer.get().history(asker, ImServer.ADMIN, false);
        // Bytes are decoded with the platform charset and only the "type" field of the applicant's
        // newest admin message is checked.
        assertTrue(new String(told.get(told.size() - 1).getCustomElem().getData()).contains("\"type\":\"4\""));

        // Reusing the same intent in a fresh instance shows that the refused state and reason come
        // from the server and not from the earlier screen.
        SystemMessageActivity reopened = Robolectric.buildActivity(SystemMessageActivity.class, card).setup().get();
        TestBackend.await(() -> "已拒绝".equals(text(reopened, R.id.btn_status)));
        assertEquals("名额已满", text(reopened, R.id.tv_refusemsg));

        ImServer.get().join(other, group, "");
        SystemMessageActivity second = Robolectric.buildActivity(SystemMessageActivity.class, tapCard(me)).setup().get();
        TestBackend.await(() -> second.findViewById(R.id.ll_accorrefu).getVisibility() == View.VISIBLE);
        second.findViewById(R.id.btn_agree).performClick();
        // Checked without waiting, so the status label must already read 已同意 when performClick
        // returns.
        assertEquals("已同意", text(second, R.id.btn_status));
        assertTrue(ImServer.get().group(group).members.contains(other));
    }
}

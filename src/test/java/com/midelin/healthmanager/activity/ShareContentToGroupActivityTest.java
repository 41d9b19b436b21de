/*
 * Follows a share from ShareDialog into ShareContentToGroupActivity and on to the IM backend. The
 * dialog is hosted by a bare Activity and is checked for its missing-app toast and its group
 * button. The group button's intent opens the group picker. Sending to a group dissolved after the
 * list loaded fails, while sending to the kept group finishes the page and leaves a custom message
 * in that group's history.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import backend.ImServer;
import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.dialog.ShareDialog;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareContentToGroupActivityTest {

    /** A group's QR share → WeChat missing; 小组 → my groups → the group gets a type-8 card; a dissolved one fails. */
    @Test
    public void shareToWeChatAndIntoMyGroups() throws Exception {
        String me = TestGroups.login("13900001001");
        String kept = TestGroups.group(me, "分享一组", 2);
        String gone = TestGroups.group(me, "分享二组", 2);
        // A bare host, since the dialog needs only an activity context.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last string argument is the content id; "abc" comes back as content_id in the sent
        // card.
        ShareDialog share = new ShareDialog(host, R.style.MyDialog, "", "分享一组", "简介", "https://h5/share?type=group&gid=abc", "3", "abc", false);
        share.show();
        share.findViewById(R.id.ll_weixin).performClick();
        assertEquals("未安装微信，请先安装", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.ll_group).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("8", intent.getStringExtra("type"));

        ShareContentToGroupActivity activity = Robolectric.buildActivity(ShareContentToGroupActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_group);
        // Groups load asynchronously, so both created groups must be in before rows are picked.
        TestBackend.await(() -> list.getAdapter().getItemCount() >= 2);
        // Zero specs are unspecified, and the layout then creates the child rows that row()
        // searches.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Dissolved after the list loaded, so its row is still shown but the send fails.
        ImServer.get().dismiss(me, gone);
        row(list, "分享二组").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_send).performClick();
        assertEquals("分享失败，请重试", ShadowToast.getTextOfLatestToast());
        // Closed so that the next latest dialog is the one for the kept group.
        dialog.dismiss();

        row(list, "分享一组").performClick();
        // Real wall-clock time passes here, which idling the looper would not advance.
        Thread.sleep(1100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        List<V2TIMMessage> history = ImServer.get().history(me, kept, true);
        // The last message's custom data holds the card as JSON text.
        String card = new String(history.get(history.size() - 1).getCustomElem().getData());
        assertTrue(card, card.contains("\"type\":\"8\"") && card.contains("\"content_id\":\"abc\""));
    }

    /** The row of the group named name (the seed may give the user other groups too). */
    private static android.view.View row(RecyclerView list, String name) {
        // Only laid-out children are searched, so a group without a created row fails with
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView title = list.getChildAt(i).findViewById(R.id.group_title);
            if (name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}

/*
 * Builds a finished consultation whose IM group holds 25 messages, opens the chat record on it,
 * and checks paging, the patient's avatar link and the image pager, all against the test backend.
 * The send helper posts each message through the IM server stub and then stamps it with a time
 * that rises by one minute per index, so the order of the messages follows the loop counter. The
 * steps must run in this order, because each later check reads the adapter contents that the
 * earlier loads left behind.
 */
package com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import backend.DoctorApi;
import backend.ImServer;
import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.flutteractivity.FlutterPatientMessageInfoActivity;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.MessageLayout;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.MessageListAdapter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatRecordActivityTest {

    /** Sends message from user to the group, a minute after the one before. */
    private static void send(String user, V2TIMMessage message, String groupId, int minute) {
        // Posting alone leaves the send time unset. The sent call then stamps the message with the
        // base plus minute*60, so minute 3 lands 180 above minute 0.
        ImServer.get().send(user, message, null, groupId);
        message.sent(message.getMsgID(), ImServer.get().user(user), null, groupId, 1_700_000_000L + minute * 60L);
    }

    private static String text(MessageInfo info) {
        // The extra is read as a map, and its Text entry holds the body. String.valueOf turns a
        // missing entry into the text null instead of throwing.
        return String.valueOf(((Map<?, ?>) info.getExtra()).get("Text"));
    }

    @Test
    public void theRecordShowsTheNewestPageAndOlderPagesGoOnTop() throws Exception {
        // The login answer is a map whose user_id names the patient. The backend record gets a
        // real name so that the screen and the profile intent have one to carry.
        String patientId = (String) TestLogin.as("13900000189").get("user_id");
        TestBackend.start().accounts.users.get(patientId).put("real_name", "王芳");
        String doctorId = (String) TestLogin.as("13900000190").get("user_id");
        DoctorApi doctors = TestBackend.start().doctors;
        doctors.makeDoctor(doctorId);
        // The newest order is read right after makeDoctor runs, and its team_info supplies both
        // the IM group id and the team id passed in the intent.
        Map<?, ?> team = (Map<?, ?>) doctors.orders.get(doctors.orders.size() - 1).get("team_info");
        String groupId = (String) team.get("im_group_id");
        ImServer.get().group(groupId).members.add(patientId);
        send(patientId, V2TIMManager.getMessageManager().createTextMessage("医生您好"), groupId, 0);
        // Indices 1 to 23 give 23 doctor messages. Together with the greeting at minute 0 and the
        // image at minute 24, the group holds 25.
        for (int i = 1; i < 24; i++) {
            send(doctorId, V2TIMManager.getMessageManager().createTextMessage("消息" + i), groupId, i);
        }
        send(patientId, V2TIMManager.getMessageManager().createImageMessage("/sdcard/illness.jpg"), groupId, 24);

        // As the consultation detail opens a finished consultation.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ChatRecordActivity.class)
                .putExtra("consultation_status", "5").putExtra("consultation_team_id", (String) team.get("id"))
                .putExtra("patient_gender", "2").putExtra("patient_name", "王芳");
        // setup drives the activity through create, start and resume. The record then fills in
        // later, which is why the next lines wait.
        ChatRecordActivity activity = Robolectric.buildActivity(ChatRecordActivity.class, intent).setup().get();
        MessageLayout layout = activity.findViewById(R.id.message_layout);
        MessageListAdapter adapter = (MessageListAdapter) layout.getAdapter();
        // The first page holds 20 messages: the newest 20 of 25 are minutes 5 to 24. Index 0 is
        // therefore the fifth doctor message and index 19 is the image.
        TestBackend.await(() -> adapter.getItemCount() == 20);
        assertEquals("问诊已结束", ((TextView) activity.findViewById(R.id.tv_consultation_status)).getText().toString());
        List<MessageInfo> shown = adapter.getDataSource();
        assertEquals("消息5", text(shown.get(0)));
        assertEquals(MessageInfo.MSG_TYPE_IMAGE, shown.get(19).getMsgType());

        // Scrolled to the top: page 2 goes on top, oldest first.
        layout.loadMore();
        // The second page adds the remaining 5 messages (minutes 0 to 4) in front. The greeting
        // ends up at index 0, the fourth doctor message at index 4, and there are 25 in all.
        TestBackend.await(() -> adapter.getItemCount() == 25);
        assertEquals("医生您好", text(adapter.getDataSource().get(0)));
        assertEquals("消息4", text(adapter.getDataSource().get(4)));
        // No page 3 is asked for.
        layout.loadMore();
        // With all 25 loaded, a further loadMore leaves the adapter not loading.
        org.junit.Assert.assertFalse(adapter.isLoading());

        // The patient's avatar opens the patient's profile.
        layout.scrollToPosition(0);
        // Idling runs the posted scroll. The manual layout then gives the list a size, so
        // findViewByPosition returns a bound view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        layout.layout(0, 0, 1080, 1920);
        View first = layout.getLayoutManager().findViewByPosition(0);
        first.findViewById(R.id.left_user_icon_view).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlutterPatientMessageInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(patientId, profile.getStringExtra("userId"));
        assertEquals("王芳", profile.getStringExtra("userName"));

        // The picture opens in the pager.
        layout.scrollToPosition(24);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        layout.layout(0, 0, 1080, 1920);
        // Position 24 is the image message, which is last once both pages are in.
        layout.getLayoutManager().findViewByPosition(24).findViewById(R.id.msg_image_iv).performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(IMPhotoPageViewActivity.class.getName(), pager.getComponent().getClassName());
        IMPhotoPageViewActivity photos = Robolectric.buildActivity(IMPhotoPageViewActivity.class, pager).setup().get();
        // The pager holds one page, matching the single image in the record.
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.photo_view_pager)).getAdapter().getCount());
    }
}

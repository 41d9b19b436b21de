/*
 * Renders custom IM message cards in a MessageLayout under Robolectric. For each card type in the
 * JSON payload it checks which card view shows, what text it holds, and which activity and extras
 * a tap starts, read from the shadow application's queue of started activities. One test also
 * catches an EventBus event posted by the invite card. Another checks that a row rebound with a
 * different card hides the views of the old one. The helper tap shows a single message, lays the
 * list out and taps one view, and assertOpens compares the started class and one extra.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.ImServer;

import com.midelin.healthmanager.TestLogin;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.event.TIMMessageCustomEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCustomHolderTest {

    /**
     * Group id from the last TIMMessageCustomEvent this test received; it stays null if the invite
     * tap posts nothing.
     */
    private String invited;

    @Subscribe
    public void onInvite(TIMMessageCustomEvent event) {
        invited = event.groupid;
    }

    @Test
    public void cardsRenderByTypeAndOpenTheirScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageLayout list = new MessageLayout(activity);
        activity.setContentView(list);
        // Each custom message is a JSON payload keyed by type, plus a description; type 3 is
        // expected to show the blood-sugar record card.
        MessageInfo sugar = MessageInfoUtil.buildCustomMessage("{\"type\":\"3\",\"data\":{\"group_id\":\"@TGS#team1\",\"user_id\":\"1\"}}", "记录了血糖");
        MessageInfo invite = MessageInfoUtil.buildCustomMessage("{\"type\":\"5\",\"data\":{\"group_id\":\"@TGS#team2\",\"nick_name\":\"n\","
                + "\"real_name\":\"王医生\",\"team_img\":\"\",\"avatar\":\"\",\"content\":\"请测一下血糖\",\"team_name\":\"控糖一组\"}}", "邀请你测血糖");
        // A plain string instead of JSON; the test expects this message as a bare TextView row
        // holding the description.
        MessageInfo created = MessageInfoUtil.buildCustomMessage("group_create", "张三创建群组");
        // Type 99 has no card of its own and is expected to fall back to the rl_no_type view.
        MessageInfo unknown = MessageInfoUtil.buildCustomMessage("{\"type\":\"99\",\"data\":{}}", "新消息");
        list.setMessages(Arrays.asList(sugar, invite, created, unknown));
        // An exact 1080 by 20000 pass gives the list room to lay out every row, so getChildAt
        // finds all four cards without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        // Rows are read from child 1 on, so the first message sits at index 1 and the last of the
        // four at index 4.
        View sugarRow = list.getChildAt(1);
        assertEquals(View.VISIBLE, sugarRow.findViewById(R.id.rl_set_blood_suger).getVisibility());
        sugarRow.findViewById(R.id.rl_set_blood_suger).performClick();
        // getNextStartedActivity takes the oldest intent the shadow application recorded and
        // removes it, so each check sees the tap just made.
        Intent opened = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals("com.midelin.healthmanager.activity.webactivity.AllMemberSugerDataWebActivity", opened.getComponent().getClassName());
        assertEquals("@TGS#team1", opened.getStringExtra("group_id"));

        View inviteRow = list.getChildAt(2);
        assertEquals(View.VISIBLE, inviteRow.findViewById(R.id.rl_bloodsuger).getVisibility());
        assertEquals("来自小组控糖一组", ((TextView) inviteRow.findViewById(R.id.blood_gerouname)).getText().toString());
        // Registering only around the click keeps this instance off the bus for the rest of the
        // run. With the default posting thread mode the event is delivered during performClick, so
        // invited is set before unregister.
        EventBus.getDefault().register(this);
        inviteRow.findViewById(R.id.rl_bloodsuger).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals("@TGS#team2", invited);

        // The group_create message is checked as a TextView itself, not as a card that holds one.
        assertEquals("张三创建群组", ((TextView) list.getChildAt(3)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(4).findViewById(R.id.rl_no_type).getVisibility());
    }

    /** Shows the card of json alone in a chat list and taps view; returns what it starts. */
    private static Intent tap(MessageLayout list, String json, int view) {
        // Replacing the whole list each time leaves one row, so child 1 is always the card under
        // test.
        list.setMessages(Arrays.asList(MessageInfoUtil.buildCustomMessage(json, "")));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.getChildAt(1).findViewById(view).performClick();
        // Gives null if the tap started nothing, and assertOpens then throws when it reads the
        // component.
        return shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    }

    private static void assertOpens(Intent intent, String screen, String key, Object value) {
        assertEquals("com.midelin.healthmanager." + screen, intent.getComponent().getClassName());
        // The extra is read through getExtras().get, so the expected value's type matters: 3
        // passed as an int only equals an int extra, not the string "3".
        assertEquals(value, intent.getExtras().get(key));
    }

    /** Each other card's tap opens its screen (shared content, reviews, the sport question, work orders, use guides, media, consultation). */
    @Test
    public void eachCardOpensItsScreenWithItsExtras() throws Exception {
        // user_id of the account TestLogin.as gives for this phone; the review cards and the apply
        // card below carry it as their user_id.
        String me = (String) TestLogin.as("13900002020").get("user_id");
        // Signs the IM SDK in as that user with a signature from ImServer. Both callbacks are
        // empty, so the test goes on without waiting for the result or checking it.
        V2TIMManager.getInstance().login(me, ImServer.get().issueSig(me), new com.tencent.imsdk.v2.V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageLayout list = new MessageLayout(activity);
        activity.setContentView(list);
        // Fields shared by the content cards of types 6 to 9 and 16; content_id 41 is what most of
        // them expect to find in their extras.
        String shared = "\"title\":\"控糖一组\",\"content_id\":\"41\",\"img_url\":\"\"";
        assertOpens(tap(list, "{\"type\":\"6\",\"data\":{" + shared + "}}", R.id.rl_content), "activity.PostDetailsActivity", "id", "41");
        // Type 7 is sent with isNewStye 1 and is expected to open the video player with the
        // content id as videoId.
        assertOpens(tap(list, "{\"type\":\"7\",\"data\":{\"isNewStye\":\"1\"," + shared + "}}", R.id.rl_content), "activity.VideoPlayerActivity", "videoId", "41");
        Intent join = tap(list, "{\"type\":\"8\",\"data\":{" + shared + "}}", R.id.rl_content);
        assertOpens(join, "activity.JoinGroupActivity", "content", "41");
        assertEquals("控糖一组", join.getStringExtra("group_name"));
        // flag is compared as the int 3, not as a string.
        assertOpens(tap(list, "{\"type\":\"9\",\"data\":{" + shared + "}}", R.id.rl_content), "activity.webactivity.FiveCarriagesWebActivity", "flag", 3);

        // Review card fields with the signed-in user as user_id; types 11 and 13 differ only by
        // the food or sport fields added in front.
        String review = "\"id\":\"c1\",\"comments\":\"不错\",\"img_url\":\"\",\"time\":\"30\",\"cdate\":\"2026-12-17\",\"remark\":\"\",\"from_user_id\":\"1\",\"user_id\":\"" + me + "\"";
        Intent food = tap(list, "{\"type\":\"11\",\"data\":{\"food_type\":\"午餐\"," + review + "}}", R.id.rl_food_comment);
        assertOpens(food, "activity.FoodClockInActivity", "from_to", 3);
        assertEquals("不错", food.getStringExtra("comments"));
        assertOpens(tap(list, "{\"type\":\"13\",\"data\":{\"sport_type\":\"跑步\",\"sport_start_time\":\"07:00\"," + review + "}}", R.id.rl_food_comment),
                "activity.SportClockInActivity", "from_to", 3);
        // Type 14, the sport question, carries its own fields and is expected to pass time 30 on
        // as sport_time.
        assertOpens(tap(list, "{\"type\":\"14\",\"data\":{\"from_user_id\":\"1\",\"id\":\"c1\",\"answer\":\"?\",\"from_type\":\"13\",\"answer_type\":\"跑步\",\"time\":\"30\"}}",
                R.id.rl_clock_answer), "activity.SportClockInActivity", "sport_time", "30");

        String order = "\"title\":\"工单\",\"intro\":\"\",\"out_trace_id\":\"c2\",\"redirect_url_app\":\"0\"";
        // The same work-order card opens food check-in for d_type 1, passing out_trace_id as id,
        // and opens sport check-in with from_to 2 for d_type 2.
        assertOpens(tap(list, "{\"type\":\"15\",\"data\":{\"d_type\":\"1\"," + order + "}}", R.id.layout_word_order_task), "activity.FoodClockInActivity", "id", "c2");
        assertOpens(tap(list, "{\"type\":\"15\",\"data\":{\"d_type\":\"2\"," + order + "}}", R.id.layout_word_order_task), "activity.SportClockInActivity", "from_to", 2);

        // For type 16 the ctype picks the screen. 3 gives the video player with where_from 1, 2
        // gives the guide details with id 41, and 1 gives the guide list, which is checked by
        // class only.
        assertOpens(tap(list, "{\"type\":\"16\",\"data\":{\"ctype\":\"3\"," + shared + "}}", R.id.rl_use_guide), "activity.VideoPlayerActivity", "where_from", 1);
        assertOpens(tap(list, "{\"type\":\"16\",\"data\":{\"ctype\":\"2\"," + shared + "}}", R.id.rl_use_guide), "activity.UseGuideDetailsActivity", "id", "41");
        assertEquals("com.midelin.healthmanager.activity.UseGuideActivity",
                tap(list, "{\"type\":\"16\",\"data\":{\"ctype\":\"1\"," + shared + "}}", R.id.rl_use_guide).getComponent().getClassName());

        // Image (17) and video (18) cards share custom_image_rl, and each passes its local path
        // through.
        assertOpens(tap(list, "{\"type\":\"17\",\"data\":{\"img_url\":\"/sdcard/a.jpg\"}}", R.id.custom_image_rl), "activity.CustomPhotoViewActivity", "img_url", "/sdcard/a.jpg");
        assertOpens(tap(list, "{\"type\":\"18\",\"data\":{\"cover_url\":\"\",\"video_time_duration\":\"00:10\",\"video_feed\":\"/sdcard/v.mp4\"}}", R.id.custom_image_rl),
                "activity.IMVideoPlayerActivity", "camera_video_path", "/sdcard/v.mp4");
        // Consultation cards 19 to 21 open screens outside the activity package, so the screen
        // argument names their own subpackages.
        assertOpens(tap(list, "{\"type\":\"19\",\"data\":{\"inquiryId\":\"7\",\"images\":[]}}", R.id.layout_graphic_consultation),
                "patient_consultation.ui.consultation.PatientMessageInfoActivity", "order_id", "7");
        assertOpens(tap(list, "{\"type\":\"20\",\"data\":{\"prescriptionId\":\"8\",\"inquiryId\":\"7\"}}", R.id.layout_prescription_notes),
                "patient_consultation.ui.prescription.PrescriptionDetailsActivity", "prescript_id", "8");
        assertOpens(tap(list, "{\"type\":\"21\",\"data\":{\"diagnosticSummary\":\"多运动\"}}", R.id.layout_consultation_summary),
                "patient_consultation.ui.consultation.QuestioningSummaryActivity", "content", "多运动");

        // An apply-to-join card for the signed-in user. The test expects its status text to read
        // as a refusal, and the tap to open the system messages with type "4" as a string and with
        // the groupid.
        Intent refused = tap(list, "{\"type\":\"4\",\"data\":{\"user_id\":\"" + me + "\",\"nick_name\":\"小张\",\"gender\":\"1\",\"avatar\":\"\",\"team_name\":\"控糖一组\","
                + "\"team_img_url\":\"\",\"team_introduce\":\"\",\"apply_group_time\":\"2026-12-17\",\"province_name\":\"\",\"city_name\":\"\",\"intro\":\"\",\"age\":\"30\","
                + "\"groupid\":\"@TGS#team1\"}}", R.id.rl_applygroup);
        assertEquals("管理员拒绝了您的申请", ((TextView) list.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());
        assertOpens(refused, "activity.SystemMessageActivity", "type", "4");
        assertEquals("@TGS#team1", refused.getStringExtra("groupid"));

        // insulin notices: 25 and 26 show their content, 29 the advice to end the service; each opens the service's page
        java.util.HashMap<String, Object> service = new java.util.HashMap<>();
        service.put("userId", "10007");
        service.put("serviceId", "5");
        // The same payload goes under each type. Only 29 is expected to build its text from
        // doctor_name, user_real_name and reason instead of content, and to change the item label.
        for (String type : new String[]{"25", "26", "29"}) {
            Intent insulin = tap(list, "{\"type\":\"" + type + "\",\"data\":{\"user_id\":\"10007\",\"service_id\":\"5\",\"content\":\"调整剂量\","
                    + "\"user_real_name\":\"王五\",\"doctor_name\":\"李\",\"reason\":\"血糖平稳\"}}", R.id.layout_insulin_tips);
            assertOpens(insulin, "activity.flutteractivity.InsulinServerDetailsActivity", "mapDate", service);
            assertEquals("insulinServiceDetailsPage", insulin.getStringExtra("pageUrl"));
            assertEquals("29".equals(type) ? "医生您好，调药医生李医生建议终止患者王五的线上调药服务\n原因：血糖平稳" : "调整剂量",
                    ((TextView) list.getChildAt(1).findViewById(R.id.tv_insulin_content)).getText().toString());
            assertEquals("29".equals(type) ? "建议终止服务" : "胰岛素调整中心",
                    ((TextView) list.getChildAt(1).findViewById(R.id.insulin_medicine_item_text)).getText().toString());
        }
    }

    /** A recycled row shows only its new card: a suggestion (28) then a shared video (7); a two-image check-in then one without a thumbnail list. */
    @Test
    public void recycledRowShowsOnlyItsNewCard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageLayout list = new MessageLayout(activity);
        activity.setContentView(list);
        // tap is used here only to bind and lay out the card; the intent it returns is ignored.
        tap(list, "{\"type\":\"28\",\"data\":{\"doctor_id\":\"\",\"user_real_name\":\"王五\",\"suggest_id\":\"3\"}}", R.id.layout_medication_suggestions);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.layout_medication_suggestions).getVisibility());
        // Rebinding the same single row with a type 7 card must hide the suggestion layout that
        // the previous bind showed.
        tap(list, "{\"type\":\"7\",\"data\":{\"isNewStye\":\"1\",\"title\":\"控糖一组\",\"content_id\":\"41\",\"img_url\":\"\"}}", R.id.rl_content);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.rl_content).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.layout_medication_suggestions).getVisibility());

        // Food check-in (type 10) fields; the two taps below differ only in img_list_thumb.
        String food = "\"type\":\"10\",\"data\":{\"remark\":\"\",\"img_url\":\"/sdcard/a.jpg\",\"time\":\"12:00\",\"cdate\":\"2026-12-17\",\"food_type\":\"午餐\",\"id\":\"c1\"";
        // With two thumbnails the single-image layout is expected to be hidden.
        tap(list, "{" + food + ",\"img_list_thumb\":\"/sdcard/a.jpg,/sdcard/b.jpg\"}}", R.id.rl_food_clockin);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.one_layout).getVisibility());
        // Without img_list_thumb the reused row must switch back to one_layout and hide
        // two_layout.
        tap(list, "{" + food + "}}", R.id.rl_food_clockin);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.one_layout).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.two_layout).getVisibility());
        // Runs the tasks the binds queued on the main looper before the test ends.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

/*
 * Drives the diet and sport clock-in screens under Robolectric. Each flow runs from a chat's input
 * panel or a direct Intent, through picking a photo, the option pickers, the validation toasts and
 * the commit. Each test then checks both the record the test backend holds (the last entry of
 * clockIns) and the custom JSON card sent to the group. Static helpers log a user in on the
 * backend and the IM server, and read a group's custom messages. openCard renders one card in a
 * bare MessageLayout and captures the Intent its tap starts. Guarded clicks are preceded by
 * later(), which zeroes the click throttles so consecutive taps in one test are not dropped.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.ImServer;
import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.customcamera.opencamera.CameraCardActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Diet and sport clock-ins from the chat's input panel, their cards' view modes and the owner's question. */
@RunWith(RobolectricTestRunner.class)
public class ClockInTest {

    /**
     * Used for permissions and the cache directory. openCard also reads started activities from
     * it, because the card's tap is captured here rather than on the bare host Activity.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void grantCamera() {
        // Granted before every test, since the photo flow goes through the camera screen and its
        // album pick.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Logs phone in on the backend and the IM stand-in; returns the user id. */
    static String login(String phone) throws Exception {
        // TestLogin.as returns the backend's login response as a map; only its user_id is kept,
        // cast to String.
        String userId = (String) TestLogin.as(phone).get("user_id");
        // The IM login uses a signature that ImServer issues for the same id, so both sides agree
        // on who is logged in.
        V2TIMManager.getInstance().login(userId, ImServer.get().issueSig(userId), new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                // Turns an IM login failure into an AssertionError instead of letting it pass
                // silently.
                throw new AssertionError(desc);
            }
        });
        return userId;
    }

    /** The custom messages of the group as JSON, oldest first. */
    static List<JSONObject> cards(String userId, String groupId) throws Exception {
        // Only custom-element messages are kept; text and other element types in the history are
        // skipped.
        List<JSONObject> cards = new java.util.ArrayList<>();
        // Callers take the last element of the result as the newest card, which relies on the
        // history's oldest-first order.
        for (V2TIMMessage message : ImServer.get().history(userId, groupId, true)) {
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                // The element's bytes are decoded with the platform default charset; a custom
                // message whose data is not a JSON object makes this throw JSONException.
                cards.add(new JSONObject(new String(message.getCustomElem().getData())));
            }
        }
        return cards;
    }

    /** The seed's clock-in team (teams.json: is_clockin true). */
    static final String CLOCK_IN_TEAM = "@TGS#team1";

    /** userId joins the clock-in team and opens its chat as the 服务 tab does; TEAM_INFO shows the clock-in actions on its input panel. */
    private static ActivityController<ChatActivity> clockInChat(String userId) {
        // The user must be a member before the chat opens, or the group's panel would not belong
        // to them.
        ImServer.get().join(userId, CLOCK_IN_TEAM, "");
        return ChatActivityTest.openGroupChat(CLOCK_IN_TEAM, "控糖一组");
    }

    /** The chat's panel switch, then (once shown) the panel's clock-in action; returns the screen it starts. */
    private static Intent fromChat(ChatActivity chat, String action) throws Exception {
        // The clock-in actions live in the input layout's panel, which is reached from the
        // ChatLayout.
        InputLayout input = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getInputLayout();
        // Taps the first view whose text contains "+", which opens the panel.
        tap(input, "+");
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Polls because the panel's actions appear only after the tap has been handled. found
        // keeps any earlier matches, and get(0) takes the first one.
        TestBackend.await(() -> {
            input.findViewsWithText(found, action, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        found.get(0).performClick();
        // Returns null if the action started nothing on the chat.
        return shadowOf(chat).getNextStartedActivity();
    }

    /** Shows the group's last custom message of the type in a chat list and taps its card view; returns what it starts. */
    private Intent openCard(String user, String groupId, String type, int cardView) throws Exception {
        // Reassigned on every match, so after the loop it holds the newest custom message of that
        // type. If no message matches, it stays null and a list holding a single null is shown.
        MessageInfo last = null;
        for (V2TIMMessage message : ImServer.get().history(user, groupId, true)) {
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
                    && type.equals(new JSONObject(new String(message.getCustomElem().getData())).getString("type"))) {
                last = MessageInfoUtil.convert(message);
            }
        }
        // A plain set-up Activity gives the MessageLayout a real context and window to inflate its
        // items in.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        MessageLayout list = new MessageLayout(chat);
        chat.setContentView(list);
        list.setMessages(java.util.Collections.singletonList(last));
        // An exact 1080×20000 measure followed by layout makes the list create its item views.
        // Without both calls, getChildAt would find no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // The card view is looked up under the layout's child at index 1. A missing cardView id
        // there throws NullPointerException.
        list.getChildAt(1).findViewById(cardView).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** As if two seconds had passed since the last click that TimeUtil.isFastClick or NoDoubleClickUtils let through. */
    private static void later() throws Exception {
        // Both throttles keep their last allowed click in a static field. Setting currentTime and
        // lastClickTime to 0 through reflection makes the next click count as long after the
        // previous one.
        java.lang.reflect.Field lastClick = com.midelin.healthmanager.utils.TimeUtil.class.getDeclaredField("currentTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        lastClick = com.midelin.healthmanager.utils.NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        // Runs anything posted to the main looper so earlier clicks settle before the next action.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case.
        // With no match, get(0) throws IndexOutOfBoundsException.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Taps the add cell (or ll_camera) and picks one album picture in CameraCardActivity. */
    private void addPhoto(Activity screen, Runnable add) throws Exception {
        // The add cell and ll_camera are guarded clicks, so the throttles are reset first.
        later();
        add.run();
        // Waits until the screen has started something, then consumes that start with
        // getNextStartedActivity.
        TestBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The clock-in screens are expected to open the camera screen with flag 2.
        assertEquals(2, open.getIntExtra("flag", 0));
        CameraCardActivity camera = Robolectric.buildActivity(CameraCardActivity.class, open).setup().get();
        // tv_album starts a chooser for a result; its Intent is needed to address the reply.
        camera.findViewById(R.id.tv_album).performClick();
        Intent chooser = shadowOf(camera).getNextStartedActivityForResult().intent;
        File picture = new File(app.getCacheDir(), "meal.jpg");
        // Three bytes are written so the picked file exists; the test never checks its content.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Intent picked = new Intent();
        // The pick is delivered as ClipData holding the file's Uri with an empty label, as a
        // multi-select chooser would return it.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(picture)));
        shadowOf(camera).receiveResult(chooser, Activity.RESULT_OK, picked);
        // Lets the picked photo travel back to the clock-in screen before the caller inspects its
        // grid.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(Activity screen, View row, String tag, int value) throws Exception {
        later();
        row.performClick();
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // Waits for a NumberPicker with this tag to appear in the screen's own decor view after
        // the row's tap.
        TestBackend.await(() -> decor.findViewWithTag(tag) != null);
        ((NumberPicker) decor.findViewWithTag(tag)).setValue(value);
        // For a time, minutes are always set to 30. So hours 12 yields "12:30" and hours 8 yields
        // "08:30" in the later asserts.
        if (tag.equals("hours")) {
            ((NumberPicker) decor.findViewWithTag("minutes")).setValue(30);
        }
        // button1 is the positive button; idle then lets the chosen value reach the row's text.
        decor.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toastAfter(View button) throws Exception {
        later();
        // Clears earlier toasts so the wait ends only on one raised by this click.
        ShadowToast.reset();
        button.performClick();
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        // Returns the newest toast's text, which is the first validation message the commit hit.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void dietClockInFromTheChatIsHeldAndSentToTheGroup() throws Exception {
        String me = login("13700001311");
        String groupId = CLOCK_IN_TEAM;
        ActivityController<ChatActivity> chat = clockInChat(me);
        // from_to 1 is the add mode that the chat's diet action opens.
        Intent intent = fromChat(chat.get(), "饮食打卡");
        assertEquals(1, intent.getIntExtra("from_to", 0));
        assertEquals(groupId, intent.getStringExtra("group_id"));
        FoodClockInActivity food = Robolectric.buildActivity(FoodClockInActivity.class, intent).setup().get();
        GridView grid = food.findViewById(R.id.gv_images);

        // Committing without a photo is refused first, before the meal section is checked.
        assertEquals("请添加照片", toastAfter(food.findViewById(R.id.btn_commit)));
        // With no photos, position 0 of the grid is the add cell.
        addPhoto(food, () -> grid.performItemClick(null, 0, 0));
        // Two cells: the picked photo and the add cell after it.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("请选择用餐时段", toastAfter(food.findViewById(R.id.btn_commit)));

        // Index 2 of the meal sections is expected to be 午餐.
        pick(food, food.findViewById(R.id.rl_food_mealsection), "options1", 2);
        assertEquals("午餐", ((TextView) food.findViewById(R.id.tv_food_mealsection)).getText().toString());
        // reopened, the sections are listed once
        food.findViewById(R.id.rl_food_mealsection).performClick();
        ViewGroup decor = (ViewGroup) food.getWindow().getDecorView();
        TestBackend.await(() -> decor.findViewWithTag("options1") != null);
        // A maximum of 5 means six sections, indexed 0 to 5. Listing them again on reopening would
        // raise it to 11.
        assertEquals(5, ((NumberPicker) decor.findViewWithTag("options1")).getMaxValue());
        // button2 cancels the picker, so the earlier choice must survive.
        decor.findViewById(android.R.id.button2).performClick();
        assertEquals("午餐", ((TextView) food.findViewById(R.id.tv_food_mealsection)).getText().toString());
        // Hours 12 plus the fixed 30 minutes gives the card's "12:30".
        pick(food, food.findViewById(R.id.rl_food_time), "hours", 12);
        ((EditText) food.findViewById(R.id.et_content)).setText("少油");

        later();
        food.findViewById(R.id.btn_commit).performClick();
        // The screen finishes only after a successful commit, so this wait marks that both the
        // record and the card exist.
        TestBackend.await(food::isFinishing);
        assertTrue(food.isFinishing());
        // The newest held clock-in is taken to be the one just committed.
        Map<String, Object> held = TestBackend.start().clocks.clockIns.get(TestBackend.start().clocks.clockIns.size() - 1);
        assertEquals(me, held.get("user_id"));
        assertEquals("午餐", held.get("time_type_lang"));
        // team_info.im_group_id ties the held record to the chat's group.
        assertEquals(groupId, ((Map<?, ?>) held.get("team_info")).get("im_group_id"));
        List<JSONObject> sent = cards(me, groupId);
        JSONObject card = sent.get(sent.size() - 1);
        // Diet clock-in cards carry type "10".
        assertEquals("10", card.getString("type"));
        assertEquals("午餐", card.getJSONObject("data").getString("food_type"));
        assertEquals("12:30", card.getJSONObject("data").getString("time"));
        // The card's data.id must equal the backend record's id; openCard-driven screens rely on
        // that id to load the record.
        assertEquals(held.get("id"), card.getJSONObject("data").getString("id"));
        // the chat shows the card
        List<MessageInfo> shown = ((ChatLayout) chat.get().findViewById(R.id.chat_layout)).getMessageLayout().getMessages();
        assertEquals(MessageInfo.MSG_TYPE_CUSTOM, shown.get(shown.size() - 1).getMsgType());
        // Tears the chat down so it does not outlive the test.
        chat.pause().stop().destroy();
    }

    @Test
    public void backInAddModeAsksBeforeLeaving() throws Exception {
        String me = login("13700001312");
        // Add mode without a chat; "g" is only passed as the group id and no group is created
        // here.
        Intent intent = new Intent(app, FoodClockInActivity.class).putExtra("from_to", 1).putExtra("group_id", "g");
        FoodClockInActivity food = Robolectric.buildActivity(FoodClockInActivity.class, intent).setup().get();
        // In add mode, back does not finish at once; it shows a confirmation dialog instead.
        food.onBackPressed();
        assertFalse(food.isFinishing());
        assertEquals("确定要放弃本次饮食打卡吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        // tv_ok confirms the discard, and only then does the screen finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(food.isFinishing());

        // The sport screen follows the same rule with its own title.
        SportClockInActivity sport = Robolectric.buildActivity(SportClockInActivity.class,
                new Intent(app, SportClockInActivity.class).putExtra("from_to", 1).putExtra("group_id", "g")).setup().get();
        sport.onBackPressed();
        assertFalse(sport.isFinishing());
        assertEquals("确定要放弃本次运动打卡吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    /** A photo of the grid opens the viewer (isDelete "1"); deleting it there leaves the grid its add cell alone (result 33). */
    @Test
    public void gridPhotoOpensTheViewerWhoseDeletionComesBack() throws Exception {
        login("13700001317");
        Intent add = new Intent(app, FoodClockInActivity.class).putExtra("from_to", 1).putExtra("group_id", "g");
        FoodClockInActivity food = Robolectric.buildActivity(FoodClockInActivity.class, add).setup().get();
        GridView grid = food.findViewById(R.id.gv_images);
        // Adds one photo, so the grid holds the photo followed by the add cell.
        addPhoto(food, () -> grid.performItemClick(null, 0, 0));
        later();
        // Position 0 is now the photo, so this tap opens the viewer instead of the camera.
        grid.performItemClick(null, 0, 0);
        Intent view = shadowOf(food).getNextStartedActivity();
        // isDelete "1" makes the viewer offer deletion.
        assertEquals("1", view.getStringExtra("isDelete"));
        ViewMultipleGraphsActivity viewer = Robolectric.buildActivity(ViewMultipleGraphsActivity.class, view).setup().get();
        viewer.findViewById(R.id.tv_del).performClick();
        // Deletion asks for confirmation first; tv_ok accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The viewer's result is handed back by hand, since the two Robolectric activities are not
        // linked.
        shadowOf(food).receiveResult(view, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        // Only the add cell remains once the photo has been removed.
        assertEquals(1, grid.getAdapter().getCount());
    }

    /** A sport clock-in with "其他" from the chat, over 1440 minutes refused, type 12; its owner asks about a review (type 14). */
    @Test
    @SuppressWarnings("unchecked")
    public void sportClockInWithOtherIsCheckedForItsMinutesAndSent() throws Exception {
        String me = login("13700001313");
        String groupId = CLOCK_IN_TEAM;
        ActivityController<ChatActivity> chat = clockInChat(me);
        Intent intent = fromChat(chat.get(), "运动打卡");
        // Only the started Intent is needed; the sport screen is built from it alone.
        chat.pause().stop().destroy();
        SportClockInActivity sport = Robolectric.buildActivity(SportClockInActivity.class, intent).setup().get();
        // The sport screen adds photos through ll_camera rather than a grid cell.
        addPhoto(sport, sport.findViewById(R.id.ll_camera)::performClick);
        // Index 6 of the sport types is expected to be 其他.
        pick(sport, sport.findViewById(R.id.rl_sport_type), "options1", 6);
        assertEquals("其他", ((TextView) sport.findViewById(R.id.tv_sport_mealsection)).getText().toString());
        // Hours 7 plus the fixed 30 minutes sets the start time to 07:30.
        pick(sport, sport.findViewById(R.id.rl_sport_start_time), "hours", 7);
        EditText minutes = sport.findViewById(R.id.tv_sport_time);
        // 1441 is one more than the 24 × 60 = 1440 minutes in a day, so the commit is refused.
        minutes.setText("1441");
        assertEquals("全天运动时长不能超过1440分钟", toastAfter(sport.findViewById(R.id.btn_commit)));

        // 45 minutes passes the check and the commit goes through.
        minutes.setText("45");
        later();
        sport.findViewById(R.id.btn_commit).performClick();
        TestBackend.await(sport::isFinishing);
        Map<String, Object> held = TestBackend.start().clocks.clockIns.get(TestBackend.start().clocks.clockIns.size() - 1);
        assertEquals("其他", held.get("sport_name"));
        // The minutes are held as the string "45", not as a number.
        assertEquals("45", held.get("value"));
        List<JSONObject> sent = cards(me, groupId);
        JSONObject card = sent.get(sent.size() - 1);
        // Sport clock-in cards carry type "12".
        assertEquals("12", card.getString("type"));
        assertEquals("其他", card.getJSONObject("data").getString("sport_type"));

        // its card opens the record; "其他" burns no counted calories
        Intent opened = openCard(me, groupId, "12", R.id.rl_food_clockin);
        SportClockInActivity record = Robolectric.buildActivity(SportClockInActivity.class, opened).setup().get();
        // The record loads asynchronously, so the wait ends only once the calorie text is filled.
        TestBackend.await(() -> ((TextView) record.findViewById(R.id.tv_sport_kcal)).getText().length() > 0);
        assertEquals("暂无", ((TextView) record.findViewById(R.id.tv_sport_kcal)).getText().toString());
        assertEquals("45分钟", ((TextView) record.findViewById(R.id.tv_sport_time)).getText().toString());

        // after a coach's review (comment_type 1, as PUBLISH_COMMENT_INFO keeps it) its owner asks: a type-14 card from_type 13
        String coach = TestGroups.user("13700001316", "刘教练", "刘教练");
        // Map.of is immutable, so it is copied into a HashMap for the stored entry.
        Map<String, Object> review = new java.util.HashMap<>(Map.of("comment_type", 1, "comment_user_id", coach, "comment_user_name", "刘教练",
                "comment_user_avatar", "", "created_at", "2026-12-17 08:00:00", "content", "坚持"));
        ((List<Map<String, Object>>) held.get("comment_info")).add(review);
        // A fresh screen from the same card Intent picks up the added review.
        SportClockInActivity mine = Robolectric.buildActivity(SportClockInActivity.class, opened).setup().get();
        // The ask entry becomes visible only once the record with its review has loaded.
        TestBackend.await(() -> mine.findViewById(R.id.comment_edit).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.comment_edit).performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_document)).setText("明天跑多久？");
        later();
        ask.findViewById(R.id.rl_ok).performClick();
        // Two items: the coach's review and the owner's question.
        TestBackend.await(() -> ((RecyclerView) mine.findViewById(R.id.comment_recycle)).getAdapter().getItemCount() == 2);
        sent = cards(me, groupId);
        JSONObject question = sent.get(sent.size() - 1).getJSONObject("data");
        assertEquals("13", question.getString("from_type"));
        // The question's card carries the sport name as answer_type and the minutes as time.
        assertEquals("其他", question.getString("answer_type"));
        assertEquals("45", question.getString("time"));
        assertEquals(coach, question.getString("from_user_id"));
    }

    /** A type-10 card opens the record (from_to 2); after a review only its owner may ask, and the question is a type-14 card with the meal's time. */
    @Test
    @SuppressWarnings("unchecked")
    public void dietCardShowsTheRecordAndItsOwnerAsksAboutTheReview() throws Exception {
        String owner = login("13700001314");
        // A new group with empty info, so the test's diet card is its only custom message and
        // get(0) below finds it.
        String groupId = ImServer.get().createGroup(owner, null, new V2TIMGroupInfo());
        Intent add = new Intent(app, FoodClockInActivity.class).putExtra("from_to", 1).putExtra("group_id", groupId);
        FoodClockInActivity food = Robolectric.buildActivity(FoodClockInActivity.class, add).setup().get();
        GridView grid = food.findViewById(R.id.gv_images);
        addPhoto(food, () -> grid.performItemClick(null, 0, 0));
        // Index 0 is the first meal section; hours 8 with 30 minutes gives 08:30.
        pick(food, food.findViewById(R.id.rl_food_mealsection), "options1", 0);
        pick(food, food.findViewById(R.id.rl_food_time), "hours", 8);
        later();
        food.findViewById(R.id.btn_commit).performClick();
        TestBackend.await(food::isFinishing);
        JSONObject data = cards(owner, groupId).get(0).getJSONObject("data");

        String coach = DietDetailActivityTest.loginAs("13700001315", "2");
        // The reviewer joins the group, and the review is then posted through
        // DietDetailActivityTest.
        ImServer.get().join(coach, groupId, "");
        DietDetailActivityTest.review(owner, groupId, data, "早餐搭配不错");

        // The type-10 card in the group's chat opens the record (from_to 2); only its owner may ask.
        Intent card = openCard(owner, groupId, "10", R.id.rl_food_clockin);
        assertEquals(2, card.getIntExtra("from_to", 0));
        // Built while the coach is the logged-in user; the coach sees the review but gets no ask
        // entry.
        FoodClockInActivity coachView = Robolectric.buildActivity(FoodClockInActivity.class, card).setup().get();
        RecyclerView comments = coachView.findViewById(R.id.comment_recycle);
        TestBackend.await(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, coachView.findViewById(R.id.comment_edit).getVisibility());

        // Logging the owner in again makes the next screen treat the viewer as the record's owner.
        login("13700001314");
        FoodClockInActivity mine = Robolectric.buildActivity(FoodClockInActivity.class, card).setup().get();
        RecyclerView myComments = mine.findViewById(R.id.comment_recycle);
        // the entry shows at once in this mode: wait for the record (its group and reviewer) instead
        TestBackend.await(() -> myComments.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.comment_edit).getVisibility());
        mine.findViewById(R.id.comment_edit).performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_document)).setText("可以多吃点主食吗？");
        later();
        // Sends the question; the list then holds the review and the question.
        ask.findViewById(R.id.rl_ok).performClick();
        TestBackend.await(() -> myComments.getAdapter().getItemCount() == 2);
        // The question's card (type 14) opens the record again (from_to 3) with the meal's time as food_time (§4.18).
        Intent answerCard = openCard(owner, groupId, "14", R.id.rl_clock_answer);
        assertEquals(3, answerCard.getIntExtra("from_to", 0));
        // "08:30" comes from hours 8 and the fixed 30 minutes chosen earlier.
        assertEquals("08:30", answerCard.getStringExtra("food_time"));
        List<JSONObject> sent = cards(owner, groupId);
        JSONObject question = sent.get(sent.size() - 1);
        assertEquals("14", question.getString("type"));
        assertEquals("08:30", question.getJSONObject("data").getString("time"));
        // from_user_id names the reviewer whose comment the question answers.
        assertEquals(coach, question.getJSONObject("data").getString("from_user_id"));
    }
}

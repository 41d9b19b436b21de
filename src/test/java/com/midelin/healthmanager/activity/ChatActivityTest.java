/*
 * Robolectric tests of the chat flows: the 服务 tab's conversation list, ChatActivity, and the pages
 * they start, such as group info, the member picker, the scanner, the join page and the web and
 * media pages. Each test logs in a phone number of its own through TestGroups or TestLogin, seeds
 * users, groups, messages and backend rows on ImServer and TestBackend, then builds activities and
 * checks the started intents through Robolectric shadows. Static helpers find a tab, a button or a
 * message card in a view tree and open a group chat as the tab does. The test object registers
 * itself on EventBus only around the steps that should ask for an IM login, and unregisters in
 * finally.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.ImServer;

import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.MainActivityTest;
import com.midelin.healthmanager.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import backend.TestBackend;

import com.example.http_lib.v2okhttp.HttpImpl;

import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.event.ClockInEvent;
import com.midelin.healthmanager.event.CloseChatEvent;
import com.midelin.healthmanager.event.ImLoginSuccessEvent;
import com.midelin.healthmanager.event.UpdateGroupNameEvent;
import com.midelin.healthmanager.event.LoginInAgainIMEvent;
import com.midelin.healthmanager.event.MainUnreadNumEvent;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * This is set by onLoginAgain, and only while the test object is registered on EventBus. The
     * two tests that register it assert it afterwards.
     */
    private boolean loginAsked;

    @Subscribe
    public void onLoginAgain(LoginInAgainIMEvent event) {
        loginAsked = true;
    }

    /** The main screen's tab whose title starts with title. */
    static TextView tab(MainActivity main, String title) {
        ViewGroup tabs = ((com.telteria.bm.tablayoutlib.UITabLayout) main.findViewById(R.id.tab_layout)).getContainer();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // startsWith matches a title that carries an unread suffix, so "服务" also finds
            // "服务(3)". The method returns null when no tab matches.
            if (((TextView) tabs.getChildAt(i)).getText().toString().startsWith(title)) {
                return (TextView) tabs.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A depth-first search that returns the first Button whose text equals text exactly, or null
     * if the tree has none.
     */
    public static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last card of the chat's messages that shows the view cardId. */
    public static View card(Activity chat, int cardId) {
        RecyclerView messages = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
        // Measuring with an exact 1080 by 20000 size gives the list room to bind many rows, so the
        // wanted message has a view to search.
        messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 1080, 20000);
        View card = null;
        // The loop keeps overwriting card, so the last bound row with a VISIBLE view of that id
        // wins. Views with the id that are not VISIBLE are passed over.
        for (int i = 0; i < messages.getChildCount(); i++) {
            View found = messages.getChildAt(i).findViewById(cardId);
            if (found != null && found.getVisibility() == View.VISIBLE) {
                card = found;
            }
        }
        return card;
    }

    /** The 服务 tab lists my group (name, preview); its row opens the chat, whose text reaches the group; the title icon opens the group's info. */
    @Test
    public void conversationRowOpensTheChatWhichSendsTextAndOpensGroupInfo() throws Exception {
        // Each test logs in its own phone numbers, so its accounts and groups do not meet those of
        // other tests.
        String me = TestGroups.login("13900002001");
        String other = TestGroups.user("13900002002", "小王", "王五");
        String group = TestGroups.group(me, "聊天一组", 2);
        ImServer.get().join(other, group, "");
        // A null receiver with a group id sends the message to the group rather than to one user.
        ImServer.get().send(other, V2TIMManager.getMessageManager().createTextMessage("早上好"), null, group);

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        View tab = MainActivityTest.tapTab(main, "服务").getView();
        RecyclerView rows = ((ConversationLayout) tab.findViewById(R.id.conversation_layout)).getConversationList();
        // The conversation list needs a measure and layout pass before its rows exist as child
        // views.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        // the row: the group's name and the last message with its sender's real name
        ArrayList<View> texts = new ArrayList<>();
        // findViewsWithText appends its matches in call order, so index 0 holds the group name and
        // index 1 the preview.
        rows.getChildAt(0).findViewsWithText(texts, "聊天一组", View.FIND_VIEWS_WITH_TEXT);
        rows.getChildAt(0).findViewsWithText(texts, "早上好", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("聊天一组", ((TextView) texts.get(0)).getText().toString());
        // The preview is the sender's real name, a colon and a space, then the message text.
        assertEquals("王五: 早上好", ((TextView) texts.get(1)).getText().toString());
        // A long press offers 置顶 through the pop menu; its action pins the row.
        rows.getChildAt(0).performLongClick();
        ListView menu = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_menu_list);
        // This clicks the first menu entry at position 0, using the view its adapter builds for
        // that position.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        assertTrue(com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit.getInstance().isTop(group));
        // pinned, the menu offers 取消置顶, which unpins it
        rows.layout(0, 0, 1080, 2000);
        rows.getChildAt(0).performLongClick();
        menu = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_menu_list);
        TextView unpin = (TextView) menu.getAdapter().getView(0, null, menu);
        assertEquals("取消置顶", unpin.getText().toString());
        menu.performItemClick(unpin, 0, 0);
        assertFalse(com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit.getInstance().isTop(group));
        rows.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The chat intent was already taken above, so home can be torn down here, with pause, stop
        // and destroy run in lifecycle order.
        home.pause().stop().destroy();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(group, ((ChatInfo) intent.getSerializableExtra("chatInfo")).getId());
        // The tab passes health "2" for a group chat, the same extra openGroupChat adds.
        assertEquals("2", intent.getStringExtra("health"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // This reads the other member's unread count before sending, to use as a baseline.
        long unread = ImServer.get().conversation(other, group).getUnreadCount();
        layout.getInputLayout().mTextInput.setText("今天血糖6.1");
        button(layout.getInputLayout(), "发送").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<V2TIMMessage> history = ImServer.get().history(other, group, true);
        assertEquals("今天血糖6.1", history.get(history.size() - 1).getTextElem().getText());
        assertEquals(me, history.get(history.size() - 1).getSender());
        // One more unread message on the other member's side shows the text reached the group.
        assertEquals(unread + 1, ImServer.get().conversation(other, group).getUnreadCount());

        // The title bar's right icon must start GroupInfoActivity with the same group_id.
        layout.getTitleBar().getRightIcon().performClick();
        Intent info = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(group, info.getStringExtra("group_id"));
    }

    /** The tab by identity: "" and "0" see the no-group page, "8" the list, none of them create, scan or search; "1" creates, searches and opens all groups (AllGroupActivity → chat); the unread total shows on the tab. */
    @Test
    public void tabByIdentityAllGroupsAndUnreadCount() throws Exception {
        TestGroups.user("13900002008", "医生", "医生"); // the first user is the seed doctor, member of his consultations' groups
        String me = TestGroups.login("13900002003");
        String group = TestGroups.group(me, "全部小组一", 2);
        // Each identity's asserts pass the identity as the message, so a failure names the case.
        // Identity "0", for example, expects no_group_layout VISIBLE and nestedScrollView GONE.
        for (String identity : new String[]{"", "0", "8"}) {
            BizSharedPreferencesUtils.setUserIdentity(identity);
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            View page = MainActivityTest.tapTab(home.get(), "服务").getView();
            assertEquals(identity, "8".equals(identity) ? View.GONE : View.VISIBLE, page.findViewById(R.id.no_group_layout).getVisibility());
            assertEquals(identity, "8".equals(identity) ? View.VISIBLE : View.GONE, page.findViewById(R.id.nestedScrollView).getVisibility());
            assertEquals(identity, View.GONE, page.findViewById(R.id.img_creatgroup).getVisibility());
            assertEquals(identity, View.GONE, page.findViewById(R.id.img_scan).getVisibility());
            assertEquals(identity, View.GONE, page.findViewById(R.id.rl_search).getVisibility());
            // Each pass destroys its MainActivity before the next pass builds another one.
            home.pause().stop().destroy();
        }

        BizSharedPreferencesUtils.setUserIdentity("1");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        View page = MainActivityTest.tapTab(main, "服务").getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_scan).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.no_group_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_search).getVisibility());
        // Every click's intent is taken with getNextStartedActivity, so each assert sees only the
        // start caused by its own click.
        page.findViewById(R.id.img_creatgroup).performClick();
        assertEquals(CreateGroupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.rl_search).performClick();
        assertEquals(SearchGroupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.rl_allgroup).performClick();
        Intent all = shadowOf(main).getNextStartedActivity();
        // AllGroupActivity is built from the exact intent the tab started.
        AllGroupActivity groups = Robolectric.buildActivity(AllGroupActivity.class, all).setup().get();
        RecyclerView rows = groups.findViewById(R.id.rv_group);
        // The await polls until the backend's answer fills the adapter with the single group.
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        rows.getChildAt(0).findViewById(R.id.rl_item).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        TestBackend.await(() -> shadowOf(groups).peekNextStartedActivity() != null);
        assertEquals(group, ((ChatInfo) shadowOf(groups).getNextStartedActivity().getSerializableExtra("chatInfo")).getId());

        // An unread total of 3 must show as "服务(3)", and 0 must restore the plain title. The
        // asserts read the title right after each post.
        EventBus.getDefault().post(new MainUnreadNumEvent(3));
        assertEquals("服务(3)", tab(main, "服务").getText().toString());
        EventBus.getDefault().post(new MainUnreadNumEvent(0));
        assertEquals("服务", tab(main, "服务").getText().toString());
        home.pause().stop().destroy();
    }

    /** A diabetes team's chat heads with the members' month from GROUP_ALL_BLOOD_SUGER_DATA: readings, share in range, who measured. */
    @Test
    public void summaryHeaderShowsTheTeamsMonth() throws Exception {
        String me = TestGroups.login("13900002017");
        String other = TestGroups.user("13900002018", "小周", "周八");
        String group = TestGroups.group(me, "控糖小组", 2);
        ImServer.get().join(other, group, "");
        java.util.Map<String, Object> flags = new java.util.HashMap<>();
        // is_diabetes true under flag_info, stored in the backend's teams map under the group id,
        // marks this group as a diabetes team.
        flags.put("is_diabetes", true);
        java.util.Map<String, Object> team = new java.util.HashMap<>();
        team.put("flag_info", flags);
        TestBackend.start().teams.teams.put(group, team);
        // Today's date at 08:00 puts all three readings inside the current month.
        String day = java.time.LocalDate.now() + " 08:00:00";
        // There are three readings: 6.1 from me, and 12.0 and 5.0 from the other member.
        for (Object[] reading : new Object[][]{{me, "6.1"}, {other, "12.0"}, {other, "5.0"}}) {
            java.util.Map<String, Object> row = new java.util.HashMap<>();
            row.put("user_id", reading[0]);
            row.put("num", reading[1]);
            row.put("record_time", day);
            TestBackend.start().devices.readings.add(row);
        }
        ActivityController<ChatActivity> controller = openGroupChat(group, "控糖小组");
        ChatLayout layout = controller.get().findViewById(R.id.chat_layout);
        // The await polls until the header shows the three readings.
        TestBackend.await(() -> "3".equals(layout.tv_num.getText().toString()));
        assertEquals(View.VISIBLE, layout.rl_group_chat_top.getVisibility());
        // Two of the three readings count as in range: 2 / 3 = 66.7%, shown rounded as 67%.
        assertEquals("67%", layout.tv_percentage.getText().toString());
        // Two different users took the three readings.
        assertEquals("2人已测", layout.tv_sharenum.getText().toString());
        // The first child of tv_sharenum's parent holds one view per member who measured, which
        // gives 2 here.
        assertEquals(2, ((ViewGroup) ((ViewGroup) layout.tv_sharenum.getParent()).getChildAt(0)).getChildCount());
        controller.pause().stop().destroy();
    }

    /** "@" in a group chat → SelectiveReminderActivity (WHERE_FROM 1) → a member's tap puts "@nick " in the input. */
    @Test
    public void atPicksAMemberIntoTheInput() throws Exception {
        String me = TestGroups.login("13900002004");
        String other = TestGroups.user("13900002005", "小李", "李雷");
        String group = TestGroups.group(me, "提醒小组", 2);
        ImServer.get().join(other, group, "");
        ChatActivity chat = openGroupChat(group, null).get();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // Appending "@" to the input is enough to start SelectiveReminderActivity.
        layout.getInputLayout().mTextInput.append("@");
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(SelectiveReminderActivity.class.getName(), pick.getComponent().getClassName());
        // getIntExtra returns 0 when the extra is missing, so this checks that 1 was actually set.
        assertEquals(1, pick.getIntExtra(SelectiveReminderActivity.WHERE_FROM, 0));

        SelectiveReminderActivity reminder = Robolectric.buildActivity(SelectiveReminderActivity.class, pick).setup().get();
        ListView members = reminder.findViewById(R.id.listview);
        // Only the other member is listed, not the logged-in user.
        TestBackend.await(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        // This clicks the first member with no item view; the picker stores its result intent in
        // response.
        members.performItemClick(null, 0, 0);
        // The two activities were built separately, so the picker's result is handed to the chat
        // by hand.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(reminder).getResultIntent());
        assertEquals("@小李 ", layout.getInputLayout().mTextInput.getText().toString());
    }

    /** A chat opened while IM is logged out asks for the IM login; when the summary's request fails: 请检查网络连接. */
    @Test
    public void loggedOutChatAsksForLoginAndAFailedSummaryToasts() throws Exception {
        TestLogin.as("13900002006");
        // IM is logged out before the chat opens, so the chat finds no IM login.
        V2TIMManager.getInstance().logout(null);
        String other = TestGroups.user("13900002007", "小赵", "赵六");
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId(other);
        // This points the HTTP library's base URL at a local address the test expects no answer
        // from, so the summary request fails.
        System.setProperty(HttpImpl.API_SETTING, "http://127.0.0.1:1/v1/");
        // Registering here catches the LoginInAgainIMEvent the chat posts while it opens.
        EventBus.getDefault().register(this);
        try {
            Robolectric.buildActivity(ChatActivity.class, new Intent(ApplicationProvider.getApplicationContext(), ChatActivity.class).putExtra("chatInfo", info)).setup();
            TestBackend.await(() -> ShadowToast.showedToast("请检查网络连接"));
        } finally {
            // Unregistering in finally keeps the test object off EventBus even when the await
            // fails.
            EventBus.getDefault().unregister(this);
            TestBackend.start();
        }
        assertTrue(ShadowToast.showedToast("请检查网络连接"));
        assertTrue(loginAsked);
    }

    /** The tab's scan → the scanner; a "gid=" code opens JoinGroupActivity (flag 2) with what follows the last "=", another toasts. */
    @Test
    public void scannedGroupCodeOpensTheJoinPage() throws Exception {
        TestGroups.login("13900002009");
        // CAMERA is granted before the tap, and the tap is then expected to start CaptureActivity.
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(android.Manifest.permission.CAMERA);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        View page = MainActivityTest.tapTab(main, "服务").getView();
        page.findViewById(R.id.img_scan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(com.yzq.zxinglibrary.android.CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned text contains "gid=", and the join page gets what follows its last "=", here
        // QFRHUyMx.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "https://h5/share?type=group&gid=QFRHUyMx"));
        Intent join = shadowOf(main).getNextStartedActivity();
        assertEquals(JoinGroupActivity.class.getName(), join.getComponent().getClassName());
        // getIntExtra defaults to 0, so a flag of 2 shows the tab set it.
        assertEquals(2, join.getIntExtra("flag", 0));
        assertEquals("QFRHUyMx", join.getStringExtra("content"));

        page.findViewById(R.id.img_scan).performClick();
        // The second scan's intent is answered at once with text that lacks "gid=", which must
        // only toast.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("codedContent", "hello"));
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        home.pause().stop().destroy();
    }

    /** A type-5 card (invitation to measure) tapped in the chat → the dialog → the group's members' blood-sugar page. */
    @Test
    public void measureInvitationCardOpensTheMembersSugarPage() throws Exception {
        String me = TestGroups.login("13900002010");
        String doctor = TestGroups.user("13900002011", "王医生", "王医生");
        // The doctor owns the group and the logged-in user joins it, so the card arrives from
        // someone else.
        String group = TestGroups.group(doctor, "测糖小组", 2);
        ImServer.get().join(me, group, "");
        // The custom message's JSON has type "5" and a data object with the group id; the second
        // argument is the message's summary text.
        ImServer.get().send(doctor, com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil.buildCustomMessage("{\"type\":\"5\",\"data\":{\"group_id\":\"" + group
                + "\",\"nick_name\":\"w\",\"real_name\":\"王医生\",\"team_img\":\"\",\"avatar\":\"\",\"content\":\"请测一下血糖\",\"team_name\":\"测糖小组\"}}", "邀请你测血糖").getTIMMessage(), null, group);
        ChatActivity chat = openGroupChat(group, null).get();
        // card finds the visible invitation view, a tap opens the dialog, and its tv_ok button
        // confirms.
        card(chat, R.id.rl_bloodsuger).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent page = shadowOf(chat).getNextStartedActivity();
        // The web activity is compared by its class name as a string.
        assertEquals("com.midelin.healthmanager.activity.webactivity.AllMemberSugerDataWebActivity", page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("whereFrom", 0));
        assertEquals(group, page.getStringExtra("group_id"));
    }

    /** The picker's answer: a picture and a video are sent to the group, a missing video and one over 20M are toasted and not sent. */
    @Test
    public void pickedPictureAndVideoAreSentMissingAndLargeVideosToasted() throws Exception {
        String me = TestGroups.login("13900002012");
        String group = TestGroups.group(me, "图片小组", 2);
        ChatActivity chat = openGroupChat(group, null).get();
        java.io.File picture = new java.io.File(chat.getCacheDir(), "image_meal.jpg");
        // A three-byte file is enough for the picture to be sent.
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Intent answer = new Intent();
        answer.setClipData(new android.content.ClipData("picked", new String[]{"*/*"}, new android.content.ClipData.Item(android.net.Uri.fromFile(picture))));
        // This file is never written, so its entry draws the 该文件不存在 toast.
        answer.getClipData().addItem(new android.content.ClipData.Item(android.net.Uri.fromFile(new java.io.File(chat.getCacheDir(), "video_gone.mp4"))));
        java.io.File large = new java.io.File(chat.getCacheDir(), "video_large.mp4");
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(large, "rw")) {
            // 20,000,001 bytes is one byte more than 20,000,000, which draws the over-20M toast.
            file.setLength(20000001);
        }
        answer.getClipData().addItem(new android.content.ClipData.Item(android.net.Uri.fromFile(large)));
        java.io.File video = new java.io.File(chat.getCacheDir(), "video_walk.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{4, 5, 6});
        // A 64 by 48 frame is registered for this path, so the video gets a frame when the app
        // reads it.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888));
        answer.getClipData().addItem(new android.content.ClipData.Item(android.net.Uri.fromFile(video)));
        // The group history size before the pick, used as a baseline.
        int sent = ImServer.get().history(me, group, true).size();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // "+" opens the extra panel and 相册 starts the picker, whose answer is then delivered by
        // hand.
        button(layout.getInputLayout(), "+").performClick();
        button(layout.getInputLayout(), "相册").performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("该文件不存在"));
        // The clip items are in the order picture, missing video, large video, walk video, so the
        // large video's toast is the latest one.
        assertEquals("不支持发送大于20M的文件", ShadowToast.getTextOfLatestToast());
        List<V2TIMMessage> history = ImServer.get().history(me, group, true);
        // Only the picture and the walk video are sent, in clip order: the image second to last
        // and the video last.
        assertEquals(sent + 2, history.size());
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, history.get(history.size() - 2).getElemType());
        assertEquals(video.getAbsolutePath(), history.get(history.size() - 1).getVideoElem().getVideoPath());
    }

    /** The chat of a group as the 服务 tab opens it. */
    static ActivityController<ChatActivity> openGroupChat(String group, String name) {
        ChatInfo info = new ChatInfo();
        // Type 2 marks a group chat. name may be null, as some tests pass it.
        info.setType(2);
        info.setId(group);
        info.setChatName(name);
        return Robolectric.buildActivity(ChatActivity.class, new Intent(ApplicationProvider.getApplicationContext(), ChatActivity.class)
                .putExtra("chatInfo", info).putExtra("health", "2")).setup();
    }

    /** A link opens the web page, a double tap the full text, a patient's avatar his page, a video the player, a long press the item menu. */
    @Test
    public void messageTapsOpenTheirPages() throws Exception {
        String me = TestGroups.login("13900002013");
        String patient = TestGroups.user("13900002014", "小孙", "孙七");
        String group = TestGroups.group(me, "链接小组", 2);
        ImServer.get().join(patient, group, "");
        // The text holds a bare www link with no scheme.
        ImServer.get().send(patient, V2TIMManager.getMessageManager().createTextMessage("看看 www.tnb.com/a"), null, group);
        ActivityController<ChatActivity> controller = openGroupChat(group, "链接小组");
        ChatActivity chat = controller.get();
        MessageLayout messages = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
        int position = messages.getMessages().size();
        MessageInfo link = messages.getMessages().get(position - 1);
        // The listener's callbacks are called directly instead of tapping views.
        MessageLayout.OnItemClickListener taps = messages.getOnItemClickListener();

        taps.onMessageClick(messages, position, link);
        Intent web = shadowOf(chat).getNextStartedActivity();
        assertEquals(com.midelin.healthmanager.activity.webactivity.FiveCarriagesWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.tnb.com/a", web.getStringExtra("url"));
        taps.onMessageDoubleClick(messages, position, link);
        Intent full = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.tencent.qcloud.tim.uikit.modules.chat.TextFullScreenActivity", full.getComponent().getClassName());
        assertEquals("看看 www.tnb.com/a", full.getStringExtra("content"));
        taps.onUserIconClick(messages, position, link);
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(com.midelin.healthmanager.activity.flutteractivity.FlutterPatientMessageInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(patient, page.getStringExtra("userId"));
        // The page gets the sender's user id and real name.
        assertEquals("孙七", page.getStringExtra("userName"));
        taps.onVideoPlayClick(link, "/sdcard/v.mp4");
        Intent player = shadowOf(chat).getNextStartedActivity();
        assertEquals(IMVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the path as a Uri parcel under camera_video_path.
        assertEquals(android.net.Uri.parse("/sdcard/v.mp4"), player.getParcelableExtra("camera_video_path"));

        // A long press on the avatar puts "@nick " in the input
        taps.onUserIconLongClick(messages, position, link);
        assertEquals("@小孙 ", ((ChatLayout) chat.findViewById(R.id.chat_layout)).getInputLayout().mTextInput.getText().toString());
        // another's message: copy and delete, no revoke
        taps.onMessageLongClick(messages, position, link);
        android.view.Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Another member's message offers exactly two entries, copy and delete.
        assertEquals(2, menu.size());
        assertEquals("复制", menu.getItem(0).getTitle().toString());
        assertEquals("删除", menu.getItem(1).getTitle().toString());
        controller.pause().stop().destroy();
    }

    /** A new group name retitles the chat; a clock-in reloads it; login check (flag 3) only asks a logged-out user to log in; a new chat closes it. */
    @Test
    public void eventsRetitleReloadAndCloseTheChat() throws Exception {
        String me = TestGroups.login("13900002015");
        String group = TestGroups.group(me, "旧名小组", 2);
        // A message of the user's own, so the chat has one to act on.
        ImServer.get().send(me, V2TIMManager.getMessageManager().createTextMessage("第一条"), null, group);
        ActivityController<ChatActivity> controller = openGroupChat(group, "旧名小组");
        ChatActivity chat = controller.get();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        EventBus.getDefault().post(new UpdateGroupNameEvent("新名小组", group));
        // The event names the group, and the chat's title must change to the new name.
        assertEquals("新名小组", layout.getTitleBar().getMiddleTitle().getText().toString());

        MessageLayout messages = layout.getMessageLayout();
        int count = messages.getMessages().size();
        // The pop menu is shown for the last message, and its item with id 3 is clicked.
        messages.showItemPopMenu(count - 1, messages.getMessages().get(count - 1), messages, 2);
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
        EventBus.getDefault().post(new ImLoginSuccessEvent(3));
        // After that click and an ImLoginSuccessEvent with flag 3, the list holds one message
        // fewer.
        assertEquals(count - 1, layout.getMessageLayout().getMessages().size());
        EventBus.getDefault().post(new ClockInEvent());
        // ClockInEvent reloads the messages, which brings the count back.
        assertEquals(count, layout.getMessageLayout().getMessages().size());

        // With IM logged out, the same flag-3 event must post LoginInAgainIMEvent, which the
        // registered test object catches.
        V2TIMManager.getInstance().logout(null);
        EventBus.getDefault().register(this);
        try {
            EventBus.getDefault().post(new ImLoginSuccessEvent(3));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(loginAsked);
        EventBus.getDefault().post(new CloseChatEvent());
        // CloseChatEvent must finish the chat.
        assertTrue(chat.isFinishing());
        controller.pause().stop().destroy();
    }

    /** The group info's 置顶 switch marks the 服务 tab's row (SetReceiveEvent 1); its 免打扰 switch re-inits the tab (SetReceiveEvent 0). */
    @Test
    public void groupInfoSwitchesPinTheRowAndReinitTheTab() throws Exception {
        String me = TestGroups.login("13900002016");
        String group = TestGroups.group(me, "晨练小组", 2);
        ImServer.get().send(me, V2TIMManager.getMessageManager().createTextMessage("大家好"), null, group);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView rows = ((ConversationLayout) MainActivityTest.tapTab(home.get(), "服务").getView().findViewById(R.id.conversation_layout)).getConversationList();
        ArrayList<View> pinned = new ArrayList<>();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        rows.getChildAt(0).findViewsWithText(pinned, "置顶", View.FIND_VIEWS_WITH_TEXT);
        // Before the switch, the row shows no 置顶 label.
        assertTrue(pinned.isEmpty());

        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), GroupInfoActivity.class).putExtra("group_id", group)).setup().get();
        // The await polls until the group info has loaded the group's name.
        TestBackend.await(() -> "晨练小组".equals(((TextView) info.findViewById(R.id.tv_groupname)).getText().toString()));
        info.findViewById(R.id.btnSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        // pinned was empty, so after the switch it holds only this new match.
        rows.getChildAt(0).findViewsWithText(pinned, "置顶", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, pinned.size());

        // The adapter is kept by reference. assertNotSame checks that the 免打扰 switch put a
        // different adapter object on the list.
        RecyclerView.Adapter<?> before = rows.getAdapter();
        info.findViewById(R.id.btn_donot).performClick();
        assertNotSame(before, rows.getAdapter());
        home.pause().stop().destroy();
    }
}

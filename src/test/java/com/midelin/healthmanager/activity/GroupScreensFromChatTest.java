/*
 * Robolectric tests of the group screens reached from chats, search, scans and personal pages:
 * creating, viewing, editing, muting, dissolving and joining groups. TestGroups sets up users,
 * logins and groups on the in-process backend and the ImServer fake. In these tests a last
 * argument of 1 gives a group that takes applications, and 2 one joined directly. Each test taps
 * through a screen, takes the intent it started from its shadow, and builds the next screen from
 * that intent. It then checks the IM server's group state: members, info, receive options,
 * applications and dismissed groups. Several screens are destroyed explicitly at the end so that
 * their pending callbacks do not outlive the test.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.ImServer;
import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.personalpagefrag.PersonalGroupFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupScreensFromChatTest {

    /**
     * Scans only attached children, so the list must be laid out first. It returns the rl_item of
     * the first row whose group_title matches, or null if none does.
     */
    private static android.view.View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(((TextView) rows.getChildAt(i).findViewById(R.id.group_title)).getText().toString())) {
                return rows.getChildAt(i).findViewById(R.id.rl_item);
            }
        }
        return null;
    }

    /** The tab's create icon → name and intro (neither missing) → 保存: a Public group owned by me on the IM server, its chat opens. */
    @Test
    public void createdGroupOpensItsChat() throws Exception {
        String me = TestGroups.login("13900002301");
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        // Saving with no name stops at the 请填写群名称 toast, before the intro is checked.
        activity.findViewById(R.id.save).performClick();
        assertEquals("请填写群名称", ShadowToast.getTextOfLatestToast());
        // The name is entered in a dialog, not in a field on the page.
        activity.findViewById(R.id.ll_grouoname).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_content)).setText("晨跑小组");
        name.findViewById(R.id.tv_ok).performClick();
        activity.findViewById(R.id.save).performClick();
        // With the name set, the missing intro is reported next.
        assertEquals("请填写群简介", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_profile)).setText("每天早上一起跑步");
        // Both fields are filled, so save creates the group and opens its chat.
        activity.findViewById(R.id.save).performClick();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the new group's id, which is then looked up on the IM server.
        String group = ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId();
        assertEquals("晨跑小组", ImServer.get().group(group).info.getGroupName());
        assertEquals(me, ImServer.get().group(group).info.getOwner());
        // The create screen closes after opening the chat.
        assertTrue(activity.isFinishing());
    }

    /** The chat's title icon → GroupInfoActivity: name and members; a member's 退出 leaves the group. */
    @Test
    public void groupInfoFromTheChatShowsTheGroupAndQuits() throws Exception {
        String owner = TestGroups.user("13900002302", "群主", "张群主");
        String me = TestGroups.login("13900002303");
        String group = TestGroups.group(owner, "散步小组", 2);
        // The owner plus this member give the 共2人 shown below.
        ImServer.get().join(me, group, "");

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupInfoActivity.class).putExtra("group_id", group);
        GroupInfoActivity activity = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();
        TestBackend.await(() -> "散步小组".equals(((TextView) activity.findViewById(R.id.tv_groupname)).getText().toString()));
        assertEquals("共2人", ((TextView) activity.findViewById(R.id.tv_membernum)).getText().toString());

        // A member sees 退出 on this button; it asks for confirmation before leaving.
        activity.findViewById(R.id.btn_logout_group).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestBackend.await(activity::isFinishing);
        // Leaving removes the user from the server's member list before the screen finishes.
        assertFalse(ImServer.get().group(group).members.contains(me));
    }

    /** A group whose custom info has no location keys (as a consultation group's) shows its info and the owner's 解散. */
    @Test
    public void groupWithoutLocationShowsItsInfo() throws Exception {
        String me = TestGroups.login("13900002320");
        String group = TestGroups.group(me, "问诊小组", 2);
        // Keeps only two custom keys and drops every other one, including any location keys.
        ImServer.get().group(group).info.getCustomInfo().keySet().retainAll(java.util.Arrays.asList("GroupProNum", "GroupProSourceId"));
        org.robolectric.android.controller.ActivityController<GroupInfoActivity> screen = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), GroupInfoActivity.class).putExtra("group_id", group)).setup();
        // 解散 appears once the screen has loaded and found that the user owns the group.
        TestBackend.await(() -> "解散".equals(((TextView) screen.get().findViewById(R.id.btn_logout_group)).getText().toString()));
        assertEquals("问诊小组", ((TextView) screen.get().findViewById(R.id.tv_groupname)).getText().toString());
        // Runs the rest of the lifecycle so the screen's callbacks are released.
        screen.pause().stop().destroy();
    }

    /** The owner's 群管理 → the edit page (flag 1): a picked image is uploaded, the intro changed → the group keeps its name, gets both, 修改成功. */
    @Test
    public void ownerEditsTheGroupFromItsInfo() throws Exception {
        String me = TestGroups.login("13900002308");
        String group = TestGroups.group(me, "编辑小组", 2);
        org.robolectric.android.controller.ActivityController<GroupInfoActivity> infoScreen = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), GroupInfoActivity.class).putExtra("group_id", group)).setup();
        GroupInfoActivity info = infoScreen.get();
        // 群管理 shows only once the owner's group info has loaded.
        TestBackend.await(() -> info.findViewById(R.id.group_manager).getVisibility() == android.view.View.VISIBLE);
        info.findViewById(R.id.group_manager).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        // flag 1 opens CreateGroupActivity as an editor for an existing group.
        assertEquals(1, edit.getIntExtra("flag", 0));
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class, edit).setup().get();
        // The editor is prefilled with the group's current name.
        assertEquals("编辑小组", ((TextView) activity.findViewById(R.id.tv_groupname)).getText().toString());

        activity.findViewById(R.id.group_img).performClick();
        // Picking an image starts an activity for a result; the result is delivered by hand below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        java.io.File picture = new java.io.File(activity.getCacheDir(), "face.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            // A 40x30 image, wider than tall, so the square crop shows in the uploaded width.
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file's Uri comes back as the result data, as a gallery would return it.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        // The upload shows a dialog, and the edit can be saved once it closes.
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) activity.findViewById(R.id.et_profile)).setText("新的简介");
        activity.findViewById(R.id.save).performClick();
        TestBackend.await(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        com.tencent.imsdk.v2.V2TIMGroupInfo saved = ImServer.get().group(group).info;
        assertEquals("编辑小组", saved.getGroupName());
        assertEquals("新的简介", saved.getIntroduction());
        // The face URL is fetched and decoded to check the uploaded image.
        try (java.io.InputStream face = new java.net.URL(saved.getFaceUrl()).openStream()) {
            assertEquals(30, android.graphics.BitmapFactory.decodeStream(face).getWidth()); // cut 1:1 from 40x30
        }
        // The info screen, still open behind the editor, refreshes to the new intro.
        TestBackend.await(() -> "新的简介".equals(((TextView) info.findViewById(R.id.tv_jianjie)).getText().toString()));
        assertEquals("新的简介", ((TextView) info.findViewById(R.id.tv_jianjie)).getText().toString());
        infoScreen.pause().stop().destroy();
    }

    /** The pin switch pins the conversation; do-not-disturb sets my receive option 2, then 0; the owner with members dissolves (QuitGroupDialog type 5): group and conversation gone; the owner alone too (type 2). */
    @Test
    public void doNotDisturbAndTheOwnerDissolves() throws Exception {
        String me = TestGroups.login("13900002309");
        String other = TestGroups.user("13900002310", "成员", "赵成员");
        String group = TestGroups.group(me, "解散小组", 2);
        ImServer.get().join(other, group, "");
        // A message from the other member gives the user a conversation for the group, so its
        // removal can be checked after dissolving.
        ImServer.get().send(other, com.tencent.imsdk.v2.V2TIMManager.getMessageManager().createTextMessage("你好"), null, group);
        org.robolectric.android.controller.ActivityController<GroupInfoActivity> screen = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), GroupInfoActivity.class).putExtra("group_id", group)).setup();
        GroupInfoActivity activity = screen.get();
        TestBackend.await(() -> "解散".equals(((TextView) activity.findViewById(R.id.btn_logout_group)).getText().toString()));
        // The pin switch acts on the local conversation list rather than on the server.
        activity.findViewById(R.id.btnSwitch).performClick();
        assertTrue(com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit.getInstance().isTop(group));
        activity.findViewById(R.id.btn_donot).performClick();
        // The first tap sets this user's receive option for the group to 2 on the server.
        TestBackend.await(() -> Integer.valueOf(2).equals(ImServer.get().group(group).recvOpt.get(me)));
        assertEquals(Integer.valueOf(2), ImServer.get().group(group).recvOpt.get(me));
        activity.findViewById(R.id.btn_donot).performClick();
        // The second tap sets it back to 0.
        TestBackend.await(() -> Integer.valueOf(0).equals(ImServer.get().group(group).recvOpt.get(me)));
        assertEquals(Integer.valueOf(0), ImServer.get().group(group).recvOpt.get(me));

        // Another member is still in the group, so the dialog warns that dissolving cannot be
        // undone.
        dissolve(screen, group, "小组内还有其他成员，解散后将无法恢复，确定解散吗？");
        // Dissolving also removes the user's conversation for the group.
        assertEquals(null, ImServer.get().conversation(me, group));
        // The owner alone (type 2).
        String alone = TestGroups.group(me, "独自小组", 2);
        dissolve(Robolectric.buildActivity(GroupInfoActivity.class, new Intent(ApplicationProvider.getApplicationContext(), GroupInfoActivity.class)
                .putExtra("group_id", alone)).setup(), alone, "确定解散该小组吗？");
    }

    /** The owner's 解散 on the info screen of group: QuitGroupDialog with title, then 确定: the group is dismissed. */
    private static void dissolve(org.robolectric.android.controller.ActivityController<GroupInfoActivity> screen, String group, String title) throws Exception {
        GroupInfoActivity activity = screen.get();
        // The button reads 解散 only for the owner, so this also checks ownership.
        TestBackend.await(() -> "解散".equals(((TextView) activity.findViewById(R.id.btn_logout_group)).getText().toString()));
        activity.findViewById(R.id.btn_logout_group).performClick();
        // Waits for the dialog that has a confirm button, so an earlier dialog is not read by
        // mistake.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        assertEquals(title, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestBackend.await(activity::isFinishing);
        // The IM server records the group as dismissed.
        assertTrue(ImServer.get().dismissed.contains(group));
        screen.pause().stop().destroy();
    }

    /** Joining from a type-8 card in a chat: JoinGroupActivity (flag 2) of the shared group; a diabetes group asks for the agreement first, then joins. */
    @Test
    public void groupCardOpensJoinWhichAsksForTheDiabetesAgreementFirst() throws Exception {
        String owner = TestGroups.user("13900002318", "群主", "吴群主");
        String me = TestGroups.login("13900002319");
        String chatGroup = TestGroups.group(owner, "聊天小组", 2);
        String shared = TestGroups.group(owner, "糖友小组", 2);
        java.util.Map<String, Object> team = new java.util.HashMap<>();
        // The backend's team record flags the shared group as a diabetes group, which makes
        // joining ask for consent first.
        team.put("flag_info", java.util.Collections.singletonMap("is_diabetes", true));
        TestBackend.start().teams.teams.put(shared, team);
        // The user must be in the chat group for the chat and its card to open.
        ImServer.get().join(me, chatGroup, "");
        // A type-8 custom message whose content_id carries the shared group's encoded id, sent by
        // the owner into the chat group.
        ImServer.get().send(owner, com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil.buildCustomMessage("{\"type\":\"8\",\"data\":{\"group_id\":\""
                + chatGroup + "\",\"title\":\"糖友小组\",\"img_url\":\"\",\"content_id\":\"" + backend.GroupApi.encode(shared) + "\"}}", "[小组] 糖友小组").getTIMMessage(), null, chatGroup);
        ChatInfo info = new ChatInfo();
        info.setType(2);
        info.setId(chatGroup);
        org.robolectric.android.controller.ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ChatActivity.class).putExtra("chatInfo", info).putExtra("health", "2")).setup();
        // Tapping the card's content starts the join screen from the application context, so the
        // intent is read from the application's shadow.
        ChatActivityTest.card(chat.get(), R.id.rl_content).performClick();
        Intent join = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(JoinGroupActivity.class.getName(), join.getComponent().getClassName());
        // flag 2 is the same flag a scan uses.
        assertEquals(2, join.getIntExtra("flag", 0));

        JoinGroupActivity activity = Robolectric.buildActivity(JoinGroupActivity.class, join).setup().get();
        TextView button = activity.findViewById(R.id.tv_join);
        TestBackend.await(() -> "加入小组".equals(button.getText().toString()));
        button.performClick();
        // The agreement dialog opens before any join request, so the user is not yet a member.
        assertEquals("加入该小组后，你记录的血糖数据将对小组成员可见，是否同意？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        assertFalse(ImServer.get().group(shared).members.contains(me));
        // Agreeing joins the group and closes the join screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestBackend.await(activity::isFinishing);
        assertTrue(ImServer.get().group(shared).members.contains(me));
        chat.pause().stop().destroy();
    }

    /** A search row (identity "1") → JoinGroupActivity (flag 1) → 加入小组 on an open group: member, its chat opens; no group found → tv_nocontent. */
    @Test
    public void searchRowOpensJoinWhichJoinsAndOpensTheChat() throws Exception {
        String owner = TestGroups.user("13900002304", "群主", "李群主");
        TestGroups.login("13900002305");
        String group = TestGroups.group(owner, "控糖互助组", 2);

        SearchGroupActivity search = Robolectric.buildActivity(SearchGroupActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("互助");
        androidx.recyclerview.widget.RecyclerView rows = search.findViewById(R.id.rv_group);
        TestBackend.await(() -> rows.getAdapter().getItemCount() > 0);
        // Measured and laid out so the rows attach and the first one can be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        rows.getChildAt(0).findViewById(R.id.rl_item).performClick();
        Intent join = shadowOf(search).getNextStartedActivity();
        assertEquals(JoinGroupActivity.class.getName(), join.getComponent().getClassName());
        // A search row opens the join screen with flag 1.
        assertEquals(1, join.getIntExtra("flag", 0));
        // A keyword with no group (1003 on page 1): tv_nocontent, and no rows of the keyword before.
        ((EditText) search.findViewById(R.id.et_search)).setText("没有这样的小组");
        TestBackend.await(() -> search.findViewById(R.id.tv_nocontent).getVisibility() == android.view.View.VISIBLE);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        // No rows stay attached after the empty search.
        assertEquals(0, rows.getChildCount());

        // Built from the intent taken above, before the second search.
        JoinGroupActivity activity = Robolectric.buildActivity(JoinGroupActivity.class, join).setup().get();
        TextView button = activity.findViewById(R.id.tv_join);
        TestBackend.await(() -> "加入小组".equals(button.getText().toString()));
        button.performClick();
        // The group is open, so 加入小组 joins at once and opens its chat.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(group, ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        // Owner plus the user gives 2 members.
        assertTrue(ImServer.get().group(group).members.size() == 2);
    }

    /** Joining by scan (flag 2) on an approval group: remark → 已申请, the owner gets a type-1 card; still 已申请 while pending; once the owner agrees, the chat opens. */
    @Test
    public void scannedGroupIsAppliedToAndOpensOnceApproved() throws Exception {
        String owner = TestGroups.user("13900002311", "群主", "钱群主");
        String me = TestGroups.login("13900002312");
        String group = TestGroups.group(owner, "审核加入组", 1);
        // A scan carries flag 2 and the group id encoded by GroupApi as content.
        Intent scan = new Intent(ApplicationProvider.getApplicationContext(), JoinGroupActivity.class).putExtra("flag", 2)
                .putExtra("content", backend.GroupApi.encode(group));
        JoinGroupActivity activity = Robolectric.buildActivity(JoinGroupActivity.class, scan).setup().get();
        TextView button = activity.findViewById(R.id.tv_join);
        // For a group that takes applications the button reads 申请加入小组.
        TestBackend.await(() -> "申请加入小组".equals(button.getText().toString()));
        assertEquals("审核加入组", ((TextView) activity.findViewById(R.id.tv_groupname)).getText().toString());
        button.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("我是新病友");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestBackend.await(() -> "已申请".equals(button.getText().toString()));
        assertEquals("我是新病友", ImServer.get().group(group).applications.get(me));
        // The history between the owner and ImServer.ADMIN holds the application card as its
        // latest message.
        java.util.List<com.tencent.imsdk.v2.V2TIMMessage> cards = ImServer.get().history(owner, ImServer.ADMIN, false);
        assertTrue(new String(cards.get(cards.size() - 1).getCustomElem().getData()).contains("\"type\":\"1\""));

        // A fresh scan while the application is pending still shows 已申请.
        TextView pending = Robolectric.buildActivity(JoinGroupActivity.class, scan).setup().get().findViewById(R.id.tv_join);
        TestBackend.await(() -> "已申请".equals(pending.getText().toString()));
        assertEquals("已申请", pending.getText().toString());
        ImServer.get().answerApplication(owner, group, me, true); // the owner's 同意 (SystemMessageActivity)
        // Once the application is accepted, the scan finishes the join screen and opens the
        // group's chat.
        JoinGroupActivity approved = Robolectric.buildActivity(JoinGroupActivity.class, scan).setup().get();
        TestBackend.await(approved::isFinishing);
        assertEquals(group, ((ChatInfo) shadowOf(approved).getNextStartedActivity().getSerializableExtra("chatInfo")).getId());
    }

    /** A scanned group's 加入小组 tapped before the group's details arrive does nothing; they then arrive. */
    @Test
    public void scannedGroupTappedBeforeItsDetailsArrive() throws Exception {
        String owner = TestGroups.user("13900002331", "群主", "吴群主");
        TestGroups.login("13900002332");
        String group = TestGroups.group(owner, "早扫码组", 1);
        Intent scan = new Intent(ApplicationProvider.getApplicationContext(), JoinGroupActivity.class).putExtra("flag", 2)
                .putExtra("content", backend.GroupApi.encode(group));
        // create() alone, so the screen is tapped before the group's details are shown.
        JoinGroupActivity activity = Robolectric.buildActivity(JoinGroupActivity.class, scan).create().get();
        TextView button = activity.findViewById(R.id.tv_join);
        // The tap comes before the details arrive, so it must neither join nor close the screen.
        button.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The details then arrive and set the approval label.
        TestBackend.await(() -> "申请加入小组".equals(button.getText().toString()));
        assertEquals("申请加入小组", button.getText().toString());
        assertFalse(activity.isFinishing());
    }

    /** Failures to join: a scanned dissolved group (7001) shows only 我知道了; an open group dissolved meanwhile (10010): 该群已解散; a full one (10038); an unknown code (6001) closes. */
    @Test
    public void dissolvedOrUnknownGroupsCannotBeJoined() throws Exception {
        String owner = TestGroups.user("13900002313", "群主", "孙群主");
        TestGroups.login("13900002314");
        String group = TestGroups.group(owner, "将解散组", 2);
        // A flag 1 intent that carries the group's details as extras, as a search row would.
        Intent join = new Intent(ApplicationProvider.getApplicationContext(), JoinGroupActivity.class).putExtra("flag", 1)
                .putExtra("groupId", group).putExtra("groupName", "将解散组").putExtra("is_approval", "2")
                .putExtra("place_poi", "").putExtra("distance", "").putExtra("count", 1);
        JoinGroupActivity open = Robolectric.buildActivity(JoinGroupActivity.class, join).setup().get();
        // The group is dissolved after the screen has its details, so only the join attempt finds
        // it gone.
        ImServer.get().dismiss(owner, group);
        open.findViewById(R.id.tv_join).performClick();
        // showedToast checks every toast shown so far, not only the latest one.
        TestBackend.await(() -> ShadowToast.showedToast("该群已解散"));
        assertTrue(ShadowToast.showedToast("该群已解散"));
        assertFalse(open.isFinishing());
        String full = TestGroups.group(owner, "满员组", 2);
        // Owner plus MEMBER_LIMIT minus 1 added members fill the group to MEMBER_LIMIT, so one
        // more join is over the limit.
        for (int i = 1; i < ImServer.MEMBER_LIMIT; i++) {
            ImServer.get().group(full).members.add("member" + i);
        }
        // The intent is copied with only the group id changed to the full group.
        Robolectric.buildActivity(JoinGroupActivity.class, new Intent(join).putExtra("groupId", full)).setup().get().findViewById(R.id.tv_join).performClick();
        TestBackend.await(() -> ShadowToast.showedToast("群成员数量超过限制"));
        assertTrue(ShadowToast.showedToast("群成员数量超过限制"));

        Intent scan = new Intent(ApplicationProvider.getApplicationContext(), JoinGroupActivity.class).putExtra("flag", 2)
                .putExtra("content", backend.GroupApi.encode(group));
        // A scan of the dissolved group shows only 我知道了 and hides the join button.
        JoinGroupActivity dissolved = Robolectric.buildActivity(JoinGroupActivity.class, scan).setup().get();
        TestBackend.await(() -> dissolved.findViewById(R.id.tv_know).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, dissolved.findViewById(R.id.tv_know).getVisibility());
        assertEquals(android.view.View.GONE, dissolved.findViewById(R.id.tv_join).getVisibility());
        // putExtra changes scan itself and swaps its content for a value that names no group; the
        // screen closes with 无效的二维码.
        JoinGroupActivity unknown = Robolectric.buildActivity(JoinGroupActivity.class, scan.putExtra("content", "bm9ub25l")).setup().get();
        TestBackend.await(unknown::isFinishing);
        assertTrue(unknown.isFinishing());
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
    }

    /** A user's groups on his personal page; a group I am in opens its chat, another its join page (1003). */
    @Test
    public void personalPageGroupsOpenChatOrJoin() throws Exception {
        String owner = TestGroups.user("13900002306", "群主", "王群主");
        String me = TestGroups.login("13900002307");
        String mine = TestGroups.group(owner, "我在的小组", 2);
        String other = TestGroups.group(owner, "我不在的小组", 2);
        ImServer.get().join(me, mine, "");

        // As the personal page hosts it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is hosted in a plain FragmentActivity, as the personal page would host it,
        // and given the owner's id.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalGroupFragment(owner)).commitNow();
        RecyclerView rows = host.findViewById(R.id.rv_article);
        // Waits for the owner's 2 groups; the adapter may still be null at first.
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Laid out so row() can find both rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        row(rows, "我在的小组").performClick();
        // The tap's result arrives asynchronously, so the test waits for a started intent.
        TestBackend.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(mine, ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        // For a group the user is not in, the tap opens its join page with the group id as an
        // extra.
        row(rows, "我不在的小组").performClick();
        TestBackend.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent join = shadowOf(host).getNextStartedActivity();
        assertEquals(JoinGroupActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(other, join.getStringExtra("groupId"));
    }
}

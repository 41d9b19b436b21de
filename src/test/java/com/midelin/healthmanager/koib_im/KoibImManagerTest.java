/*
 * Checks how KoibImManager turns IM events into conversation rows and an unread total, with the
 * test backend's ImServer acting as a second user. The test registers itself on EventBus for
 * MainUnreadNumEvent and adds a conversation watcher that appends each list it receives to
 * refreshed; row looks ids up only in the newest list. The order is IM login, then registration
 * and the watcher, then server-side joins, messages, reads, revokes and quits. Each of those calls
 * is asserted right after it with no wait, so the updates are expected to arrive within the call.
 */
package com.midelin.healthmanager.koib_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import backend.ImServer;
import backend.TestBackend;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.event.MainUnreadNumEvent;
import com.midelin.healthmanager.model.IMUserSignModel;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.koib_im.KoibConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KoibImManagerTest {

    /**
     * Every list the watcher delivered, in order; the last one is the current state.
     */
    private final List<List<KoibConversationInfo>> refreshed = new ArrayList<>();
    /**
     * Stays -1 until a MainUnreadNumEvent arrives, so a missing event shows up as -1.
     */
    private long unreadEvent = -1;

    @Subscribe
    public void onUnread(MainUnreadNumEvent event) {
        unreadEvent = event.unread;
    }

    /** IM login as ImLoginImpl does it: GET_IMSIG's sig through TUIKit.login. */
    private static void imLogin(String uid) throws Exception {
        // A one-element array lets the anonymous callbacks set the flag that await polls.
        boolean[] done = {false};
        // Asks GET_IMSIG for a user signature with an empty parameter map, then logs into TUIKit
        // with it. Neither onError sets done, so any failure shows up only as await not finishing.
        HttpImpl.get().url(Constant.GET_IMSIG).request(new OkHttpBaseRequest(new HashMap<String, Object>())).load(null).build()
                .enqueue(new OkRequestCallback<IMUserSignModel>() {
                    @Override
                    public void onResponse(IMUserSignModel model) {
                        TUIKit.login(uid, model.data.sig, new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                done[0] = true;
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
        TestBackend.await(() -> done[0]);
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());
    }

    private KoibConversationInfo row(String id) {
        // Throws if no list has arrived yet; returns null when the id is not in the newest list.
        for (KoibConversationInfo info : refreshed.get(refreshed.size() - 1)) {
            if (info.getId().equals(id)) {
                return info;
            }
        }
        return null;
    }

    @Test
    public void rowsPreviewsDroppedGroupsAndUnreadTotal() throws Exception {
        TestBackend.start();
        ImServer im = ImServer.get();
        // This user logs in directly on the backend rather than through TestLogin, so the
        // TestLogin.as call below makes the second user the app's current one.
        String other = (String) TestBackend.start().accounts.userOfToken(TestBackend.start().accounts.login("13900000901")).get("user_id");
        TestBackend.start().accounts.users.get(other).put("real_name", "李四");
        Map<String, Object> me = TestLogin.as("13900000902");
        String uid = (String) me.get("user_id");
        imLogin(uid);
        EventBus.getDefault().register(this);
        KoibImManager.getInstance().addConversationWatcher(data -> refreshed.add((List<KoibConversationInfo>) data));
        // Adding the watcher delivers the current list at once, so exactly one list is recorded.
        assertEquals(1, refreshed.size());

        V2TIMManager.getInstance().joinGroup("@TGS#team1", "", null);
        im.join(other, "@TGS#team1", "");
        // The join notice is previewed as the other user's real name followed by 加入群组.
        assertEquals("李四加入群组", row("@TGS#team1").getLastMessageContent());
        im.send(other, V2TIMManager.getMessageManager().createTextMessage("大家好"), null, "@TGS#team1");
        assertEquals("李四: 大家好", row("@TGS#team1").getLastMessageContent());
        // Two unread after two incoming items in the group: the join notice and the text.
        assertEquals(2, row("@TGS#team1").getUnread());
        assertEquals("控糖一组", row("@TGS#team1").getTitle());

        im.send(other, V2TIMManager.getMessageManager().createImageMessage("/sdcard/a.jpg"), uid, null);
        KoibConversationInfo c2c = row(other);
        assertFalse(c2c.isGroup());
        assertEquals("李四[图片]", c2c.getLastMessageContent());
        // The total of 3 is 2 unread in the group plus 1 from the image in the one-to-one chat,
        // and the same total is posted as MainUnreadNumEvent.
        assertEquals(3, KoibImManager.getInstance().getTotalUnread());
        assertEquals(3, unreadEvent);

        // A custom message is previewed by its description text after the sender prefix.
        im.send(other, MessageInfoUtil.buildCustomMessage("{\"type\":\"6\",\"data\":{}}", "分享了文章").getTIMMessage(), null, "@TGS#team1");
        assertEquals("李四: 分享了文章", row("@TGS#team1").getLastMessageContent());
        V2TIMManager.getMessageManager().markGroupMessageAsRead("@TGS#team1", null);
        // Once the group is marked read, the posted total falls to 1, which is the one-to-one
        // chat's image.
        assertEquals(1, unreadEvent);

        String[] created = new String[1];
        // created[0] is used on the next line without waiting, so the callback is expected to run
        // within createGroup.
        V2TIMManager.getGroupManager().createGroup(new com.tencent.imsdk.v2.V2TIMGroupInfo(), null, new com.tencent.imsdk.v2.V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String id) {
                created[0] = id;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        im.send(uid, MessageInfoUtil.buildGroupCustomMessage("group_create", "我创建群组"), null, created[0]);
        // The user's own actions are previewed with 你 in place of the sender, so a sent 我创建群组
        // shows as 你创建群组.
        assertEquals("你创建群组", row(created[0]).getLastMessageContent());
        V2TIMMessage mine = im.send(uid, V2TIMManager.getMessageManager().createTextMessage("发错了"), null, created[0]);
        assertEquals("发错了", row(created[0]).getLastMessageContent());
        im.revoke(uid, mine);
        assertEquals("你撤回了一条消息", row(created[0]).getLastMessageContent());
        // The most recently active conversation comes first in the list.
        assertEquals(created[0], refreshed.get(refreshed.size() - 1).get(0).getId());

        // someone else leaving keeps the group; my own leaving and a dissolved group drop it
        im.quit(other, "@TGS#team1");
        // After another member quits, the group's row stays but its preview is empty.
        assertEquals("", row("@TGS#team1").getLastMessageContent());
        im.quit(uid, "@TGS#team1");
        assertNull(row("@TGS#team1"));
        // The group's dissolution is signalled by posting GroupChangeEvent with its id on
        // EventBus.
        EventBus.getDefault().post(new GroupChangeEvent(created[0]));
        assertNull(row(created[0]));
        // Only the one-to-one chat with the other user is left.
        assertEquals(1, refreshed.get(refreshed.size() - 1).size());
        // The test instance is a subscriber on the shared default EventBus, so it unregisters
        // before finishing.
        EventBus.getDefault().unregister(this);
    }
}

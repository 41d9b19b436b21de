package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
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
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static Button button(View view, String text) {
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

    /** J1, J2, J7: the 服务 tab lists my group; its row opens the chat, whose text reaches the group; J15: the title icon opens the group's info. */
    @Test
    public void conversationRowOpensTheChatWhichSendsTextAndOpensGroupInfo() throws Exception {
        String me = TestGroups.login("13900002001");
        String other = TestGroups.user("13900002002", "小王", "王五");
        String group = TestGroups.group(me, "聊天一组", 2);
        ImServer.get().join(other, group, "");
        ImServer.get().send(other, V2TIMManager.getMessageManager().createTextMessage("早上好"), null, group);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = MainActivityTest.tapTab(main, "服务").getView();
        RecyclerView rows = ((ConversationLayout) tab.findViewById(R.id.conversation_layout)).getConversationList();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        rows.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(group, ((ChatInfo) intent.getSerializableExtra("chatInfo")).getId());
        assertEquals("2", intent.getStringExtra("health"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        long unread = ImServer.get().conversation(other, group).getUnreadCount();
        layout.getInputLayout().mTextInput.setText("今天血糖6.1");
        button(layout.getInputLayout(), "发送").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<V2TIMMessage> history = ImServer.get().history(other, group, true);
        assertEquals("今天血糖6.1", history.get(history.size() - 1).getTextElem().getText());
        assertEquals(me, history.get(history.size() - 1).getSender());
        assertEquals(unread + 1, ImServer.get().conversation(other, group).getUnreadCount());

        layout.getTitleBar().getRightIcon().performClick();
        Intent info = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(group, info.getStringExtra("group_id"));
    }
}

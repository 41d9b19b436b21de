/*
 * Stand-in for TUIKit's conversation helper (com.tencent.qcloud.tim.uikit, not served): the pinned
 * conversations (kept by the kit on this device, in its preferences), deleting a conversation, and the
 * unread watchers, told the logged-in user's total unread count once added (on the main looper, as the
 * kit's answer comes after the caller's setup) and at each new message.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ConversationManagerKit {
    private static final String TOP_KEY = "top_conversations";
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private final List<MessageUnreadWatcher> watchers = new ArrayList<>();

    private ConversationManagerKit() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                tellUnread(new ArrayList<>(watchers));
            }
        });
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        watchers.add(watcher);
        List<MessageUnreadWatcher> one = new ArrayList<>();
        one.add(watcher);
        new Handler(Looper.getMainLooper()).post(() -> tellUnread(one));
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        watchers.remove(watcher);
    }

    public void setConversationTop(String id, boolean top) {
        Set<String> ids = tops();
        if (top) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
        prefs().putString(TOP_KEY, String.join(",", ids));
    }

    public boolean isTop(String id) {
        return tops().contains(id);
    }

    public void deleteConversation(String id, boolean isGroup) {
        V2TIMManager.getConversationManager().deleteConversation((isGroup ? "group_" : "c2c_") + id, null);
    }

    private Set<String> tops() {
        String saved = prefs().getString(TOP_KEY);
        Set<String> ids = new LinkedHashSet<>(Arrays.asList(saved.split(",")));
        ids.remove("");
        return ids;
    }

    private static SharedPreferencesUtils prefs() {
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance();
        prefs.init(TUIKit.getAppContext());
        return prefs;
    }

    private void tellUnread(final List<MessageUnreadWatcher> to) {
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                int total = 0;
                for (V2TIMConversation conversation : result.getConversationList()) {
                    total += conversation.getUnreadCount();
                }
                for (MessageUnreadWatcher watcher : to) {
                    watcher.updateUnread(total);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}

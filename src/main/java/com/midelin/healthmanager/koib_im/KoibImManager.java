package com.midelin.healthmanager.koib_im;

import android.os.Handler;
import android.os.Looper;

import com.midelin.healthmanager.event.ImLoginSuccessEvent;
import com.midelin.healthmanager.event.MainUnreadNumEvent;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.koib_im.KoibConversationInfo;
import com.tencent.qcloud.tim.uikit.koib_im.KoibImCallback;
import com.tencent.qcloud.tim.uikit.koib_im.KoibMessageInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * IM 会话管理：从 IM SDK 取我的会话列表并跟踪其变化，生成会话行（提示内容、未读数），
 * 在主线程通知 ImWatcher，并发出总未读数 MainUnreadNumEvent。
 */
public class KoibImManager {
    private static final String TAG = "KoibImManager";
    private static KoibImManager instance;

    private final List<ImWatcher> watchers = new ArrayList<>();
    /** 会话 ID -> 会话行，最近的在前 */
    private final Map<String, KoibConversationInfo> conversations = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long totalUnread;
    private boolean appForeground;

    public static synchronized KoibImManager getInstance() {
        if (instance == null) {
            instance = new KoibImManager();
        }
        return instance;
    }

    private KoibImManager() {
        EventBus.getDefault().register(this);
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                update(conversationList, true);
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                update(conversationList, true);
            }
        });
    }

    /** 添加后立即收到当前会话列表 */
    public void addConversationWatcher(ImWatcher watcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
        loadConversations();
        watcher.onRefresh(getConversationList());
    }

    public void removeConversationWatcher(ImWatcher watcher) {
        watchers.remove(watcher);
    }

    public long getTotalUnread() {
        return totalUnread;
    }

    /** 应用是否在前台，由 MyApplication 的前后台监听设置 */
    public void setAppForeground(boolean appForeground) {
        this.appForeground = appForeground;
    }

    /** 退出登录：清空会话与未读数并通知，再退出 IM */
    public void clearData() {
        conversations.clear();
        totalUnread = 0;
        notifyWatchers();
        ImLoginImpl.getInstance().clearData();
    }

    /** IM 登录成功后重新拉取会话 */
    @Subscribe
    public void onImLogin(ImLoginSuccessEvent event) {
        if (event.flag == NotificationType.LoginSuccess.value()) {
            loadConversations();
            notifyWatchers();
        }
    }

    /** 群已解散：移除该群会话 */
    @Subscribe
    public void onGroupChange(GroupChangeEvent event) {
        KoibConversationInfo removed = conversations.remove("group_" + event.getGroupId());
        if (removed != null) {
            totalUnread -= removed.getUnread();
        }
        notifyWatchers();
    }

    private void loadConversations() {
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            return;
        }
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                conversations.clear();
                update(result.getConversationList(), false);
            }

            @Override
            public void onError(int code, String desc) {
                android.util.Log.e(TAG, "getConversationList " + code + " " + desc);
            }
        });
    }

    /** 更新会话行；changed 为 true 时这些会话移到最前并通知 */
    private void update(List<V2TIMConversation> list, boolean changed) {
        Map<String, KoibConversationInfo> updated = new LinkedHashMap<>();
        for (V2TIMConversation conversation : list) {
            String id = conversation.getConversationID();
            conversations.remove(id);
            if (KoibConversationManager.isKickOffFromGroup(conversation) && isAboutMe(conversation.getLastMessage())) {
                continue;
            }
            updated.put(id, toInfo(conversation));
        }
        if (changed) {
            updated.putAll(conversations);
            conversations.clear();
        }
        conversations.putAll(updated);
        totalUnread = 0;
        for (KoibConversationInfo info : conversations.values()) {
            totalUnread += info.getUnread();
        }
        if (changed) {
            notifyWatchers();
        }
    }

    /** 退群或被移出的是我自己 */
    private static boolean isAboutMe(V2TIMMessage message) {
        String me = V2TIMManager.getInstance().getLoginUser();
        for (V2TIMGroupMemberInfo member : message.getGroupTipsElem().getMemberList()) {
            if (member.getUserID().equals(me)) {
                return true;
            }
        }
        return false;
    }

    private static KoibConversationInfo toInfo(V2TIMConversation conversation) {
        final KoibConversationInfo info = new KoibConversationInfo();
        boolean group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        info.setConversationId(conversation.getConversationID());
        info.setId(group ? conversation.getGroupID() : conversation.getUserID());
        info.setGroup(group);
        info.setTitle(conversation.getShowName());
        info.setIconUrl(conversation.getFaceUrl());
        info.setUnRead(conversation.getUnreadCount());
        info.setUnread(conversation.getUnreadCount());
        V2TIMMessage last = conversation.getLastMessage();
        if (last != null) {
            info.setLastMessageTime(last.getTimestamp());
        }
        // 默认提示内容，KoibMessageInfo 不回调时保留
        info.setLastMessageContent("");
        KoibMessageInfo.getMsgContent(last, new KoibImCallback() {
            @Override
            public void onSuccess(Object data) {
                info.setLastMessageContent((String) data);
            }

            @Override
            public void onError(String tag, int errorCode, String errorMsg) {
            }
        });
        return info;
    }

    private List<KoibConversationInfo> getConversationList() {
        return new ArrayList<>(conversations.values());
    }

    private void notifyWatchers() {
        final List<KoibConversationInfo> list = getConversationList();
        final long total = totalUnread;
        Runnable post = new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MainUnreadNumEvent(total));
                for (ImWatcher watcher : new ArrayList<>(watchers)) {
                    watcher.onRefresh(list);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            post.run();
        } else {
            mainHandler.post(post);
        }
    }
}

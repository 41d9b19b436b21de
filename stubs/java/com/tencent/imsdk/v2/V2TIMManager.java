/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): the SDK's entry. It talks to
 * the in-memory IM server backend.ImServer (kept with the backend stand-in) and answers at once, on
 * the caller's thread. One user is logged in at a time, with the signature the backend's GET_IMSIG
 * gave out.
 */
package com.tencent.imsdk.v2;

import backend.ImServer;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATIONS = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGES = new V2TIMMessageManager();
    private static final V2TIMGroupManager GROUPS = new V2TIMGroupManager();
    private static final V2TIMOfflinePushManager PUSH = new V2TIMOfflinePushManager();

    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATIONS;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGES;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUPS;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return PUSH;
    }

    static ImServer server() {
        return ImServer.get();
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (loginUser != null && !loginUser.equals(userID)) {
            server().logout(loginUser);
            loginUser = null;
        }
        try {
            server().login(userID, userSig, new ImServer.Client() {
                @Override
                public void received(V2TIMMessage message) {
                    MESSAGES.received(message);
                }

                @Override
                public void changed(V2TIMConversation conversation, boolean isNew) {
                    CONVERSATIONS.changed(conversation, isNew);
                }
            });
        } catch (ImServer.ImError e) {
            callback.onError(e.code, e.getMessage());
            return;
        }
        loginUser = userID;
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        if (loginUser != null) {
            server().logout(loginUser);
        }
        loginUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Never reports V2TIM_STATUS_LOGINING, because login here finishes before it returns, while
     * the real SDK logs in asynchronously and can be caught mid-login.
     */
    public int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    /** The logged-in user, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    /** The profiles in the order asked; unknown users fail the call. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        for (String id : userIDList) {
            V2TIMUserFullInfo info = server().user(id);
            if (info == null) {
                callback.onError(ImServer.ERR_NO_USER, "unknown user " + id);
                return;
            }
            list.add(info);
        }
        callback.onSuccess(list);
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        run(() -> server().join(loginUser, groupID, message), callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        run(() -> server().quit(loginUser, groupID), callback);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        run(() -> server().dismiss(loginUser, groupID), callback);
    }

    /** Runs a server call for the logged-in user and answers callback (when there is one). */
    static void run(Runnable call, V2TIMCallback callback) {
        int code = 0;
        String desc = null;
        if (INSTANCE.loginUser == null) {
            code = 6014;
            desc = "not logged in";
        } else {
            try {
                call.run();
            } catch (ImServer.ImError e) {
                code = e.code;
                desc = e.getMessage();
            }
        }
        if (callback != null && code == 0) {
            callback.onSuccess();
        } else if (callback != null) {
            callback.onError(code, desc);
        }
    }
}

package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;

import backend.ImServer;
import backend.TestBackend;

import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/** Users and groups of the group screens' tests: the app user (identity "1") logged in to IM, others on the IM server. */
final class TestGroups {

    private TestGroups() {
    }

    /** Logs phone in to the backend and to IM (through TUIKit, as ImLoginImpl does), with identity "1"; returns its uid. */
    static String login(String phone) throws Exception {
        String uid = (String) TestLogin.as(phone).get("user_id");
        BizSharedPreferencesUtils.setUserIdentity("1");
        TUIKit.login(uid, ImServer.get().issueSig(uid), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());
        return uid;
    }

    /** Another user of the backend with these names; returns its uid. */
    static String user(String phone, String nickName, String realName) throws Exception {
        String uid = (String) TestBackend.start().accounts.userOfToken(TestBackend.start().accounts.login(phone)).get("user_id");
        TestBackend.start().accounts.users.get(uid).put("nick_name", nickName);
        TestBackend.start().accounts.users.get(uid).put("real_name", realName);
        return uid;
    }

    /** A Public group of owner on the IM server (addOpt 1 approval, 2 anyone); returns its ID. */
    static String group(String owner, String name, int addOpt) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupName(name);
        info.setIntroduction(name + "简介");
        info.setGroupAddOpt(addOpt);
        return ImServer.get().createGroup(owner, null, info);
    }
}

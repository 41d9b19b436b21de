/*
 * Stand-in for the app's TUIKit helper that reads a user's real name (com.tencent.qcloud.tim.uikit.utils,
 * not served): the custom profile field "RealName" of the IM SDK stand-in.
 */
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;

public class UserRealNameUtil {

    /** The real name, or null when the profile has none. */
    public static String getRealName(V2TIMUserFullInfo info) {
        byte[] name = info.getCustomInfo().get("RealName");
        return name == null ? null : new String(name);
    }

    /** Looks userId's profile up and answers its real name ("" when none). */
    public static void fetchRealName(String userId, final V2TIMValueCallback<String> callback) {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> list) {
                callback.onSuccess(StringUtils.safeString(getRealName(list.get(0))));
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }
}

/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): a user's profile; the real name
 * and the identity are custom profile fields ("RealName", "Identity").
 */
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMUserFullInfo {
    private final String userID;
    private final String nickName;
    private final String faceUrl;
    private final Map<String, byte[]> customInfo = new HashMap<>();

    public V2TIMUserFullInfo(String userID, String nickName, String faceUrl, String realName, String identity) {
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        customInfo.put("RealName", realName.getBytes());
        customInfo.put("Identity", identity.getBytes());
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}

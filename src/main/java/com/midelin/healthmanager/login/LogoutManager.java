/*
 * Clears the stored login state by delegating to BizSharedPreferencesUtils.cleanLoginStatus.
 */
package com.midelin.healthmanager.login;

import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;

public class LogoutManager {

    public static void cleanLoginStatus() {
        BizSharedPreferencesUtils.cleanLoginStatus();
    }
}

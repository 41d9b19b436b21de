package com.midelin.healthmanager.pushmanager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.midelin.healthmanager.PrivateConstants;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** A Meizu phone's push id reaches IM's offline push, as MyApplication.setPushToken (:779) registers it. */
@RunWith(RobolectricTestRunner.class)
public class MEIZUPushReceiverTest {

    @Test
    public void meizuPushIdGoesToImOfflinePush() {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowBuild.setBrand("Meizu");

        com.meizu.cloud.pushsdk.PushManager.register(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        shadowOf(getMainLooper()).idle();

        V2TIMOfflinePushConfig config = V2TIMManager.getOfflinePushManager().getOfflinePushConfig();
        assertEquals(PrivateConstants.MZ_PUSH_BUZID, config.getBusinessID());
        assertTrue(config.getToken().length() > 0);
        assertEquals("onRegisterStatus token = " + config.getToken(), ShadowToast.getTextOfLatestToast());
    }
}

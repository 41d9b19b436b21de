package com.midelin.healthmanager.pushmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.PrivateConstants;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.koib_im.ImLoginImpl;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

import backend.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** The main screen logs in to IM; then the phone's vendor push token reaches IM's offline push. */
@RunWith(RobolectricTestRunner.class)
public class VendorPushTest {

    /** The IM offline push config after a logged-in user opens the main screen on a phone of this brand. */
    private static V2TIMOfflinePushConfig openMainOn(String brand, long businessId) throws Exception {
        ShadowBuild.setBrand(brand);
        ShadowBuild.setManufacturer(brand);
        ImLoginImpl.getInstance().clearData(); // logged out of IM, as after an earlier run
        TestLogin.as("13900001905");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.await(() -> V2TIMManager.getOfflinePushManager().getOfflinePushConfig() != null
                && V2TIMManager.getOfflinePushManager().getOfflinePushConfig().getBusinessID() == businessId);
        main.destroy();
        return V2TIMManager.getOfflinePushManager().getOfflinePushConfig();
    }

    @Test
    public void oppoAndMeizuTokensReachImOfflinePush() throws Exception {
        V2TIMOfflinePushConfig oppo = openMainOn("OPPO", PrivateConstants.OPPO_PUSH_BUZID);
        assertEquals(PrivateConstants.OPPO_PUSH_BUZID, oppo.getBusinessID());
        assertTrue(oppo.getToken().length() > 0);

        V2TIMOfflinePushConfig meizu = openMainOn("Meizu", PrivateConstants.MZ_PUSH_BUZID);
        assertEquals(PrivateConstants.MZ_PUSH_BUZID, meizu.getBusinessID());
        assertTrue(meizu.getToken().length() > 0);
        assertEquals("onRegisterStatus token = " + meizu.getToken(), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests of NoNetWorkActivity's reload button, driven by the shadow
 * ConnectivityManager's active network and by TestBackend. The helper reload clicks the button,
 * waits until the page finishes, and returns the activity intent the application was asked to
 * start. One test checks the offline path and then the online path on the same page. The other
 * test stores a user agreement and a login first.
 */
package com.midelin.healthmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;

import backend.TestBackend;

import com.midelin.healthmanager.activity.PrivacyAgreementActivity;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reload on the no-network page: a toast while offline, else the config and the next page. */
@RunWith(RobolectricTestRunner.class)
public class NoNetWorkActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each started activity
     * is returned only once.
     */
    private Intent reload(NoNetWorkActivity page) throws Exception {
        page.findViewById(R.id.reload_tv).performClick();
        // The await polls until the page calls finish, which happens only after the reload's
        // network work completes.
        TestBackend.await(() -> page.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void offlineReloadToastsAndStays() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back once the offline case is checked.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the page treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NoNetWorkActivity page = Robolectric.buildActivity(NoNetWorkActivity.class).setup().get();

        page.findViewById(R.id.reload_tv).performClick();
        assertEquals(app.getString(R.string.network_anomaly), ShadowToast.getTextOfLatestToast());
        // While offline, the click shows the toast and starts no activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The backend is started before the online reload, so the config request has a server to
        // answer it.
        TestBackend.start();
        Intent next = reload(page);
        // Unlike the second test, no agreement is set here, and the next page is
        // PrivacyAgreementActivity.
        assertEquals(PrivacyAgreementActivity.class.getName(), next.getComponent().getClassName());
        // The service phone from the config answer must be saved under SP_SERVICE_PHONE.
        assertEquals("400-000-0000", com.midelin.healthmanager.utils.SharedPreferencesUtils.getInstance().getString("SP_SERVICE_PHONE"));
    }

    @Test
    public void onlineReloadOpensTheMainScreenForAnAgreedUser() throws Exception {
        // An agreement value of "1" plus a logged-in user makes the reload open MainActivity
        // instead of the agreement page.
        BizSharedPreferencesUtils.setUserArgeement("1");
        TestLogin.as("13900001902");
        NoNetWorkActivity page = Robolectric.buildActivity(NoNetWorkActivity.class).setup().get();

        Intent next = reload(page);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}

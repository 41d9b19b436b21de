/*
 * Opens the Flutter "doctorGuidePage" route with the stored phone number and access token, and
 * sends the token type and refresh token entries as empty strings.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.util.HashMap;

public class DoctorGuideFragment extends FlutterFragment {

    public static DoctorGuideFragment createInstance() {
            HashMap<String, Object> params = new HashMap<>();
            // Reads the value saved under "phoneNum" when the fragment is built, not when the page
            // later renders.
            params.put("phone", SharedPreferencesUtils.getInstance().getString("phoneNum"));
            params.put("tokenType", "");
            params.put("accessToken", BizSharedPreferencesUtils.getToken());
            params.put("refreshToken", "");
        return new NewEngineFragmentBuilder(DoctorGuideFragment.class)
                .params(params)
                .url("doctorGuidePage")
                .build();
    }

}

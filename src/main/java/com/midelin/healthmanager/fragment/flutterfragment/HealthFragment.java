/*
 * Builds the Flutter "health_page" route with the same four entries as CloudInquiryRoomFragment
 * and MyFragment: a 60.0 tab bar height, an empty device id, the stored token and the saved uid.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.util.HashMap;

public class HealthFragment extends FlutterFragment {

    public static HealthFragment createInstance() {
        HashMap<String, Object> params =new HashMap<>();
        params.put("tabbar_height",60.0);
        params.put("device_id","");
        // The token and the uid come from two separate stores, and both are read once, here, when
        // createInstance runs.
        params.put("token",BizSharedPreferencesUtils.getToken());
        params.put("user_id",SharedPreferencesUtils.getInstance().getString("uid"));
        return new NewEngineFragmentBuilder(HealthFragment.class)
                .params(params)
                .url("health_page")
                .build();
    }

}

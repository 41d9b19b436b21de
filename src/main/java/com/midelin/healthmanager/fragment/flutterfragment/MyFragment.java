/*
 * Builds the Flutter "myPage" route with a fixed 60.0 tab bar height, an empty device id, the
 * saved login token and the stored uid.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.util.HashMap;

public class MyFragment extends FlutterFragment {
    public static MyFragment createInstance() {
        HashMap<String, Object> params =new HashMap<>();
        params.put("tabbar_height",60.0);
        params.put("device_id","");
        params.put("token",BizSharedPreferencesUtils.getToken());
        // The uid is read from the shared-preferences singleton each time createInstance runs.
        params.put("user_id",SharedPreferencesUtils.getInstance().getString("uid"));
        return new NewEngineFragmentBuilder(MyFragment.class)
                .params(params)
                .url("myPage")
                .build();
    }
}

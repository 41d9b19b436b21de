/*
 * Builds the Flutter "campList" route and passes it a 60.0 tab bar height, an empty device id, the
 * stored token and the saved uid.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.util.HashMap;

//轮训训练营
public class TrainingFragment extends FlutterFragment {

    public static TrainingFragment createInstance() {
        HashMap<String, Object> params =new HashMap<>();
        params.put("tabbar_height",60.0);
        params.put("device_id","");
        // The token and uid are read from local storage when createInstance runs, not when the
        // page is later shown.
        params.put("token",BizSharedPreferencesUtils.getToken());
        params.put("user_id",SharedPreferencesUtils.getInstance().getString("uid"));
        return new NewEngineFragmentBuilder(TrainingFragment.class)
                .params(params)
                .url("campList")
                .build();
    }

}

/*
 * Shows the Flutter "lectureList" route and styles the system bars while the fragment lives. Dark
 * status bar text and a white navigation bar are applied in onCreate and released in onDestroy.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.util.HashMap;

public class LectureFragment extends FlutterFragment {

    /**
     * Set in onCreate and used again in onDestroy, so onDestroy relies on onCreate having run
     * first.
     */
    ImmersionBar immersionBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        immersionBar.navigationBarColor(R.color.white_color).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        immersionBar.destroy();
    }

    public static LectureFragment createInstance() {
        HashMap<String, Object> params =new HashMap<>();
        // Same four parameters as the other tab pages; 60.0 keeps the height a Double.
        params.put("tabbar_height",60.0);
        params.put("device_id","");
        params.put("token", BizSharedPreferencesUtils.getToken());
        params.put("user_id", SharedPreferencesUtils.getInstance().getString("uid"));
        return new NewEngineFragmentBuilder(LectureFragment.class)
                .params(params)
                .url("lectureList")
                .build();
    }

}

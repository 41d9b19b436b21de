/*
 * Shows the Flutter "patient_list" route with the usual tab page entries plus the stored
 * doctor_version. For as long as the fragment exists, ImmersionBar keeps dark status bar text and
 * a white navigation bar.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.util.HashMap;

public class PatientFlutterFragment extends FlutterFragment {

    /**
     * Created in onCreate and destroyed in onDestroy; nothing else in the class touches it.
     */
    ImmersionBar immersionBar;

    public static PatientFlutterFragment createInstance() {
        HashMap<String, Object> params =new HashMap<>();
        params.put("tabbar_height",60.0);
        params.put("device_id","");
        params.put("token", BizSharedPreferencesUtils.getToken());
        params.put("user_id", SharedPreferencesUtils.getInstance().getString("uid"));
        // Of the tab pages here, only this one adds doctor_version, read from the same store as
        // the uid.
        params.put("doctor_version", SharedPreferencesUtils.getInstance().getString("doctor_version"));
        return new NewEngineFragmentBuilder(PatientFlutterFragment.class)
                .params(params)
                .url("patient_list")
                .build();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this);
        // The settings are chained on the bar and take effect only at init().
        immersionBar.statusBarDarkFont(true).navigationBarColor(R.color.white_color).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        immersionBar.destroy();
    }
}

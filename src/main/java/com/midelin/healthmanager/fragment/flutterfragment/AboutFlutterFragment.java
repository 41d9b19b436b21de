/*
 * Builds a Flutter page on the "aboutPage" route and passes it the upgrade flag plus the new
 * version's label and size.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.HashMap;

public class AboutFlutterFragment extends FlutterFragment {
    public static AboutFlutterFragment createInstance(boolean isRequestUpgrade, String newVersion, String newVersionSize){
        // Keys must match what the Flutter page reads; the flag goes in as a boxed Boolean and
        // both version values as strings.
        HashMap<String, Object> params=new HashMap<>();
        params.put("isRequestUpgrade", isRequestUpgrade);
        params.put("new_version", newVersion);
        params.put("new_version_size", newVersionSize);
        return new NewEngineFragmentBuilder(AboutFlutterFragment.class)
                .params(params)
                .url("aboutPage")
                .build();
    }
}

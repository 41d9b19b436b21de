/*
 * Creates a Flutter fragment whose route and parameter map both come from the caller and go to the
 * builder unchanged.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.HashMap;

public class DoctorEditFragment extends FlutterFragment {
    public static DoctorEditFragment createInstance(HashMap<String,Object> options, String url ){
        return new NewEngineFragmentBuilder(DoctorEditFragment.class)
                .params(options)
                .url(url)
                .build();
    }
}

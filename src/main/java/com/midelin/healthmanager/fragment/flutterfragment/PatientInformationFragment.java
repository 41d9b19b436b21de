/*
 * Creates a Flutter fragment on the route the caller names and passes the caller's option map,
 * unchanged, as the page parameters.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.HashMap;

public class PatientInformationFragment extends FlutterFragment {
    public static PatientInformationFragment createInstance(HashMap<String,Object> options,String url){
        return new NewEngineFragmentBuilder(PatientInformationFragment.class)
                .params(options)
                .url(url)
                .build();
    }

}

/*
 * Builds a Flutter fragment on the "patient_list" route and passes the hashMap field as its
 * parameters; createInstance is an instance method, so it needs an existing object.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.HashMap;

public class PatientListFragment extends FlutterFragment {
    HashMap<String,String> hashMap;
    PatientListFragment fragment;
    public PatientListFragment createInstance() {



        return  new NewEngineFragmentBuilder(PatientListFragment.class)
                .params(hashMap)
                .url("patient_list")
                .build();


    }

}

/*
 * Opens the Flutter "patientMessageInfoPage" route for one patient, copying the caller's userId
 * and userName entries to the patientId and patientName keys the page reads.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.HashMap;

public class PatientMessageinfoFragment extends FlutterFragment {
    public static PatientMessageinfoFragment createInstance(HashMap<String,String> userInfo) {
        HashMap<String, Object> params =new HashMap<>();
        // A missing key yields null, which is put into the map as is.
        params.put("patientId",userInfo.get("userId"));
        params.put("patientName",userInfo.get("userName"));
        return new NewEngineFragmentBuilder(PatientMessageinfoFragment.class)
                .params(params)
                .url("patientMessageInfoPage")
                .build();
    }
}

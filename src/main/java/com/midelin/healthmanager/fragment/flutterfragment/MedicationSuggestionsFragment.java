/*
 * Creates a Flutter fragment on a caller-given route with a caller-supplied option map, and logs
 * both first.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import android.util.Log;

import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.HashMap;

public class MedicationSuggestionsFragment extends FlutterFragment {
    public static MedicationSuggestionsFragment createInstance(HashMap<String,Object> options,String url){
        // options.toString() runs here, so a null options map throws before the builder is
        // reached.
        Log.e("SJL","pageUrl>>>>>>"+url+">>>>>>>>"+options.toString());
        return new NewEngineFragmentBuilder(MedicationSuggestionsFragment.class)
                .params(options)
                .url(url)
                .build();
    }

}

/*
 * Creates a Flutter fragment on a caller-chosen route and hands the caller's option map straight
 * to the builder as the page parameters, adding nothing.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.HashMap;

public class InsulinTaskDetailsFragment extends FlutterFragment {
    public static InsulinTaskDetailsFragment createInstance(HashMap<String,Object> options, String url ){
        return new NewEngineFragmentBuilder(InsulinTaskDetailsFragment.class)
                .params(options)
                .url(url)
                .build();
    }
}

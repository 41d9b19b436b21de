/*
 * Creates a Flutter fragment on the route the caller gives and forwards the caller's option map to
 * the page as its parameters, without adding or checking entries.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.HashMap;

public class InsulinServerDetailsFragment extends FlutterFragment {
    public static InsulinServerDetailsFragment createInstance(HashMap<String,Object> options, String url ){
        return new NewEngineFragmentBuilder(InsulinServerDetailsFragment.class)
                .params(options)
                .url(url)
                .build();
    }
}

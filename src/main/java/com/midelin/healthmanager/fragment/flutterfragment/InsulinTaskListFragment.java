/*
 * Creates a Flutter fragment on a caller-chosen route and passes the caller's option map through
 * unchanged as the page parameters, with no entries added.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.HashMap;

public class InsulinTaskListFragment extends FlutterFragment {
    public static InsulinTaskListFragment createInstance(HashMap<String,Object> options, String url ){
        return new NewEngineFragmentBuilder(InsulinTaskListFragment.class)
                .params(options)
                .url(url)
                .build();
    }
}

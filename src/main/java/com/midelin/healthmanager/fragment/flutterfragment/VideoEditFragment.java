/*
 * Creates a Flutter fragment fixed to the "lectureEditPage" route and forwards the caller's option
 * map unchanged as its parameters.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.HashMap;

public class VideoEditFragment extends FlutterFragment {


    public static VideoEditFragment createInstance(HashMap<String,Object> options){
        return new NewEngineFragmentBuilder(VideoEditFragment.class)
                .params(options)
                .url("lectureEditPage")
                .build();
    }
}

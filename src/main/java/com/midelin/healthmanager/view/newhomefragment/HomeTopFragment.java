/*
 * Shows one button that sends the user back to the home page through a GoHomeCall. The callback
 * normally comes from instance(). A fragment that the system rebuilds without instance() starts
 * with no callback, so onAttach looks it up then.
 */
package com.midelin.healthmanager.view.newhomefragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.callback.GoHomeCall;

/**
 * 首页顶层：一个回到首页的按钮
 */
public class HomeTopFragment extends Fragment {

    private GoHomeCall goHomeCall;

    public static HomeTopFragment instance(GoHomeCall goHomeCall) {
        HomeTopFragment fragment = new HomeTopFragment();
        fragment.goHomeCall = goHomeCall;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A callback set by instance() is kept. Otherwise the parent fragment is tried before the
        // host activity.
        if (goHomeCall == null) {
            if (getParentFragment() instanceof GoHomeCall) {
                goHomeCall = (GoHomeCall) getParentFragment();
            } else if (context instanceof GoHomeCall) {
                goHomeCall = (GoHomeCall) context;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_top, container, false);
        view.findViewById(R.id.tv_go_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If neither instance() nor onAttach supplied a callback, the click does nothing.
                if (goHomeCall != null) {
                    goHomeCall.goHomePage();
                }
            }
        });
        return view;
    }
}

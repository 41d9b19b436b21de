// Stand-in for FlutterBoost 1.x's container fragment (com.idlefish.flutterboost, not served here; the real one
// renders a Flutter page). It keeps its route and params as arguments and shows them as one plain text;
// finishContainer is the Flutter page closing its container, which finishes the host.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.idlefish.flutterboost.FlutterBoost;

import java.util.HashMap;
import java.util.Map;

public class FlutterFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_PARAMS = "params";

    /** The route of the Flutter page. */
    public String getUrl() {
        return requireArguments().getString(ARG_URL);
    }

    /** The params handed to the Flutter page (null when none were given). */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getParams() {
        return (Map<String, Object>) requireArguments().getSerializable(ARG_PARAMS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setText(getUrl() + " " + getParams());
        return page;
    }

    @Override
    public void onResume() {
        super.onResume();
        FlutterBoost.instance().containerResumed(requireActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            FlutterBoost.instance().containerDestroyed(getActivity());
        }
    }

    /** The Flutter page closes its container: the host activity finishes. */
    public void finishContainer() {
        requireActivity().finish();
    }

    public static class NewEngineFragmentBuilder {

        private final Class<? extends FlutterFragment> fragmentClass;
        private String url;
        private Map params;

        public NewEngineFragmentBuilder(Class<? extends FlutterFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public NewEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineFragmentBuilder params(Map params) {
            this.params = params;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            T fragment;
            try {
                fragment = (T) fragmentClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make " + fragmentClass, e);
            }
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            if (params != null) {
                args.putSerializable(ARG_PARAMS, new HashMap<Object, Object>(params));
            }
            fragment.setArguments(args);
            return fragment;
        }
    }
}

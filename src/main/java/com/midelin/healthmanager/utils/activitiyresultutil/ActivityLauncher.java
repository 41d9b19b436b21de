/*
 * Each init looks up the headless RouterFragment by tag and adds it only when it is absent, so all
 * launchers of one Activity share it. The fragment gives every launch its own request code and
 * stores the callback under it. When onActivityResult arrives, the fragment removes the matching
 * callback and calls it.
 */
package com.midelin.healthmanager.utils.activitiyresultutil;

import android.content.Intent;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Starts an Activity for a result and hands the result to a callback instead of the caller's onActivityResult,
 * through a fragment without a view that it adds to the Activity once.
 */
public class ActivityLauncher {

    private static final String TAG = "ActivityLauncher";
    private final RouterFragment routerFragment;

    private ActivityLauncher(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        RouterFragment fragment = (RouterFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RouterFragment();
            // commitNow makes the fragment findable by the next init at once; AllowingStateLoss
            // avoids the exception once the Activity has saved its state.
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        routerFragment = fragment;
    }

    public static ActivityLauncher init(FragmentActivity activity) {
        return new ActivityLauncher(activity);
    }

    public void startActivityForResult(Intent intent, Callback callback) {
        routerFragment.startActivityForResult(intent, callback);
    }

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    public static class RouterFragment extends Fragment {
        private final SparseArray<Callback> callbacks = new SparseArray<>();
        private int nextRequestCode = 1;

        void startActivityForResult(Intent intent, Callback callback) {
            // Codes count up from 1 within each fragment instance, so concurrent launches do not
            // share a callback.
            int requestCode = nextRequestCode++;
            callbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Callback callback = callbacks.get(requestCode);
            // A result with no stored callback, for example after the fragment was recreated and
            // the map started empty, is dropped.
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
            }
        }
    }
}

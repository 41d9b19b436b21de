/*
 * Turns activity start and stop callbacks into foreground and background events for the whole app
 * by counting started activities. A rise from zero to one reports foreground, and a fall to zero
 * reports background. A stop caused by a configuration change reports nothing, and neither does
 * the start that follows it. init registers a single instance once, and listeners are called in
 * the order they were added.
 */
package com.midelin.healthmanager.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用前后台切换监听：第一个界面可见时到前台，最后一个界面不可见时到后台（旋转等配置变化不算）
 */
public class BackgroundAppManager implements Application.ActivityLifecycleCallbacks {

    private static BackgroundAppManager instance;
    /**
     * Copy-on-write, so a listener may add listeners during a callback without breaking the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts activities between onStart and onStop; zero means the app is in the background.
     */
    private int startedActivities;
    private boolean changingConfiguration;

    public interface Listener {
        void onBecameForeground(Activity activity);

        void onBecameBackground(Activity activity);
    }

    /**
     * Only the first call creates and registers the instance; later calls ignore their application
     * argument.
     */
    public static BackgroundAppManager init(Application application) {
        if (instance == null) {
            instance = new BackgroundAppManager();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // On rotation, activity A stops (count goes 1 to 0 with the flag set, so no background
        // event). The new A then starts (0 to 1, flag still set, so no foreground event).
        if (++startedActivities == 1 && !changingConfiguration) {
            for (Listener listener : listeners) {
                listener.onBecameForeground(activity);
            }
        }
        // Clearing the flag after every start means only the first start after a
        // configuration-change stop is skipped.
        changingConfiguration = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfiguration = activity.isChangingConfigurations();
        // The flag comes from the activity that is stopping, so it tells a rotation apart from a
        // real exit.
        if (--startedActivities == 0 && !changingConfiguration) {
            for (Listener listener : listeners) {
                listener.onBecameBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

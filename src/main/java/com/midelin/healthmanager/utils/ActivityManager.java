/*
 * Holds one process-wide stack of the activities passed to addActivity.
 */
package com.midelin.healthmanager.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开过的页面，关闭的页面不再持有
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getAppInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Each add first drops activities that are already destroyed, so the stack only holds
        // those that were alive at the latest add.
        activities.removeIf(Activity::isDestroyed);
        activities.add(activity);
    }
}

/*
 * Wraps one SharedPreferences file for the upgrade library behind a shared instance. init must run
 * before any get or put, and UpgradeToolClient's constructor calls it. Missing keys read as null
 * or 0, and writes go through apply, so they are saved in the background.
 */
package com.solvefen.upgrade.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The upgrade library's own preferences: dismissal version and time, last progress, served sizes.
 */
public class SpUtils {

    private static final SpUtils INSTANCE = new SpUtils();
    private SharedPreferences preferences;

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Repeated calls open the same named file through the application context, so calling init
        // again is harmless.
        preferences = context.getApplicationContext().getSharedPreferences("solvefen_upgrade", Context.MODE_PRIVATE);
    }

    /** null when absent. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}

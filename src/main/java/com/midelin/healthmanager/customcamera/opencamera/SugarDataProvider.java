/*
 * Declares a FileProvider subclass with an authority string and two URI codes. It adds no methods,
 * so file sharing is handled entirely by FileProvider.
 */
package com.midelin.healthmanager.customcamera.opencamera;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.content.FileProvider;

public class SugarDataProvider extends FileProvider {
    /**
     * FileProvider resolves content URIs by this authority, so it must match the one declared for
     * the provider in the manifest.
     */
    public static final String AUTHORITY = "com.midelin.healthmanager.SugarDataProvider";
    private static final String TAG = "SugarDataProvider";
    public static final int SUGAR_URI_CODE = 1;
    public static final int BLUE_URI_CODE = 0;
    private static final UriMatcher urimatcher;

    static {
        urimatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    private Context context;
    private SQLiteDatabase sqLiteDatabase;


}

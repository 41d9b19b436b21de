/*
 * Writes msg at debug level to the Android log under tag.
 */
package com.example.http_lib.v2okhttp.tool;

import android.util.Log;

public class OkhttpUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}

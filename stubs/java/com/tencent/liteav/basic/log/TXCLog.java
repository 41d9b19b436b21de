/*
 * Stand-in for com.tencent.liteav.basic.log.TXCLog of Tencent's LiteAV SDK (not served): appends each
 * line to the day's file in the app's files/log/liteav/ folder (the folder the app uploads to COS).
 */
package com.tencent.liteav.basic.log;

import android.app.ActivityThread;
import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TXCLog {

    /** Lines are written below this level; TXLiveBase.setLogLevel sets it (6 and above: none). */
    public static int level = 0;

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        Application app = ActivityThread.currentApplication();
        if (level >= 6 || app == null || app.getExternalFilesDir(null) == null) {
            return;
        }
        Date now = new Date();
        File dir = new File(app.getExternalFilesDir(null).getParentFile(), "files/log/liteav");
        dir.mkdirs();
        File file = new File(dir, "LiteAV_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w(tag, "log file: " + e);
        }
    }
}

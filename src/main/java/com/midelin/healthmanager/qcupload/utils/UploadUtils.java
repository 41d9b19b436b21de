package com.midelin.healthmanager.qcupload.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传文件工具: the app's external folder, the log files under it and their removal.
 */
public class UploadUtils {

    private static final String LOG_PATH = "files/log/liteav/";

    /**
     * The app's external folder, ending with "/": the player writes its logs to
     * getAppExtPath + "files/log/liteav/".
     */
    public static String getAppExtPath(Context context) {
        return context.getExternalFilesDir(null).getParent() + File.separator;
    }

    /**
     * One name per file of the log folder, in listFiles order: the file's name without its
     * extension.
     */
    public static List<String> getLogFilesNames(Context context) {
        List<String> names = new ArrayList<>();
        File[] files = new File(getAppExtPath(context) + LOG_PATH).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                names.add(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            }
        }
        return names;
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void deleteFolder(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            deleteAllFiles(file);
        }
        file.delete();
    }

    /**
     * Empties a folder and keeps it.
     */
    public static void deleteAllFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteFolder(file.getPath());
        }
    }
}

/*
 * Measures a file or folder tree in bytes and formats it in 1024-based units, and deletes a single
 * path.
 */
package com.midelin.healthmanager.utils;

import java.io.File;

/**
 * 文件大小和删除
 */
public class FileSizeUtil {

    /**
     * 文件或文件夹的大小，如 "1.5MB"
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        long size = size(new File(filePath));
        // Each branch stops below the next power of 1024: 1536 bytes gives "1.50KB", and 1023
        // gives "1023B".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format("%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format("%.2fMB", size / 1024.0 / 1024);
        }
        return String.format("%.2fGB", size / 1024.0 / 1024 / 1024);
    }

    /**
     * Recurses through folders and adds File.length for each entry whose listFiles is null; a
     * missing path adds 0.
     */
    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    public static boolean delete(String filePath) {
        return filePath != null && new File(filePath).delete();
    }
}

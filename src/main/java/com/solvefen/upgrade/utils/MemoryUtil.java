package com.solvefen.upgrade.utils;

import android.content.Context;

public class MemoryUtil {

    /** Free space a download needs. */
    private static final long NEEDED = 100L * 1024 * 1024;
    private static final MemoryUtil INSTANCE = new MemoryUtil();

    public static MemoryUtil getInstance() {
        return INSTANCE;
    }

    /** Whether the folder downloads go to has room for a package. */
    public boolean memoryIsAvailBle(Context context) {
        return UpgradeUtil.apkDir(context, null).getUsableSpace() >= NEEDED;
    }
}

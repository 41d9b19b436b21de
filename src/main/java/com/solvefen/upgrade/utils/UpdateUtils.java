package com.solvefen.upgrade.utils;

import android.content.Context;

import com.solvefen.upgrade.model.bean.UpgradeModel;

import java.io.File;

public class UpdateUtils {

    /** Where the package of this release is (or will be) stored. */
    public static File getApkFileByUpdateEntity(Context context, UpgradeModel.Data upgrade) {
        return new File(UpgradeUtil.getFilePath(context, upgrade));
    }

    public static boolean isApkDownloaded(Context context, UpgradeModel.Data upgrade) {
        return getApkFileByUpdateEntity(context, upgrade).isFile();
    }
}

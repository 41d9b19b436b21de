package com.solvefen.upgrade.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.solvefen.upgrade.listener.NetworkListener;
import com.solvefen.upgrade.model.bean.UpgradeModel;

import java.io.File;

public class UpgradeUtil {

    private static final int REQUEST_STORAGE = 0x1021;

    /** The folder downloaded packages go to: apkCacheDir under the app's (external) cache folder. */
    static File apkDir(Context context, String apkCacheDir) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return apkCacheDir == null ? base : new File(base, apkCacheDir);
    }

    /** One file per version. */
    public static String getFilePath(Context context, UpgradeModel.Data upgrade) {
        return new File(apkDir(context, upgrade.getApkCacheDir()), "v" + upgrade.getLatest_version() + ".apk").getPath();
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the app may write to storage; when not and request is set, asks the user. */
    public static boolean mayRequestExternalStorage(Activity activity, boolean request) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (request) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_STORAGE);
        }
        return false;
    }

    /** Whether the downloaded file has the size the server gives (package_size, in bytes). */
    public static boolean getServerOrClientApkSize(Context context, UpgradeModel.Data upgrade) {
        return UpdateUtils.getApkFileByUpdateEntity(context, upgrade).length() == Long.parseLong(upgrade.getPackage_size().trim());
    }

    /** Opens the system installer on the package at path. */
    public static void installApk(Context context, String path) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** As installApk(Context, String) with the context kept by NetworkListener.init; false when there is no file. */
    public static boolean installApk(String path) {
        Context context = NetworkListener.getInstance().getContext();
        if (context == null || !new File(path).isFile()) {
            return false;
        }
        installApk(context, path);
        return true;
    }
}

/*
 * Keeps one static listener for every caller; initPermission runs its check through runOnUiThread,
 * which runs at once on the UI thread and posts otherwise.
 */
package com.midelin.healthmanager.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 拍照前的权限：相机和存储都已授予时在主线程回调 successPermission，否则向用户申请（授予后再点一次）
 * 可以在子线程调用
 */
public class InitPermissionUtil {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Static, so the listener set last is the one called, whichever activity calls initPermission.
     */
    private static OnPermissionsListener onPermissionsListener;

    public static void setOnPermissionsListener(OnPermissionsListener listener) {
        onPermissionsListener = listener;
    }

    public static void initPermission(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (String permission : PERMISSIONS) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        // The first missing permission triggers a request for all three under code
                        // 123; the grant result is not handled here, so the listener is not called
                        // for this attempt.
                        ActivityCompat.requestPermissions(activity, PERMISSIONS, 123);
                        return;
                    }
                }
                if (onPermissionsListener != null) {
                    onPermissionsListener.successPermission();
                }
            }
        });
    }

    public interface OnPermissionsListener {
        void successPermission();
    }
}

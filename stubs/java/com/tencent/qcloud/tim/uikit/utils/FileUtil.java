/*
 * Stand-in for TUIKit's file helper (com.tencent.qcloud.tim.uikit.utils, not served): saves a bitmap as
 * a JPEG under the app's external files folder dir and returns its path ("" when it can't be written).
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.Bitmap;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static String saveBitmap(String dir, Bitmap bitmap) {
        File folder = new File(TUIKit.getAppContext().getExternalFilesDir(null), dir);
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        if (!folder.exists() && !folder.mkdirs()) {
            return "";
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return "";
        }
        return file.getAbsolutePath();
    }
}

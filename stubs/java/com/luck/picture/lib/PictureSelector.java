// Stand-in for PictureSelector v2 (com.luck.picture.lib), which no registry here serves: only the
// members the app calls. The gallery is the system's image chooser (ACTION_GET_CONTENT); the crop is
// a centred cut to the asked aspect ratio, written to the cache folder.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** The selection that the last forResult asked for; the result is read against it. */
    static PictureSelectionModel lastSelection;

    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, "image/*");
    }

    /** The picked images of a result Intent, cropped when the selection asked for it. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel selection = lastSelection;
        for (Uri uri : uris) {
            String cutPath = selection != null && selection.enableCrop ? crop(selection, uri, result.size()) : null;
            result.add(new LocalMedia(uri.toString(), cutPath));
        }
        return result;
    }

    private static String crop(PictureSelectionModel selection, Uri uri, int index) {
        Context context = selection.selector.activity.getApplicationContext();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap source = BitmapFactory.decodeStream(in);
            if (source == null) {
                return null;
            }
            int width = source.getWidth();
            int height = width * selection.aspectRatioY / selection.aspectRatioX;
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = height * selection.aspectRatioX / selection.aspectRatioY;
            }
            Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + "_" + index + selection.imageFormat);
            try (OutputStream out = new FileOutputStream(file)) {
                cut.compress(".png".equals(selection.imageFormat) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}

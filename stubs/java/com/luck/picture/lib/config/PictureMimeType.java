// Stand-in for PictureSelector v2 (com.luck.picture.lib), which no registry here serves: only the
// members the app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** Chooser type for images; the picker asks the system for "image/*". */
    public static int ofImage() {
        return 1;
    }
}

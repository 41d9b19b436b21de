// Stand-in for PictureSelector v2 (com.luck.picture.lib), which no registry here serves: only the
// members the app calls.
package com.luck.picture.lib.entity;

/** One picked image: where it came from and, when cropping was asked for, the cropped file. */
public class LocalMedia {

    private final String path;
    private final String cutPath;

    public LocalMedia(String path, String cutPath) {
        this.path = path;
        this.cutPath = cutPath;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }
}

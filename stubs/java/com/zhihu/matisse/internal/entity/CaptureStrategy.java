// Part of the stand-in for the app's modified Matisse picker (com.zhihu.matisse, not served): where a
// photo taken from the picker would be kept (public storage or not, and the FileProvider's authority).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}

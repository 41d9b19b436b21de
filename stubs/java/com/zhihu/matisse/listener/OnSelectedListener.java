// Part of the stand-in for the app's modified Matisse picker (com.zhihu.matisse, not served).
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}

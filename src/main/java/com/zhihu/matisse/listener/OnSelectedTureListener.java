/*
 * Callback handing over a selection as Uri and path lists.
 */
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedTureListener {
    void onSelectedTrue(List<Uri> uriList, List<String> pathList);
}

// Stand-in for FlutterBoost 1.x's INativeRouter (com.idlefish.flutterboost, not served here): the app's answer
// when a Flutter page asks to open a container (a native page).
package com.idlefish.flutterboost.interfaces;

import android.content.Context;

import java.util.Map;

public interface INativeRouter {

    void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts);
}

// Stand-in for FlutterBoost 1.x's Platform (com.idlefish.flutterboost, not served here): the settings that
// ConfigBuilder gathers. openContainer is how a Flutter page (or a test playing one) reaches the app's router.
package com.idlefish.flutterboost;

import android.app.Application;
import android.content.Context;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import java.util.Map;

public class Platform {

    final Application application;
    final INativeRouter router;
    final int whenEngineStart;
    final FlutterBoost.BoostLifecycleListener lifecycleListener;

    Platform(Application application, INativeRouter router, int whenEngineStart,
             FlutterBoost.BoostLifecycleListener lifecycleListener) {
        this.application = application;
        this.router = router;
        this.whenEngineStart = whenEngineStart;
        this.lifecycleListener = lifecycleListener;
    }

    public void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode,
                              Map<String, Object> exts) {
        router.openContainer(context, url, urlParams, requestCode, exts);
    }
}

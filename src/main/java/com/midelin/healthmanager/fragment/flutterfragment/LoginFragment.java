/*
 * Builds the Flutter "newLoginPage" route, and before building it broadcasts the navigation bar
 * height in dp on the "flutter_sendBottomBarSuccess" event.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import android.util.Log;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.HashMap;

public class LoginFragment extends FlutterFragment {

    public static LoginFragment createInstance(boolean isShowCloseBtn) {
        HashMap<String, Object> params=new HashMap<>();
        // The navigation bar's pixel height is converted to dp, then widened to double.
        params.put("bottomBarHeight", (double) ScreenUtil.px2dip(ScreenUtil.getNavigationBarHeight()));
        // At this call the map holds only bottomBarHeight; isShowCloseBtn is added after it.
        FlutterBoostPlugin.singleton().sendEvent("flutter_sendBottomBarSuccess",params);
        Log.d("bottomBarHeightSize","bottomBarHeightSize : "+((double) ScreenUtil.px2dip(ScreenUtil.getNavigationBarHeight())));
        params.put("isShowCloseBtn", isShowCloseBtn);
        return new NewEngineFragmentBuilder(LoginFragment.class)
                .params(params)
                .url("newLoginPage")
                .build();
    }
}

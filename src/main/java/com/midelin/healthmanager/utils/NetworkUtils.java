/*
 * Reads the active network from ConnectivityManager to tell whether it is connected and whether it
 * is Wi-Fi or mobile.
 */
package com.midelin.healthmanager.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型: 1 Wi-Fi, 4 移动网络, 0 无网络或其他
     */
    public static int getNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any other connected type, such as Ethernet, also returns 0, so 0 does not always mean
        // offline.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 4 : 0;
    }
}

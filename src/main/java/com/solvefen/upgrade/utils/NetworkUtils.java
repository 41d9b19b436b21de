/*
 * Reads the active network from ConnectivityManager and reduces it to NONE, WIFI or MOBILE. It
 * needs NetworkListener.init to have run first, because it takes its context from there.
 */
package com.solvefen.upgrade.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvefen.upgrade.listener.NetworkListener;

/**
 * Connectivity tests on the context kept by NetworkListener.init.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return getNetType() != NetType.NONE;
    }

    public static NetType getNetType() {
        Context context = NetworkListener.getInstance().getContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Any connected network that is not Wi-Fi, such as Ethernet, counts as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}

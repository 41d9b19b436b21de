/*
 * Two callbacks signalling that a connection was made or was lost.
 */
package com.solvefen.upgrade.listener;

public interface OnConnectListener {

    void onConnected();

    void onDisconnected();

}

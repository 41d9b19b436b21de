/*
 * Lazily created singleton over the default Bluetooth adapter; on a device without an adapter,
 * each method does nothing or reports false.
 */
package com.midelin.healthmanager.utils;

import android.bluetooth.BluetoothAdapter;

/**
 * 手机蓝牙：是否打开、打开、搜索附近设备（经典搜索，结果由 ACTION_FOUND / ACTION_DISCOVERY_FINISHED 广播送达）
 */
public class BlueToothUtils {
    private static BlueToothUtils mInstance;

    public static synchronized BlueToothUtils getInstance() {
        if (mInstance == null) {
            mInstance = new BlueToothUtils();
        }
        return mInstance;
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void openBlueTooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            // enable() only starts turning the adapter on, so isEnabled can still be false right
            // after this call.
            adapter.enable();
        }
    }

    /**
     * 搜索设备；正在进行的搜索先取消，重新开始
     */
    public void searchDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.isDiscovering()) {
            // Cancelling a running scan first means each call starts a new scan.
            adapter.cancelDiscovery();
        }
        // Results arrive later through broadcasts, and the boolean from startDiscovery is not
        // passed back to the caller.
        adapter.startDiscovery();
    }
}

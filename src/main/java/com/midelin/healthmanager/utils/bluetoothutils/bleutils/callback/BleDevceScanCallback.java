/*
 * Adapts the platform's LE scan callback to the ScanCallback interface: each scan result's device,
 * signal strength and raw advertisement bytes go to the listener, if one was supplied.
 */
package com.midelin.healthmanager.utils.bluetoothutils.bleutils.callback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Description: 蓝牙扫描动作监听
 */
public class BleDevceScanCallback implements BluetoothAdapter.LeScanCallback {

    private ScanCallback mScanCallback;

    public BleDevceScanCallback(ScanCallback callback){
        mScanCallback = callback;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if(null != mScanCallback){
            mScanCallback.onScanning(device, rssi, scanRecord);
        }
    }

}

package com.midelin.healthmanager.utils.bluetoothutils.bleutils.callback;

import android.bluetooth.BluetoothDevice;

/**
 * Description: 蓝牙扫描动作监听
 */
public interface ScanCallback {

    //扫描到的设备
    void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord);

    //扫描完成
    void onSuccess();

}

/*
 * Plain holder of one found device's name, address and BluetoothDevice, plus a selected flag.
 */
package com.midelin.healthmanager.model;

import android.bluetooth.BluetoothDevice;

/**
 * 搜索到的蓝牙设备（查找血糖仪列表的一行）
 */
public class BlueToothModel {
    public String name;
    public String address;
    public BluetoothDevice bluetoothDevice;
    public boolean selected;
}

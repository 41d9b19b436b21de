/*
 * Carries an integer flag and an optional Android Bluetooth device reference.
 */
package com.midelin.healthmanager.event;

import android.bluetooth.BluetoothDevice;

public class BlueDevicesEvent {

    public BluetoothDevice bluetoothDevice;

    public int flag;

    /**
     * Sets only the flag, so bluetoothDevice stays null until a caller assigns it.
     */
    public BlueDevicesEvent(int flag) {
        this.flag = flag;
    }
}

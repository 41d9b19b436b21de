/*
 * Stand-in for the FT health-device SDK (com.ft.analysis, a vendor jar that can't be had): startScan
 * starts a framework Bluetooth LE scan and reports its state to the ExchangeInterface by
 * onStateResponed (STATE_* below). No FT device exists here, so no measurement is ever reported.
 */
package com.ft.analysis.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BLEController {
    public static final int STATE_BLUETOOTH_OFF = 0;
    public static final int STATE_SCANNING = 1;
    public static final int STATE_SCAN_FAILED = 2;
    public static final int STATE_DEVICE_FOUND = 3;

    private final ExchangeInterface exchange;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            main.post(() -> exchange.onStateResponed(STATE_DEVICE_FOUND));
        }
    };

    public BLEController(Context context, ExchangeInterface exchange, int deviceType) {
        this.exchange = exchange;
    }

    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            exchange.onStateResponed(STATE_BLUETOOTH_OFF);
            return;
        }
        adapter.stopLeScan(scanCallback);
        exchange.onStateResponed(adapter.startLeScan(scanCallback) ? STATE_SCANNING : STATE_SCAN_FAILED);
    }
}

/*
 * Keeps one BLE GATT connection at a time and drives its setup. Connect closes any old connection,
 * arms a 10-second timeout and calls connectGatt. The connected state triggers service discovery,
 * which looks up the service, both characteristics and the config descriptor, then writes that
 * descriptor. A successful descriptor write reports onConnSuccess. Every GATT callback is posted
 * to a main-looper Handler and dropped when it comes from a stale gatt. Any setup failure goes
 * through connectFailed, which reports once.
 */
package com.midelin.healthmanager.utils.bluetoothutils.bleutils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.midelin.healthmanager.utils.bluetoothutils.bleutils.callback.ConnectCallback;
import com.midelin.healthmanager.utils.bluetoothutils.bleutils.callback.OnReceiverCallback;
import com.midelin.healthmanager.utils.bluetoothutils.bleutils.callback.OnWriteCallback;
import com.midelin.healthmanager.utils.bluetoothutils.utils.HexUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 血糖仪的蓝牙连接（单例）：connectGatt → 发现服务 → 打开通知，成功或超时；写入十六进制帧；
 * 收到的帧按 key 分发给接收监听（重连后仍保留）。所有回调都在主线程。
 * 服务和特征的 UUID 不在原代码里，下面的值是选定的。
 */
public class BleController {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * Written with ENABLE_NOTIFICATION_VALUE on the notify characteristic so the device starts
     * sending frames.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    //连接超时
    private static final long CONNECT_TIMEOUT = 10 * 1000;

    private static BleController mBleController;
    /**
     * Application context, so the singleton holds no Activity; Connect passes it to connectGatt,
     * so initble must run first.
     */
    private Context mContext;
    /**
     * The connection in use, or null when closed; callbacks compare their gatt with it to drop
     * events from older connections.
     */
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    private ConnectCallback mConnectCallback;
    /**
     * Callback of the write in flight; onCharacteristicWrite takes and clears it, and a new
     * WriteBuffer call replaces it.
     */
    private OnWriteCallback mWriteCallback;
    /**
     * True from Connect until success or failure; connectFailed and onDescriptorWrite act only
     * while it is set, so the timeout and a late error cannot both report.
     */
    private boolean mConnecting;
    /**
     * A LinkedHashMap, so receivers are called in the order their keys were first registered.
     */
    private final Map<String, OnReceiverCallback> mReceiverRequestQueue = new LinkedHashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mConnectTimeout = new Runnable() {
        @Override
        public void run() {
            connectFailed();
        }
    };

    public static synchronized BleController getInstance() {
        if (mBleController == null) {
            mBleController = new BleController();
        }
        return mBleController;
    }

    public BleController initble(Context context) {
        mContext = context.getApplicationContext();
        return this;
    }

    /**
     * 连接设备，之前的连接先断开
     */
    public void Connect(String macAddress, ConnectCallback connectCallback) {
        // Closing first cancels the old timeout and makes the old gatt stale, so its late
        // callbacks are ignored.
        closeGatt();
        mConnectCallback = connectCallback;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // checkBluetoothAddress accepts only the upper-case colon form: "00:11:22:AA:BB:CC" passes
        // and "00:11:22:aa:bb:cc" fails.
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(macAddress)) {
            mHandler.post(connectCallback::onConnFailed);
            return;
        }
        mConnecting = true;
        // Armed before connectGatt; onDescriptorWrite or closeGatt removes it, otherwise
        // connectFailed runs after 10 s.
        mHandler.postDelayed(mConnectTimeout, CONNECT_TIMEOUT);
        mBluetoothGatt = adapter.getRemoteDevice(macAddress).connectGatt(mContext, false, mGattCallback);
    }

    /**
     * 写入一帧（十六进制字符串）
     */
    public void WriteBuffer(String hexString, OnWriteCallback writeCallback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // 0 means no problem found; the checks run in order, so the first missing piece decides
        // the code.
        int failed = 0;
        if (adapter == null || !adapter.isEnabled()) {
            failed = OnWriteCallback.FAILED_BLUETOOTH_DISABLE;
        } else if (mBluetoothGatt == null || mBluetoothGatt.getService(SERVICE_UUID) == null) {
            failed = OnWriteCallback.FAILED_INVALID_SERVICE;
        } else if (mWriteCharacteristic == null) {
            failed = OnWriteCallback.FAILED_INVALID_CHARACTER;
        } else {
            // Stored before writing so the completion finds it, and cleared again if
            // writeCharacteristic refuses the write at once.
            mWriteCallback = writeCallback;
            mWriteCharacteristic.setValue(HexUtil.hexStringToBytes(hexString));
            if (!mBluetoothGatt.writeCharacteristic(mWriteCharacteristic)) {
                mWriteCallback = null;
                failed = OnWriteCallback.FAILED_OPERATION;
            }
        }
        if (failed != 0) {
            final int code = failed;
            mHandler.post(() -> writeCallback.onFailed(code));
        }
    }

    /**
     * 注册接收监听，同一个 key 的监听被替换
     */
    public void RegistReciveListener(String key, OnReceiverCallback onReceiverCallback) {
        mReceiverRequestQueue.put(key, onReceiverCallback);
    }

    /**
     * 断开连接
     */
    public void CloseBleConn() {
        closeGatt();
    }

    private void closeGatt() {
        // The timeout and the connecting flag are cleared first, so no pending timeout can report
        // for a connection already closed.
        mHandler.removeCallbacks(mConnectTimeout);
        mConnecting = false;
        mWriteCharacteristic = null;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    private void connectFailed() {
        if (mConnecting) {
            closeGatt();
            // Copied so the posted call reaches this attempt's callback even if Connect swaps in a
            // new one before the call runs.
            ConnectCallback callback = mConnectCallback;
            mHandler.post(callback::onConnFailed);
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // GATT events arrive off the main thread; posting moves them onto the main thread, so
            // state changes and caller callbacks run there in order.
            mHandler.post(() -> {
                if (gatt != mBluetoothGatt) {
                    return;
                }
                // While connecting, any other state or status fails the attempt; after setup, a
                // disconnect only releases the gatt, and receivers stay registered.
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                } else if (mConnecting) {
                    connectFailed();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    closeGatt();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mHandler.post(() -> {
                if (gatt != mBluetoothGatt) {
                    return;
                }
                BluetoothGattService service = gatt.getService(SERVICE_UUID);
                BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
                BluetoothGattDescriptor config = notify == null ? null : notify.getDescriptor(CLIENT_CONFIG_UUID);
                // setCharacteristicNotification enables delivery on this side only; the descriptor
                // write below tells the device.
                if (gatt != mBluetoothGatt || config == null || service.getCharacteristic(WRITE_UUID) == null
                        || !gatt.setCharacteristicNotification(notify, true)) {
                    connectFailed();
                    return;
                }
                mWriteCharacteristic = service.getCharacteristic(WRITE_UUID);
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (!gatt.writeDescriptor(config)) {
                    connectFailed();
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mHandler.post(() -> {
                if (gatt != mBluetoothGatt || !mConnecting) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    connectFailed();
                    return;
                }
                mHandler.removeCallbacks(mConnectTimeout);
                mConnecting = false;
                mConnectCallback.onConnSuccess();
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mHandler.post(() -> {
                // Taken and cleared first so each write reports at most once.
                OnWriteCallback callback = mWriteCallback;
                mWriteCallback = null;
                if (callback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onSuccess();
                } else {
                    callback.onFailed(OnWriteCallback.FAILED_OPERATION);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Cloned because the next notification can replace the characteristic's value before
            // the posted runnable runs.
            final byte[] value = characteristic.getValue().clone();
            mHandler.post(() -> {
                // Iterates a copy so a receiver may register another key during dispatch.
                for (OnReceiverCallback callback : new ArrayList<>(mReceiverRequestQueue.values())) {
                    callback.onReceiver(value);
                }
            });
        }
    };
}

package com.midelin.healthmanager.utils.bluetoothutils.bleutils.callback;

/**
 * Description: 蓝牙写入监听接口
 */
public interface OnWriteCallback {

    //写入成功
    void onSuccess();

    //写入失败
    void onFailed(int failedCode);

    //失败CODE
    static final int FAILED_BLUETOOTH_DISABLE = 0x01;//蓝牙未开启
    static final int FAILED_INVALID_SERVICE = 0x02;//未找到对应的service
    static final int FAILED_INVALID_CHARACTER = 0x03;//未找到对应的characteristic
    static final int FAILED_OPERATION = 0x05;//操作失败
}

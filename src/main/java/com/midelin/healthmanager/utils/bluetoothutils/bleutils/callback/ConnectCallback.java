package com.midelin.healthmanager.utils.bluetoothutils.bleutils.callback;

/**
 * Description: 蓝牙连接监听接口
 */
public interface ConnectCallback {

    //连接成功
    void onConnSuccess();

    //连接失败
    void onConnFailed();

}

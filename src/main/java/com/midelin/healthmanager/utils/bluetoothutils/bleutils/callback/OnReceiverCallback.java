package com.midelin.healthmanager.utils.bluetoothutils.bleutils.callback;

/**
 * Description: 蓝牙返回数据监听接口
 */
public interface OnReceiverCallback {

    //接收到的数据
    void onReceiver(byte[] data);

}

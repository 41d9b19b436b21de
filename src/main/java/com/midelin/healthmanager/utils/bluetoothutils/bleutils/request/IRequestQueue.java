package com.midelin.healthmanager.utils.bluetoothutils.bleutils.request;

/**
 * Description: 蓝牙请求队列接口
 */
public interface IRequestQueue<T> {

    //获取队列
    T get(String address);

    //加入队列
    void set(String address, T queue);

}

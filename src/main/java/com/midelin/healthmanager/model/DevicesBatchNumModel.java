/*
 * Response holder whose only payload is the string id in data.
 */
package com.midelin.healthmanager.model;

/**
 * 生成批次（设备绑定）的返回：data.id 为绑定 id，上传血糖时作 batch_code
 */
public class DevicesBatchNumModel {
    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public static class Data {
        public String id;
    }
}

/*
 * Response holder; Data is a non-static inner class, so a Data exists only inside a
 * CheckBindStatusModel instance.
 */
package com.midelin.healthmanager.model;

/**
 * 手机号绑定状态：is_register 是否已注册，is_bind 是否已绑定微信（0 否，1 是）
 */
public class CheckBindStatusModel {

    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public class Data {
        public int is_register;
        public int is_bind;
    }
}

/*
 * Public-field holder for the verification-code reply; isRegister is a string, so compare it as
 * text.
 */
package com.midelin.healthmanager.model;

/**
 * 发送验证码的返回：data.isRegister 为 "0" 时该手机号尚未注册
 */
public class GetCodeModel {

    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public class Data {
        public String isRegister;
    }
}

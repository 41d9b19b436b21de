/*
 * data is typed Object, so any payload shape parses without its own class.
 */
package com.midelin.healthmanager.model;

/**
 * 只关心结果的接口返回：code、error_code、error_msg，data 只判空
 */
public class CommonModel {

    public int code;
    public int error_code;
    public String error_msg;
    public Object data;
}

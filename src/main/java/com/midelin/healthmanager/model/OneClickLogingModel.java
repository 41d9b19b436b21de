/*
 * Wraps the one-click login reply; unlike several sibling models it exposes the error message too,
 * and the token is read through getData().getAccess_token().
 */
package com.midelin.healthmanager.model;

/**
 * ONE_CLICK_LOGIN 返回的登录 token
 */
public class OneClickLogingModel {

    private int error_code;
    private String error_msg;
    private Data data;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}

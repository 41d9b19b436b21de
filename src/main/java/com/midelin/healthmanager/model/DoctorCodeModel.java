/*
 * Wraps the reply to the doctor QR-code request: an error code and a nested Data whose content
 * string holds the encoded image, read as getData().getContent().
 */
package com.midelin.healthmanager.model;

/**
 * GETDOCTOR_CODE 返回的二维码，content 为 Base64 编码的图片
 */
public class DoctorCodeModel {

    private int error_code;
    private String error_msg;
    private Data data;

    public int getError_code() {
        return error_code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String content;

        public String getContent() {
            return content;
        }
    }
}

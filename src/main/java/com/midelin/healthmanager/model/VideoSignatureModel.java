/*
 * Wraps the video upload signature reply: an error code and a Data holding one sign string, read
 * as getData().getSign().
 */
package com.midelin.healthmanager.model;

/**
 * GET_VIDEO_SIGN 的返回：上传视频用的签名
 */
public class VideoSignatureModel {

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
        private String sign;

        public String getSign() {
            return sign;
        }
    }
}

package com.midelin.healthmanager.model;

/**
 * GET_QRCODE: the group's QR code as a Base64 PNG (data.content).
 */
public class GetQrCodeModel {

    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public class Data {
        public String content;
    }
}

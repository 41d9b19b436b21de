/*
 * Holds the parsed reply of an image upload: an error code and a data object with the stored
 * image's id and its source URL (src), both strings.
 */
package com.midelin.healthmanager.patient_consultation.model;

/**
 * IMAGE_UPLOAD: the stored image's id and its URL.
 */
public class UploadImageModel {

    private int error_code;
    private String error_msg;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String src;

        public String getId() {
            return id;
        }

        public String getSrc() {
            return src;
        }
    }
}

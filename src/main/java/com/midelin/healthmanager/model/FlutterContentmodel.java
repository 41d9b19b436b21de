/*
 * Read-only wrapper around the upload reply: the error code plus a Data holding one string id,
 * read as getData().getId().
 */
package com.midelin.healthmanager.model;

/**
 * UPLOAD_VIDEO 的返回：新建或修改后的讲座 id
 */
public class FlutterContentmodel {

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
        private String id;

        public String getId() {
            return id;
        }
    }
}

/*
 * Keeps data as an untyped string-to-Object map, so callers look up keys and cast the values
 * themselves.
 */
package com.midelin.healthmanager.model;

import java.util.Map;

/**
 * SAVE_PRESCRIPTION_USER_INFO: the plan with its new status.
 */
public class UpdatePrescriptionModel {

    private int error_code;
    private String error_msg;
    private Map<String, Object> data;

    public int getError_code() {
        return error_code;
    }

    public Map<String, Object> getData() {
        return data;
    }
}

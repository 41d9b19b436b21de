/*
 * Holds only the error code and message; no data field is mapped.
 */
package com.midelin.healthmanager.model.healthrecords;

/**
 * 操作结果 (SET_ANSWER)
 */
public class OperateResultModel {
    public int error_code;
    public String error_msg;
}

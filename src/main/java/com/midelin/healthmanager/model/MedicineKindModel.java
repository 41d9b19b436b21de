/*
 * Wraps the medication usage reply in the same shape as the frequency model: an error code and a
 * Data whose list holds untyped Object elements.
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * GET_PRESCRIOTION_USAGES 返回的用药方式列表；各项原样保存，再以 JSON 交给 Flutter
 */
public class MedicineKindModel {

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
        private List<Object> list;

        public List<Object> getList() {
            return list;
        }
    }
}

/*
 * Holds the IM user signature reply; Data is a non-static inner class holding the signature
 * string.
 */
package com.midelin.healthmanager.model;

/**
 * im/get-usersig: {"error_code":0,"data":{"sig":"..."}}
 */
public class IMUserSignModel {
    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public class Data {
        public String sig;
    }
}

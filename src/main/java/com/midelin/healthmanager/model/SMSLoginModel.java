/*
 * Holds a token response: access and refresh tokens, expires_in and token_type, all as Strings,
 * inside the usual code and error envelope.
 */
package com.midelin.healthmanager.model;

public class SMSLoginModel {

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    public class Data {
        /**
         * expires_in : 120
         * token_type : Bearer
         */

        public String access_token;
        public String refresh_token;
        /**
         * Text ("120" in the sample); parse it before computing an expiry.
         */
        public String expires_in;
        public String token_type;
    }
}

/*
 * Holds a login response: code and error fields plus a Data object whose token values, expiry
 * included, are all Strings.
 */
package com.midelin.healthmanager.model;

public class WeiXinLoginModel {


    public int code;
    public int error_code;
    public String error_msg;

    public Data  data;

    public  class Data{
        public String  access_token;
        public String  expires_in;
        public String  refresh_token;
        public String  openid;
        public String  hash_code;
        public String  token_type;

    }
}

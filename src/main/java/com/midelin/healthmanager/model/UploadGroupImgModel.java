package com.midelin.healthmanager.model;

public class UploadGroupImgModel {

    /**
     * code : 0
     * data : {"id":207,"url":"\/user2\/app\/user\/2021-01-11\/1610333359_timg (1).jpg"}
     * error_code : 0
     * error_msg :
     */

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    public class Data {
        /**
         * id : 207
         * url : /user2/app/user/2021-01-11/1610333359_timg (1).jpg
         */

        public int id;
        /**
         * A path in which the sample's escaped slashes decode to "/". It can contain spaces and
         * parentheses, for example "timg (1).jpg", so encode it before building a URL.
         */
        public String url;
    }
}

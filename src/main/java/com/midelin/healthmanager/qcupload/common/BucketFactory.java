/*
 * Holds the bucket name for each upload type in static fields and maps a BucketType to its current
 * name. The setters overwrite the shared values, so a later getInstance call for that type returns
 * the new name. The fields are package-visible, so classes in this package can also change them
 * directly.
 */
package com.midelin.healthmanager.qcupload.common;

/**
 * 上传地址配置文件
 */
public class BucketFactory {

    //私有上传 APP
    static String appBucket = "appBucket";
    //图片文件
    static String imageBucket = "imageBucket";
    //药工坊图片
    static String yaoImageBucket = "yaofunengImageBucket";
    //聊天文件
    static String chatFileBucket = "chatFileBucket";
    //视频上传
    static String videoBucket = "";

    /**
     * 根据方法类型返回指定地址
     *
     * @param methodType 上传类型
     * @return 对应的 bucket，未匹配时为 null
     */
    public static String getInstance(BucketType methodType) {
        // This stays null only for a constant that no case handles, and every current BucketType
        // constant has a case.
        String basePath = null;
        // Switching on a null methodType throws NullPointerException instead of returning null.
        switch (methodType) {
            //APP
            case UPLOAD_METHOD_VIDEO_LOG:
                // The video log type is served by the app bucket, not by a bucket of its own.
                basePath = getAppBucket();
                break;
            //图片
            case UPLOAD_METHOD_IMAGE:
                basePath = getImageBucket();
                break;
            //药赋能的图片
            case UPLOAD_METHOD_MEDICINE_EMPOWERMENT_IMAGE:
                basePath = getYaoImageBucket();
                break;
            //聊天文件
            case UPLOAD_METHOD_CHAT_FILE:
                basePath = getChatFileBucket();
                break;
            //视频上传
            case UPLOAD_METHOD_VIDEO:
                basePath = getVideoBucket();
                break;
            default:
                break;
        }
        return basePath;
    }

    public static String getAppBucket() {
        return appBucket;
    }

    /**
     * Each setter replaces the value for all callers in the process, since the field is static.
     */
    public static void setAppBucket(String appBucket) {
        BucketFactory.appBucket = appBucket;
    }

    public static String getImageBucket() {
        return imageBucket;
    }

    public static void setImageBucket(String imageBucket) {
        BucketFactory.imageBucket = imageBucket;
    }

    public static String getYaoImageBucket() {
        return yaoImageBucket;
    }

    public static void setYaoImageBucket(String yaoImageBucket) {
        BucketFactory.yaoImageBucket = yaoImageBucket;
    }

    public static String getChatFileBucket() {
        return chatFileBucket;
    }

    public static void setChatFileBucket(String chatFileBucket) {
        BucketFactory.chatFileBucket = chatFileBucket;
    }

    public static String getVideoBucket() {
        return videoBucket;
    }

    public static void setVideoBucket(String videoBucket) {
        BucketFactory.videoBucket = videoBucket;
    }
}

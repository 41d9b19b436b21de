package com.midelin.healthmanager.qcupload.common;

/**
 * 临时密钥与上传配置: the COS region and bucket, and the temporary credentials that
 * COS_STS_CREDENTIALS hands out; start and expiry in epoch seconds.
 */
public class QcUploadConfig {

    private String region_name;
    private String bucket_prod;
    private String tmp_secret_id;
    private String tmp_secret_key;
    private String session_token;
    private long start_time;
    private long expired_time;

    public String getRegionName() {
        return region_name;
    }

    public String getBucketProd() {
        return bucket_prod;
    }

    public String getTmpSecretId() {
        return tmp_secret_id;
    }

    public String getTmpSecretKey() {
        return tmp_secret_key;
    }

    public String getSessionToken() {
        return session_token;
    }

    public long getStartTime() {
        return start_time;
    }

    public long getExpiredTime() {
        return expired_time;
    }
}

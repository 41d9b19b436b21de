package com.midelin.healthmanager.qcupload.common;

/**
 * 上传地址类型
 */
public enum BucketType {

    //视频日志
    UPLOAD_METHOD_VIDEO_LOG,
    //图片
    UPLOAD_METHOD_IMAGE,
    //药赋能 图片
    UPLOAD_METHOD_MEDICINE_EMPOWERMENT_IMAGE,
    //聊天图片 文件
    UPLOAD_METHOD_CHAT_FILE,
    //视频上传
    UPLOAD_METHOD_VIDEO,
}

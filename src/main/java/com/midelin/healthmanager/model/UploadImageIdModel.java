package com.midelin.healthmanager.model;

import java.io.Serializable;

/**
 * 图片的上传 id，随图片列表一起传给多图预览（type 3），删除时与图片同位置移除
 */
public class UploadImageIdModel implements Serializable {
}

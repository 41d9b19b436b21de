/*
 * No setters: the constructor fixes both fields, and the getters return the stored list itself
 * rather than a copy.
 */
package com.midelin.healthmanager.customcamera.opencamera;

import java.util.ArrayList;

/**
 * 打卡拍照的结果：拍的照片路径（只选了相册时为 null）和相册选的照片
 */
public class CameraEventModel {
    private String path;
    private ArrayList<String> photoList;

    public CameraEventModel(String path, ArrayList<String> photoList) {
        this.path = path;
        this.photoList = photoList;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<String> getPhotoList() {
        return photoList;
    }
}

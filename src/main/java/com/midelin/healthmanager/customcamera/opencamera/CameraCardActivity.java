/*
 * Once a photo is chosen, posts the taken path and the gallery list as one CameraEventModel on the
 * default EventBus, then closes the camera screen.
 */
package com.midelin.healthmanager.customcamera.opencamera;

import com.midelin.healthmanager.opencamera.CameraActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 打卡拍照（饮食、运动打卡的添加照片）：照片用 CameraEventModel 发给打卡页
 */
public class CameraCardActivity extends CameraActivity {

    @Override
    protected void onUsePhoto(String path, ArrayList<String> photoList) {
        EventBus.getDefault().post(new CameraEventModel(path, photoList));
        finish();
    }
}

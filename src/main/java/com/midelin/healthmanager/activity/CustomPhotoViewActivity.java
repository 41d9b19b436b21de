/*
 * Shows one image full screen: GlideUtils loads the img_url extra into the photo view, and tapping
 * the image finishes the activity.
 */
package com.midelin.healthmanager.activity;

import android.widget.ImageView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.utils.GlideUtils;

/**
 * 聊天图片卡片的大图（img_url），点击关闭
 */
public class CustomPhotoViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_photo;
    }

    @Override
    protected void initView() {
        ImageView photo = findViewById(R.id.img_photo);
        GlideUtils.showImg(this, photo, getIntent().getStringExtra("img_url"));
        // The image itself is the only close control.
        photo.setOnClickListener(v -> finish());
    }
}

/*
 * Shows the image at the URL from the 'img_url' extra and closes on a tap.
 */
package com.midelin.healthmanager.activity;

import android.widget.ImageView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.utils.GlideUtils;

/**
 * 打卡照片大图，点击关闭
 */
public class ClockInFoodImageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clock_in_food_image;
    }

    @Override
    protected void initView() {
        ImageView image = findViewById(R.id.iv_image);
        // getStringExtra gives null when the extra is missing.
        GlideUtils.showImg(this, image, getIntent().getStringExtra("img_url"));
        image.setOnClickListener(v -> finish());
    }
}

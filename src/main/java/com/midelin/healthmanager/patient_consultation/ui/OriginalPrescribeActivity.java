/*
 * Loads the image whose URL comes in the intent extra originalImage into the original_image view
 * through GlideUtils; the screen does nothing else.
 */
package com.midelin.healthmanager.patient_consultation.ui;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.utils.GlideUtils;

/**
 * The original prescription's picture (extra originalImage, a URL).
 */
public class OriginalPrescribeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_original_prescribe;
    }

    @Override
    protected void initView() {
        GlideUtils.showImg(this, findViewById(R.id.original_image), getIntent().getStringExtra("originalImage"));
    }
}

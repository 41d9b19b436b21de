/*
 * Shows a photo full screen, taking its path from the "mCameraPath" intent extra, and closes with
 * one of two result codes. Tapping the save text returns RESULT_PHOTO (2001) and tapping the use
 * button returns USE_PHOTO (2002). The calling activity must tell these apart by resultCode, since
 * no data intent is attached.
 */
package com.midelin.healthmanager.customcamera.opencamera;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.utils.GlideUtils;

/**
 * 预览照片⻚
 */
public class ShowPhotoCardActivity extends BaseActivity {
    @BindView(R.id.showImage)
    ImageView showImage;
    @BindView(R.id.save_text)
    TextView saveText;
    @BindView(R.id.use_photo)
    Button usePhoto;
    @BindView(R.id.layout_bottom_sure)
    RelativeLayout layoutBottomSure;
    private String mCameraPath;
    /**结果*/
    private static final int RESULT_PHOTO=2001;
    /**结果*/
    private static final int USE_PHOTO=2002;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_photo_card;
    }

    @Override
    protected void initView() {
        immersionBar = ImmersionBar.with(this)
                .statusBarColor(R.color.black);
        immersionBar.init();

        // The path is read once here and kept only in the field, not in saved instance state.
        mCameraPath =getIntent().getStringExtra("mCameraPath");
        GlideUtils.showImg(this,showImage,mCameraPath);
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setResult must come before finish so that the code is delivered to the caller.
                setResult(RESULT_PHOTO);
                finish();
            }
        });
        usePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(USE_PHOTO);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields from the activity's window, so the content view must already
        // be set when this runs. The fields remain null until the bind succeeds.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁沉浸式
        ImmersionBar.with(this).destroy();
    }
}

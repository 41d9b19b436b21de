/*
 * Lets the user view the current avatar and replace it. The avatar URL passed in the launching
 * Intent is shown first. Tapping the change area opens a single-image gallery picker with square
 * cropping, and the cropped file comes back through onActivityResult to be uploaded as a multipart
 * form. On a successful upload, the image view is reloaded from the returned URL and a
 * RefreshUserInfoEvent carrying that URL is posted on the default EventBus, so other subscribers
 * can update. The views are bound in onCreate, so initView and the click handlers rely on that
 * binding having run first.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.event.RefreshUserInfoEvent;
import com.midelin.healthmanager.model.UserInfoModel;
import com.midelin.healthmanager.utils.StatusBarUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HeadImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Views filled in by ButterKnife.bind in onCreate; they stay null until then.
     */
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.ll_changehead)
    LinearLayout llChangehead;
    private String avatar;
    /**
     * Holds the picker's last result; it is reset to an empty list on every activity result,
     * including cancelled ones.
     */
    private List<LocalMedia> selectList;

    private void initView() {
        imgClose.setOnClickListener(this);
        llChangehead.setOnClickListener(this);
        // The extra is only loaded when non-empty, so a missing or blank URL leaves the layout's
        // default image in place.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("avatar"))) {
            Glide.with(this).load(getIntent().getStringExtra("avatar")).into(imgHead);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.ll_changehead:
                // Single selection with a 1:1 crop and a circular dimmed overlay. Compression is
                // off, so the file uploaded later is the crop output as is. CHOOSE_REQUEST is the
                // code onActivityResult checks to recognise this result.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1).imageSpanCount(3)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(false).imageFormat(".png")
                        .isZoomAnim(true).sizeMultiplier(0.5f)
                        .enableCrop(true).compress(false).circleDimmedLayer(true)
                        .withAspectRatio(1, 1).isCamera(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        selectList = new ArrayList<>();
        // Only a confirmed pick from the gallery request proceeds. The cropped path (getCutPath)
        // is sent rather than the original, since crop is enabled.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            File file = new File(selectList.get(0).getCutPath());
            Log.e("sjl", "选中的图片路径: " + selectList.get(0).getCutPath());
            requestEditProfile(file);
        }
    }

    private void requestEditProfile(File file) {
        // The form carries no extra fields; the image goes as one file part named avatar.
        Map<String, Object> map = new HashMap<>();
        HttpImpl.postForm().url(Constant.EDIT_PROFILE)
                .request(new OkHttpBaseRequest(map))
                .load(DefLoad.use(this))
                .build()
                .enqueueUploadFile(new File[]{file}, new String[]{"avatar"}, new OkRequestCallback<UserInfoModel>() {
                    @Override
                    public void onResponse(UserInfoModel response) {
                        // Success needs both error_code 0 and a non-null data object; in either
                        // branch the server's error_msg is what the user sees.
                        if (response.error_code == 0 && response.data != null) {
                            Glide.with(HeadImageActivity.this).load(response.data.avatar).into(imgHead);
                            RefreshUserInfoEvent info = new RefreshUserInfoEvent();
                            info.avatar = response.data.avatar;
                            EventBus.getDefault().post(info);
                            ToastUtils.showShort(HeadImageActivity.this, response.error_msg);
                        } else {
                            ToastUtils.showShort(HeadImageActivity.this, response.error_msg);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e("sjl", "头像上传失败", e);
                        ToastUtils.showShort(HeadImageActivity.this, "头像上传失败");
                    }
                }, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        setContentView(R.layout.activity_headimage);
        StatusBarUtils.setStatusBarTranslucent(this, true);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

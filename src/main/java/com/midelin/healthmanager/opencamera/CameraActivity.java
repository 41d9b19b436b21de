/*
 * Lets the user either shoot a photo with the system camera or pick images through the system
 * picker, and passes the result to onUsePhoto. A shot goes from the camera to the preview screen
 * and then to onActivityResult. On retake that method deletes the file and shoots again, and on
 * accept it passes on the preview's path or cameraPath. Album picks are copied into the app's own
 * files directory, at most noSelect of them, and cameraPath is the state shared across these round
 * trips.
 */
package com.midelin.healthmanager.opencamera;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.customcamera.opencamera.SugarDataProvider;
import com.midelin.healthmanager.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 拍照：用系统相机拍到 SugarDataProvider 的文件里（openFrontCamera 为 true 时用前置摄像头），在 ShowPhotoCardActivity 预览，
 * 重拍（2001）或使用（2002）；相册最多选 noSelect 张（系统选择器，复制到本地）。
 * 选好后交给 onUsePhoto，这里直接关闭页面
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The first three are request codes telling onActivityResult which screen returned; 2001 and
     * 2002 are result codes that the preview screen sends back.
     */
    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_PREVIEW = 2;
    private static final int REQUEST_ALBUM = 3;
    private static final int RESULT_PHOTO = 2001;
    private static final int USE_PHOTO = 2002;

    private String cameraPath;
    private boolean frontCamera;
    private int noSelect;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView() {
        frontCamera = getIntent().getBooleanExtra("openFrontCamera", false);
        // Defaults to 1 when absent, which leaves multiple selection off and keeps at most one
        // album image.
        noSelect = getIntent().getIntExtra("noSelect", 1);
        type = getIntent().getIntExtra("type", -1);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_take_photo:
                takePhoto();
                break;
            case R.id.tv_album:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, noSelect > 1);
                startActivityForResult(Intent.createChooser(pick, getString(R.string.camera_album)), REQUEST_ALBUM);
                break;
        }
    }

    private void takePhoto() {
        // The millisecond timestamp in the name means each retake writes a new file instead of
        // overwriting the last one.
        File file = new File(getExternalFilesDir("camera"), "IMG_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        cameraPath = file.getPath();
        // The camera app writes into this app's private directory, so it gets a FileProvider
        // content URI plus write and read grant flags, not a raw path.
        Uri uri = FileProvider.getUriForFile(this, SugarDataProvider.AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (frontCamera) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1).putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
                    .putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps cameraPath across activity recreation while the camera app is in front, so the
        // returning result still knows which file to preview or delete.
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraPath = savedInstanceState.getString("cameraPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, ShowPhotoCardActivity.class);
            intent.putExtra("cameraPath", cameraPath);
            // The preview screen receives the lens as the string "1" for front or "0" for back.
            intent.putExtra("cameraPosition", frontCamera ? "1" : "0");
            intent.putExtra("type", type);
            startActivityForResult(intent, REQUEST_PREVIEW);
        } else if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_PHOTO) {
            new File(cameraPath).delete();
            takePhoto();
        } else if (requestCode == REQUEST_PREVIEW && resultCode == USE_PHOTO) {
            // The preview's own photoPath wins when present; otherwise the original shot at
            // cameraPath is used, with an empty album list.
            String photoPath = data != null ? data.getStringExtra("photoPath") : null;
            onUsePhoto(photoPath != null ? photoPath : cameraPath, new ArrayList<>());
        } else if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photoList = new ArrayList<>();
            ClipData clip = data.getClipData();
            int count = clip != null ? clip.getItemCount() : (data.getData() != null ? 1 : 0);
            // The loop stops once noSelect paths are collected, and failed copies are skipped so
            // later items fill their place. With noSelect 3 and five picks where the second copy
            // fails, items 0, 2 and 3 are kept.
            for (int i = 0; i < count && photoList.size() < noSelect; i++) {
                String path = copy(clip != null ? clip.getItemAt(i).getUri() : data.getData(), i);
                if (path != null) {
                    photoList.add(path);
                }
            }
            if (count > noSelect) {
                ToastUtils.showShort(this, getString(R.string.camera_at_most, noSelect));
            }
            // If nothing was picked or every copy failed, onUsePhoto is not called and the page
            // stays open.
            if (!photoList.isEmpty()) {
                onUsePhoto(null, photoList);
            }
        }
    }

    /**
     * 相册图片复制到本地文件，返回路径；读不到时返回 null
     */
    private String copy(Uri uri, int index) {
        // The index keeps names distinct when several copies in one batch share the same
        // millisecond, giving for example ALBUM_t_0.jpg and ALBUM_t_1.jpg.
        File file = new File(getExternalFilesDir("camera"), "ALBUM_" + System.currentTimeMillis() + "_" + index + ".jpg");
        file.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 拍好的照片（path，只选了相册时为 null）和相册选的照片
     */
    protected void onUsePhoto(String path, ArrayList<String> photoList) {
        finish();
    }
}

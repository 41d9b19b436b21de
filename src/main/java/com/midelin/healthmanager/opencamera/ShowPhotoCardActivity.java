/*
 * Shows a captured photo whose path, camera position and type code come from the launching Intent,
 * and lets the user either retake it or accept it through the activity result. For types 4 and 5
 * the photo is decoded, cropped to a band and rotated by its EXIF angle before it is shown. When
 * such a photo is accepted, the result is written to temp.jpg on external storage, and that path
 * replaces the original in the result. Other types are shown straight from the file and returned
 * without data.
 */
package com.midelin.healthmanager.opencamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.utils.FileSizeUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShowPhotoCardActivity extends BaseActivity {
    @BindView(R.id.showImage)
    ImageView showImage;

    @BindView(R.id.save_text)
    TextView saveText;

    @BindView(R.id.use_photo)
    Button usePhoto;

    @BindView(R.id.layout_bottom_sure)
    RelativeLayout layoutBottomSure;

    /**
     * The retake button returns RESULT_PHOTO, and the accept button returns USE_PHOTO.
     */
    private static final int RESULT_PHOTO = 2001;
    private static final int USE_PHOTO = 2002;
    private String mCameraPath;
    private String cameraPosition;
    private float rotate = 1.0f;
    /**
     * Holds the cropped and rotated image for types 4 and 5 between display and the accept click.
     * It stays null for other types.
     */
    private Bitmap bitmap;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_photo_card;
    }

    @Override
    protected void initView() {
        immersionBar = ImmersionBar.with(this).statusBarColor(R.color.black);
        immersionBar.init();
        mCameraPath = getIntent().getStringExtra("cameraPath");
        cameraPosition = getIntent().getStringExtra("cameraPosition");
        // The type is -1 when the extra is absent, which takes the plain, non-cropping path.
        type = getIntent().getIntExtra("type",-1);

        // The cameraPosition extra must be present, because equals on a null string throws
        // NullPointerException.
        if(cameraPosition.equals("0")){
            rotate = 180.0f;
        }else {
            rotate = 0;
        }
        Log.e(TAG, "照片角度>>>>>>>" + readPictureDegree(mCameraPath));
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.zhanweitu_big)
                .fallback(R.mipmap.zhanweitu_big)
                .error(R.mipmap.zhanweitu_big);
        // type 4 和 5：裁剪并按 EXIF 角度旋转后显示
        if (type == 4 || type == 5){
            // Cropping runs before rotation, so the crop band is chosen on the stored, unrotated
            // pixel layout.
            bitmap =
                    rotateBitmap(cropBitmap(BitmapFactory.decodeFile(
                            mCameraPath)), readPictureDegree(mCameraPath));
            Glide.with(this).asBitmap().load(bitmap).apply(options).into(showImage);
        }else {
            Glide.with(this).asBitmap().load(mCameraPath).apply(options).into(showImage);
        }


        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retake result hands cameraPosition back to the caller.
                Intent intent = new Intent(ShowPhotoCardActivity.this, CameraActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cameraPosition", cameraPosition);
                intent.putExtras(bundle);
                setResult(RESULT_PHOTO, intent);
                finish();
            }
        });

        usePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 4 || type == 5){
                    // The file is written only on acceptance, so a retake never creates temp.jpg.
                    File photoFile = getFile(bitmap);
                    if (photoFile == null) {
                        // The cropped image could not be written; the original is kept and used.
                        setResult(USE_PHOTO);
                        finish();
                        return;
                    }
                    // The original capture is deleted only after the cropped copy was written.
                    FileSizeUtil.delete(mCameraPath);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("photoPath", photoFile.getPath());
                    intent.putExtras(bundle);
                    setResult(USE_PHOTO, intent);
                }else {
                    // Other types return USE_PHOTO with no Intent data.
                    setResult(USE_PHOTO);
                }
                finish();
            }
        });
    }


    //读取图片属性：旋转的角度
    public int readPictureDegree(String path) {
        // Maps the EXIF orientation tag to 0, 90, 180 or 270. Flips, transposes, a missing tag and
        // an unreadable file all give 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.i("tag", "读取角度-" + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 把bitmap转为file
     */
    public File getFile(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 50, so the saved copy is lossy.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        // The file name is fixed, so each accepted photo overwrites the previous temp.jpg.
        File file = new File(Environment
                .getExternalStorageDirectory() + "/" + "temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            byte[] buffer = new byte[1024 * 100];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a write failure null is returned.
        return null;
    }

    //图片的裁剪
    private Bitmap cropBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        // Portrait or square images keep the full width, starting a third of the way down, with
        // height w/1.2. A 1080x1920 image, for example, gives a 1080x900 band starting at y=640.
        if (w <= h){
            bitmap = Bitmap.createBitmap(bitmap, 0, h/3, w, (int) (w/1.2), null, false);
        }else {
            // Landscape images start h/3 from the left edge, with width h and height h/1.2. A
            // 1920x1080 image, for example, gives a 1080x900 region starting at x=360.
            bitmap = Bitmap.createBitmap(bitmap, h/3, 0, h, (int) (h/1.2), null, false);
        }
        return bitmap;
    }


    //图片的旋转
    private Bitmap rotateBitmap(Bitmap bitmap, float rotate) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mtx = new Matrix();
        mtx.setRotate(rotate);
        // Bitmap.createBitmap can return the source itself when nothing changes, as with a
        // 0-degree rotation. For that reason the source is recycled only when a different bitmap
        // came back.
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
        if (bitmap1.equals(bitmap)) {
            return bitmap1;
        }
        bitmap.recycle();
        return bitmap1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that initView set up.
        ImmersionBar.with(this).destroy();
    }
}

/*
 * Lets a user draw a signature, writes it to an image file in the public Pictures folder, and
 * returns that file's path to whoever opened the screen. initView reads the doctorSignForm extra
 * and wires the click and signing listeners; the signature view's callbacks enable save and clear
 * only while something is drawn. On save, addJpgSignatureToGallery writes the bitmap, and
 * scanMediaFile stores the file Uri in the uri field before broadcasting a media scan; onClick
 * then reads that field. When doctorSignForm was passed, the path goes back as an activity result,
 * otherwise it is sent as an event to Flutter.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.signatureview.view.SignatureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

public class DoctorSignatureActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.view_signature)
    SignatureView mViewSignature;
    @BindView(R.id.btn_clear)
    Button mBtnClear;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.doctor_sign)
    LinearLayout mDoctorSign;
    @BindView(R.id.ll_sign_back)
    LinearLayout LllSignBack;
    /**
     * Only whether this extra is null matters: it selects activity result versus Flutter event for
     * returning the saved path.
     */
    String doctorSignForm;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected void initView() {
        // Shows the signature screen's own back control in place of the usual ll_back one.
        mDoctorSign.setVisibility(View.VISIBLE);
        llBack.setVisibility(View.GONE);
        LllSignBack.setVisibility(View.VISIBLE);
        tvTitle.setText("录入签名");
        // The extra is read before listeners are attached, so doctorSignForm is settled before any
        // save click can happen.
        getIntentData();
        initListener();
    }



    public void getIntentData(){
        doctorSignForm = getIntent().getStringExtra("doctorSignForm");
    }

    public void initListener() {
        this.LllSignBack.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);

        mViewSignature.setOnSignedListener(new SignatureView.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
                //签名后才让保存和清除按钮可用
                mBtnSave.setEnabled(true);
                mBtnClear.setEnabled(true);
            }

            @Override
            public void onClear() {
                //签名后才让保存和清除按钮可用
                mBtnSave.setEnabled(false);
                mBtnClear.setEnabled(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sign_back:
                finish();
                break;
            case R.id.btn_clear:
                mViewSignature.clear();
                break;
            case R.id.btn_save:
                //将签名图片保存到指定路径
                if (addJpgSignatureToGallery(mViewSignature.getSignatureBitmap())) {
                    // uri is filled by scanMediaFile during the save just above; if it is null the
                    // screen stays open and no toast is shown.
                    if(uri != null){
                        if(doctorSignForm != null){
                            Intent intent = getIntent();
                            // Puts a plain file-system path string under doctorSignUri, on the
                            // same intent that started this activity, and returns it with
                            // RESULT_OK.
                            intent.putExtra("doctorSignUri",uri.getPath());
                            setResult(RESULT_OK,intent);
                        }else {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("imgPath", uri.getPath());
                            // The event name native_signatureImagePath and the map key imgPath are
                            // what the Flutter side must listen for.
                            FlutterBoostPlugin.singleton().sendEvent("native_signatureImagePath", params);
                        }
                        finish();
                    }
                } else {
                    ToastUtils.showShort(this, "保存失败");
                }
                break;
        }
    }

    /**
     * 获取签名图片保存目录
     *
     * @param albumName 相册目录名
     * @return 本地相册目录
     */
    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.

        File file = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), albumName);
        // mkdirs also returns false when the folder already exists, so this log appears on every
        // save after the first; the File is returned either way and a real creation failure shows
        // up as an IOException on write.
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        OutputStream stream = new FileOutputStream(photo);
        // Encodes as PNG, whatever the file extension; Android ignores the quality value for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
        stream.close();
    }

    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            // Names the file by the current time in milliseconds, for example
            // Signature_123456789.jpg, so saves in different milliseconds do not overwrite each
            // other.
            File photo = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.jpg", System.currentTimeMillis()));
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);
            // Set only when the write and the scan both finish without an IOException; any other
            // exception is not caught here.
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // A file Uri, whose getPath() is the absolute file path that onClick passes on.
        Uri contentUri = Uri.fromFile(photo);//将file转为Uri
        mediaScanIntent.setData(contentUri);
        // Recording the Uri here is how onClick learns which file was written.
        getUri(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    Uri uri;
    /**
     * Stores the Uri in the field read by onClick; the returned value is not used by the callers
     * here.
     */
    public Uri getUri(Uri uri){
        this.uri = uri;
        return this.uri;
    }


}

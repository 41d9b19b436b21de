/*
 * Shows a group's QR code along with the group name and avatar taken from Intent extras, and lets
 * the user share the group. initView sets the title, click listeners and ImmersionBar status-bar
 * styling, fills in the group info, and then asks the server for the code image. The server
 * returns the image as base64 text, which is decoded into a bitmap. The share button opens a
 * ShareDialog built from the same extras, and onDestroy tears down ImmersionBar and any open
 * dialog.
 */
package com.midelin.healthmanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.model.GetQrCodeModel;
import com.midelin.healthmanager.utils.Base64Object;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.dialog.ShareDialog;

import java.util.HashMap;

public class QRCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.img_group)
    ImageView imgGroup;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.img_qrcode)
    ImageView imgQrcode;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_groupname)
    TextView tvGroupname;
    private ImmersionBar immersionBar;
    /**
     * A new dialog is created on each share click; only the most recent one is kept here for
     * onDestroy to dismiss.
     */
    private ShareDialog shareDialog;
    /**
     * Read once in initView and used unchanged, both inside the share URL and as an argument to
     * the dialog.
     */
    private String group_id_en;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的二维码");
        llBack.setOnClickListener(this);
        llShare.setOnClickListener(this);
        immersionBar = ImmersionBar.with(QRCodeActivity.this);
        // Styling is applied through this ImmersionBar instance, and onDestroy destroys
        // ImmersionBar for the same activity.
        immersionBar.titleBarMarginTop(0)
                .barColor(R.color.color_qrcode)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        tvGroupname.setText(getIntent().getStringExtra("groupName"));
        group_id_en = getIntent().getStringExtra("group_id_en");
        Glide.with(this).load(getIntent().getStringExtra("groupAvatar")).into(imgGroup);
        // Runs only after group_id_en is read and the header views are filled, and the reply fills
        // imgQrcode asynchronously.
        requestQRCode();
    }

    private void requestQRCode() {
        HashMap<String, Object> params = new HashMap<>();
        // The "groupId" extra is Base64-encoded through Base64Object before it is sent, whereas
        // group_id_en is used exactly as received.
        params.put("group_id", Base64Object.stringToBase64(getIntent().getStringExtra("groupId")));
        HttpImpl.get()
                .url(Constant.GET_QRCODE)
                .request(new OkHttpBaseRequest(params))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<GetQrCodeModel>() {
                    @Override
                    public void onResponse(GetQrCodeModel model) {
                        // The image is set only when error_code is 0 and data is present; any
                        // other reply leaves imgQrcode unchanged and shows no message.
                        if(model.error_code==0){
                            if(model.data!=null){
                                imgQrcode.setImageBitmap(Base64Object.base64ToBitmap(model.data.content));
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Any request failure shows a short toast asking the user to check the
                        // network connection.
                        ToastUtils.showShort(QRCodeActivity.this,"请检查网络连接");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Dismissing the dialog keeps its window from outliving the activity, and nulling it drops
        // the reference.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_share:
                // The share URL is SHARE_URL + "group&gid=" + group_id_en + "&lat=" + lat +
                // "&lng=" + lng. Java string concatenation turns a missing extra into the text
                // "null", so an absent "lat" yields "&lat=null".
                shareDialog = new ShareDialog(QRCodeActivity.this, R.style.MyDialog,
                        getIntent().getStringExtra("groupAvatar"),
                        getIntent().getStringExtra("groupName"),
                        getIntent().getStringExtra("groupIntro"),
                        Constant.SHARE_URL + "group&gid=" + group_id_en+"&lat="+getIntent().getStringExtra("lat")+"&lng="+getIntent().getStringExtra("lng"), "3", group_id_en, false);
                shareDialog.show();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a user's code page. The head image, the name and an optional info text come from intent
 * extras. The code image is fetched from the server for the user ID stored under "uid" in shared
 * preferences, then decoded from Base64 into a bitmap. initView sets up the title bar, fills the
 * views and starts the request. The only click handled is back, which closes the screen.
 */
package com.midelin.healthmanager.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.model.DoctorCodeModel;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.util.HashMap;

public class MyCodeNounActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.tltle_bar)
    RelativeLayout title_layout;
    @BindView(R.id.titlebar_view)
    View titlebar_view;
    @BindView(R.id.doctor_image)
    ImageView doctor_image;
    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.doctor_infor)
    TextView doctorInfor;
    /**
     * Extras read in initView; the info text is shown only when the flag extra equals "1".
     */
    private String userInfortext;
    private String userImage;
    private String userName;
    private String userInfortext_flag;

    @Override
    protected void initView() {

        tvTitle.setText("我的二维码");
        immersionBar = ImmersionBar.with(this);
        // The status bar and the title bar both take title_bar_bg.
        immersionBar.statusBarColor(R.color.title_bar_bg).init();
        titlebar_view.setVisibility(View.GONE);
        llBack.setOnClickListener(this);
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_bar_bg));
        userImage = getIntent().getStringExtra("userImage");
        userName = getIntent().getStringExtra("userName");
        userInfortext_flag = getIntent().getStringExtra("userInfortext_flag");
        userInfortext = getIntent().getStringExtra("userInfortext");
        // The same default head image is used while loading, on error and when userImage is null,
        // and CircleCrop makes the image round.
        Glide.with(this).load(userImage)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.head_defult).placeholder(R.mipmap.head_defult).fallback(R.mipmap.head_defult)).into(imgUser);
        tvName.setText(userName);
        //设置滚动条置于TextView中
        doctorInfor.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A null flag or any value other than "1" hides the info view; the null check keeps equals
        // from throwing.
        if (userInfortext_flag != null && userInfortext_flag.equals("1")) {
            doctorInfor.setVisibility(View.VISIBLE);
            doctorInfor.setText(userInfortext);
        } else {
            doctorInfor.setVisibility(View.GONE);
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("user_id", SharedPreferencesUtils.getInstance().getString("uid"));
        HttpImpl.get()
                .url(Constant.GETDOCTOR_CODE)
                .request(new OkHttpBaseRequest(paramsMap))
                .load(null)
                .bind(MyCodeNounActivity.this)
                .build()
                .enqueue(new OkRequestCallback<DoctorCodeModel>() {
            @Override
            public void onResponse(DoctorCodeModel response) {

                // The image is replaced only on error code 0 with data; any other reply, and
                // onError, leave doctor_image unchanged.
                if (response.getError_code() == 0 && response.getData() != null) {
                    // Base64.decode throws IllegalArgumentException on malformed input.
                    // decodeByteArray returns null when the bytes are not an image, and that null
                    // leaves doctor_image blank.
                    byte[] photo = Base64.decode(response.getData().getContent(), Base64.DEFAULT);
                    Bitmap m = BitmapFactory.decodeByteArray(photo, 0, photo.length);
                    doctor_image.setImageBitmap(m);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after super.onCreate returns.
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_code_noun;
    }

}

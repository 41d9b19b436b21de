/*
 * Loads one guide entry by the id from the launching intent and renders its HTML in a WebView
 * under the returned title. initView sets up the back button, shows the share icon only when the
 * isShowShare extra is true, and starts the request. The share dialog is built only in a
 * successful response, so the share click checks it for null, and onDestroy dismisses it only if
 * it exists.
 */
package com.midelin.healthmanager.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.model.PostDetailsModel;
import com.midelin.healthmanager.view.MediumBoldTextView;
import com.midelin.healthmanager.view.dialog.ShareDialog;

import java.util.HashMap;

public class UseGuideDetailsActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_title)
    MediumBoldTextView tvTitle;
    private ShareDialog shareDialog;

    @Override
    protected void initView() {

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Intents from UseGuideActivity carry no isShowShare extra, so the icon stays hidden for
        // them.
        if (getIntent().getBooleanExtra("isShowShare", false)) {
            ivShare.setVisibility(View.VISIBLE);
        } else {
            ivShare.setVisibility(View.GONE);
        }

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog exists only after the details have loaded
                if (shareDialog != null) {
                    shareDialog.show();
                }
            }
        });

        requestDetails(getIntent().getStringExtra("id"));
    }

    private void requestDetails(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);

        HttpImpl.get().url(Constant.POST_DETAILS).request(new OkHttpBaseRequest(map)).load(DefLoad.use(this)).build()
                .enqueue(new OkRequestCallback<PostDetailsModel>() {
                    @Override
                    public void onResponse(PostDetailsModel data) {
                        // Only error code 0 updates the screen; any other code, and onError, leave
                        // the title, content and dialog unset.
                        if (data.error_code == 0) {
                            tvTitle.setText(data.data.title);
                            // The dialog takes the shareImg and id extras from the launching
                            // intent and the title from the response; when no shareImg was passed
                            // it receives null.
                            shareDialog = new ShareDialog(UseGuideDetailsActivity.this, R.style.MyDialog,
                                    getIntent().getStringExtra("shareImg"), data.data.title, "", "",
                                    "6", getIntent().getStringExtra("id"), false);
                            // A null base URL with text/html in UTF-8 renders the returned content
                            // string as the page.
                            webview.loadDataWithBaseURL(null, data.data.content, "text/html", "utf-8", null);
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
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_guide_details;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shareDialog stays null if the details never loaded, hence the check.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }
}

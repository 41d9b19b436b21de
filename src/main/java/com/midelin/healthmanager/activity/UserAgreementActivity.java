/*
 * Shows either the user agreement or the privacy policy in a WebView, picked by the int extra
 * "flag", and sets the matching title; the back row closes the screen.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;

/**
 * 用户协议（flag 1）/ 隐私政策（flag 2）网页
 */
public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView() {
        // A plain WebViewClient keeps links opening inside this WebView rather than handing them
        // to another app.
        webview.setWebViewClient(new WebViewClient());
        // A missing flag counts as 1; any other value, such as 2, takes the privacy-policy branch.
        if (getIntent().getIntExtra("flag", 1) == 1) {
            tvTitle.setText("用户协议");
            webview.loadUrl(Constant.AGREEMENT_SERVICE);
        } else {
            tvTitle.setText("隐私政策");
            webview.loadUrl(Constant.USER_AGREENMENT);
        }
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Base for the web screens opened from chat: it supplies the layout, sets up the WebView with
 * JavaScript and DOM storage, and wires the back button; the shown subclasses call
 * super.initView() first and then load their page.
 */
package com.midelin.healthmanager.activity.webactivity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;

/**
 * 聊天打开的网页：返回键和 WebView
 */
public abstract class ImWebActivity extends BaseActivity {
    protected WebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_web;
    }

    @Override
    protected void initView() {
        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        webview.setWebViewClient(new WebViewClient());
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }
}

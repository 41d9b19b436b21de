/*
 * Loads the "url" extra in the shared chat web screen; when none is given it falls back to the
 * five-carriages page and sets that title, otherwise the title is left as it is.
 */
package com.midelin.healthmanager.activity.webactivity;

import android.widget.TextView;

import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;

/**
 * 网页：聊天里的链接（flag 1，url）或分享的五驾主张页（flag 3）
 */
public class FiveCarriagesWebActivity extends ImWebActivity {

    @Override
    protected void initView() {
        super.initView();
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            url = Constant.FIVE_CARRIAGES;
            ((TextView) findViewById(R.id.tv_title)).setText("五驾主张");
        }
        webview.loadUrl(url);
    }
}

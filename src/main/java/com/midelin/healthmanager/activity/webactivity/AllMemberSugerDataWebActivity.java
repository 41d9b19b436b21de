/*
 * Group sugar web page: after the base class sets up the WebView, it sets the title and loads the
 * group page address with the URL-encoded "group_id" extra appended.
 */
package com.midelin.healthmanager.activity.webactivity;

import android.net.Uri;
import android.widget.TextView;

import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;

/**
 * 小组成员本月血糖数据页（group_id）
 */
public class AllMemberSugerDataWebActivity extends ImWebActivity {

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("小组血糖数据");
        webview.loadUrl(Constant.GROUP_SUGAR_PAGE + Uri.encode(getIntent().getStringExtra("group_id")));
    }
}

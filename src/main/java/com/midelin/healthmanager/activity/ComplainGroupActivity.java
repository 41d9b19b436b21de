/*
 * Shows the complaint page: sets the title, fills the group name view from the groupName extra,
 * and closes when the back row is tapped.
 */
package com.midelin.healthmanager.activity;

import android.widget.TextView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;

/**
 * 投诉小组：显示被投诉的小组名（groupName）。代码没有给出投诉提交到哪里，所以只有这些。
 */
public class ComplainGroupActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain_group;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("投诉");
        ((TextView) findViewById(R.id.tv_groupname)).setText(getIntent().getStringExtra("groupName"));
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}

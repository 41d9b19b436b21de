/*
 * Screen with a title and back button that hosts a TrainFragment in fl_train_list.
 */
package com.midelin.healthmanager.activity;

import android.widget.TextView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.fragment.TrainFragment;

/**
 * description 训练营批次列表（Flutter 页 flutter_openTranList 打开，带 batchId、user_id），
 * 列表即 TrainFragment：我的全部批次，点一行进入该批次的成员
 */
public class AlltrainListActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_alltrain_list;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("训练营");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        // commit() applies the add later on the main thread, so the fragment is not attached yet
        // when initView returns.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_train_list, new TrainFragment())
                .commit();
    }
}

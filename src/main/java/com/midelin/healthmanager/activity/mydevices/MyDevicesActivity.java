/*
 * Toggles between the worn-meter card and the no-device text according to the bind-status
 * response, and refreshes them every time the screen comes back to the front.
 */
package com.midelin.healthmanager.activity.mydevices;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.SearchDevicesActivity;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.model.UserBindFDevicesStatusModel;
import com.midelin.healthmanager.utils.ToastUtils;

import java.util.HashMap;

/**
 * 我的设备, opened from the Mine tab: the meter the user wears now (USER_BIND_STATUS) or, when there is none (1003),
 * an empty state; the add button starts the pairing at SearchDevicesActivity. Reloaded on every return.
 */
public class MyDevicesActivity extends BaseActivity {
    private View llMyMeter;
    private TextView tvDevicesName, tvStartTime, tvNoDevices;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_devices;
    }

    @Override
    protected void initView() {
        llMyMeter = findViewById(R.id.ll_my_meter);
        tvDevicesName = findViewById(R.id.tv_devices_name);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvNoDevices = findViewById(R.id.tv_no_devices);
        // Inside the lambda, this is the activity, which the Intent uses as its context.
        findViewById(R.id.btn_add).setOnClickListener(v -> startActivity(new Intent(this, SearchDevicesActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume rather than initView lets a device paired in
        // SearchDevicesActivity appear on return.
        HttpImpl.get()
                .url(Constant.USER_BIND_STATUS)
                .request(new OkHttpBaseRequest(new HashMap<>()))
                .build().enqueue(new OkRequestCallback<UserBindFDevicesStatusModel>() {
                    @Override
                    public void onResponse(UserBindFDevicesStatusModel model) {
                        // Only error_code 0 with data counts as wearing; every other code,
                        // including 1003, shows the empty state.
                        boolean wearing = model.error_code == 0 && model.data != null;
                        // Exactly one of the card and the no-device text is visible after each
                        // response.
                        llMyMeter.setVisibility(wearing ? View.VISIBLE : View.GONE);
                        tvNoDevices.setVisibility(wearing ? View.GONE : View.VISIBLE);
                        if (wearing) {
                            tvDevicesName.setText(model.data.device_name);
                            tvStartTime.setText("开始佩戴：" + model.data.created_at);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // On a network error the views keep whatever the last response set.
                        ToastUtils.showShort(MyDevicesActivity.this, "请检查网络连接");
                    }
                });
    }
}

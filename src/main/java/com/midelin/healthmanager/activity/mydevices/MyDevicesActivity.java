package com.midelin.healthmanager.activity.mydevices;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;

/**
 * 我的设备, opened from the Mine tab. The device list itself comes with the meter's screens.
 */
public class MyDevicesActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_devices;
    }

    @Override
    protected void initView() {
    }
}

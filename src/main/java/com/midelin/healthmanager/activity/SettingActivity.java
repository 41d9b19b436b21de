/*
 * Shows the stored phone number, opens the change-number screen, and handles logout. The activity
 * registers with EventBus in initView and unregisters in onDestroy, so onPhoneNumChanged receives
 * the event posted after a successful number change only while this screen exists. Logout goes
 * through a confirmation dialog whose OK button clears login state, IM data and the badge before
 * opening the login screen.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.FinishMainEvent;
import com.midelin.healthmanager.event.SetPhoneNumEvent;
import com.midelin.healthmanager.koib_im.KoibImManager;
import com.midelin.healthmanager.login.LoginManager;
import com.midelin.healthmanager.login.LogoutManager;
import com.midelin.healthmanager.utils.BadgeUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.view.dialog.LogoutDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置：修改手机号、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvPhonenum;
    private LogoutDialog logoutDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        tvPhonenum = findViewById(R.id.tv_phonenum);
        // Reads the same "phoneNum" key that onPhoneNumChanged writes, so a change also shows on
        // the next visit.
        tvPhonenum.setText(SharedPreferencesUtils.getInstance().getString("phoneNum"));
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_phonenum).setOnClickListener(this);
        findViewById(R.id.tv_setting_logout).setOnClickListener(this);
    }

    /**
     * SetPhoneNumActivity 修改成功后发出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumChanged(SetPhoneNumEvent event) {
        // The number is saved before it is displayed, so preference and label stay equal; the
        // subscriber runs on the main thread, as the annotation requests, because it touches a
        // view.
        SharedPreferencesUtils.getInstance().putString("phoneNum", event.phone_num);
        tvPhonenum.setText(event.phone_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_phonenum:
                startActivity(new Intent(this, SetPhoneNumActivity.class));
                break;
            case R.id.tv_setting_logout:
                // A new dialog is made on each tap and kept in the field so the listener can
                // dismiss it.
                logoutDialog = new LogoutDialog(this, R.style.MyDialog);
                logoutDialog.setOnButtonClickListener(new LogoutDialog.OnDialogButtonClickListener() {
                    @Override
                    public void okButtonClick() {
                        logoutDialog.dismiss();
                        LogoutManager.cleanLoginStatus();
                        // Ends as the Flutter side's logout (flutter_finishMainPage) does: IM data and badge cleared, login again.
                        KoibImManager.getInstance().clearData();
                        BadgeUtils.setCount(0, getApplicationContext());
                        // FinishMainEvent is posted before the login screen starts and before this
                        // screen finishes, so any subscriber gets it while this screen is still
                        // open.
                        EventBus.getDefault().post(new FinishMainEvent());
                        LoginManager.finishOneKeyAuthActivity();
                        startActivity(new Intent(SettingActivity.this, FlutterNewLoginActivity.class));
                        finish();
                    }

                    @Override
                    public void cancelButtonClick() {
                        logoutDialog.dismiss();
                    }
                });
                logoutDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

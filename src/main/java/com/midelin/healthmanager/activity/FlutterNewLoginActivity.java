/*
 * Starts one-key login through LoginManager as soon as the screen is created and closes the screen
 * when LoginManager reports the page finished or when a FinishNewLoginActivityModel event arrives.
 * EventBus registration in onCreate is paired with unregistering in onDestroy.
 */
package com.midelin.healthmanager.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.login.LoginManager;
import com.midelin.healthmanager.model.FinishNewLoginActivityModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlutterNewLoginActivity extends AppCompatActivity {
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter_new_login);
        EventBus.getDefault().register(this);
        Log.e("TAG", "onIntercept: FlutterNewLoginActivity -- 一键登录");
        // The callback is registered before oneKeyLogin starts, so a finish reported during login
        // can reach this activity.
        LoginManager.setOnFinishPageListener(new LoginManager.OnFinishPageListener() {
            @Override
            public void finishPage() {
                Log.e("TAG", "FlutterNewLoginActivity: finish了");
                finish();
            }
        });
        LoginManager.oneKeyLogin(FlutterNewLoginActivity.this, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideTab(FinishNewLoginActivityModel event) {
        finish();//关闭activity
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate so EventBus no longer holds this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

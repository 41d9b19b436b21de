/*
 * Acts as a privacy-consent gate: on start it checks connectivity and shows either the consent
 * panel or a no-network panel. Agreeing stores consent "1", initialises several SDK configs, posts
 * a PrivacyEvent on the default EventBus and closes the screen. Disagreeing sends the user to the
 * home screen and ends the process. Reload polls connectivity for up to five seconds behind a
 * loading dialog, and the two text links open UserAgreementActivity with different "flag" values.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.http_lib.v2okhttp.LoadingDialog;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.PrivacyEvent;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.login.LoginManager;
import com.midelin.healthmanager.thirdsdkconfig.BuglyConfig;
import com.midelin.healthmanager.thirdsdkconfig.HttpInterceptorConfig;
import com.midelin.healthmanager.thirdsdkconfig.OneKeyConfig;
import com.midelin.healthmanager.thirdsdkconfig.TUIKitConfig;
import com.midelin.healthmanager.thirdsdkconfig.UMConfig;
import com.midelin.healthmanager.utils.NetworkUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 隐私协议页面
 */
public class PrivacyAgreementActivity extends BaseActivity {

    @BindView(R.id.distinct_network_layout)
    LinearLayout distinctNetworkLayout;
    @BindView(R.id.privacy_rl)
    RelativeLayout privacyRl;
    /**
     * Any callbacks queued on this handler are cleared in onDestroy.
     */
    private Handler handler = new Handler();
    boolean isFirst = true;

    @Override
    protected void initView() {
        showCurrentView();
    }

    /**
     * 切换显示隐私协议界面或断网界面
     */
    private void showCurrentView() {
        // Exactly one of the two panels is visible after each call, and the offline branch also
        // shows a toast.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.toastShortMessage(getResources().getString(R.string.privacy_network_error));
            distinctNetworkLayout.setVisibility(View.VISIBLE);
            privacyRl.setVisibility(View.GONE);
        } else {
            distinctNetworkLayout.setVisibility(View.GONE);
            privacyRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives clicks from the five ids wired by the binding class and tells them apart by view
     * id.
     */
    @OnClick({R.id.agree_tv, R.id.disagree_tv, R.id.reload_tv,R.id.tv_agreement,R.id.tv_policy})
    public void onViewClicked(View view) {
        LoadingDialog loadingDialog;
        switch (view.getId()) {
            case R.id.agree_tv:
                // Consent is written first, then the SDK configs are initialised in this order,
                // and only afterwards is PrivacyEvent posted. As a result, subscribers see consent
                // already stored and the SDKs already set up.
                BizSharedPreferencesUtils.setUserArgeement("1");
                HttpInterceptorConfig.initHttpInterceptor();
                UMConfig.initUM();
                OneKeyConfig.init();
                BuglyConfig.init();
                TUIKitConfig.init();
                EventBus.getDefault().post(new PrivacyEvent());
                finish();
                break;
            case R.id.disagree_tv:
                // Opens the launcher's home screen in a new task, then System.exit(0) ends the
                // process, so the break after it is never reached.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                System.exit(0);
                break;
            case R.id.reload_tv:
                loadingDialog = new LoadingDialog(this, R.style.MyDialog);
                loadingDialog.show();
                // CountDownTimer calls onTick right after start and then about once a second for 5
                // seconds, and each tick reapplies the panel switch without a toast. The dialog is
                // dismissed on the first connected tick, but the timer keeps ticking, and onFinish
                // dismisses it again at 5 seconds so it never stays open when the network stays
                // down.
                new CountDownTimer(5 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!NetworkUtils.isConnected(PrivacyAgreementActivity.this)) {
                            distinctNetworkLayout.setVisibility(View.VISIBLE);
                            privacyRl.setVisibility(View.GONE);
                        } else {
                            distinctNetworkLayout.setVisibility(View.GONE);
                            privacyRl.setVisibility(View.VISIBLE);
                            loadingDialog.dismiss();
                        }
                    }
                    @Override
                    public void onFinish() {
                        loadingDialog.dismiss();
                    }
                }.start();
                break;
            case R.id.tv_agreement:
                // The two links differ only in the "flag" extra: 1 for the agreement here and 2
                // for the policy below.
                Intent intent1 = new Intent(this, UserAgreementActivity.class);
                intent1.putExtra("flag", 1);
                startActivity(intent1);
                break;
            case R.id.tv_policy:
                Intent intent2 = new Intent(this, UserAgreementActivity.class);
                intent2.putExtra("flag", 2);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Starts one-key login through LoginManager and registers a listener that finishes this
     * activity when LoginManager reports that its page has finished.
     */
    private void goLoginOrMain() {
        Log.e("TAG", "onIntercept: PrivacyAgreementActivity -- 一键登录");
        LoginManager.oneKeyLogin(this, false);
        LoginManager.setOnFinishPageListener(new LoginManager.OnFinishPageListener() {
            @Override
            public void finishPage() {
                Log.e("TAG", "PrivacyAgreementActivity: finish了");
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_agreement;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing a null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}

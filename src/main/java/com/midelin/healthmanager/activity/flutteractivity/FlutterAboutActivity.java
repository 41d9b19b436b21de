/*
 * Hosts the Flutter about screen and drives the app upgrade behind it. Each download, install and
 * network state is sent to Flutter as a type code plus text through FlutterBoostPlugin events.
 * Commands from Flutter come back as ToNativeAboutEvent over EventBus. A ShowCheckVersionEvent
 * registers this activity as the upgrade listener and adds AboutFlutterFragment. Losing the
 * network starts a 60-second countdown: a reconnect within that minute resumes the download, while
 * expiry cancels it and deletes the file. Timer and download callbacks post to CheckNetHandler, so
 * their follow-up work runs on the main thread.
 */
package com.midelin.healthmanager.activity.flutteractivity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.event.ShowCheckVersionEvent;
import com.midelin.healthmanager.event.ToFlutterAboutEvent;
import com.midelin.healthmanager.event.ToNativeAboutEvent;
import com.midelin.healthmanager.fragment.flutterfragment.AboutFlutterFragment;
import com.midelin.healthmanager.utils.upgrade.UpgradeVersionUtils;
import com.solvefen.upgrade.listener.AbstractOnDownloadListener;
import com.solvefen.upgrade.listener.OnConnectListener;
import com.solvefen.upgrade.listener.OnInstallListener;
import com.solvefen.upgrade.listener.OnUpgradeBtnListener;
import com.solvefen.upgrade.utils.NetType;
import com.solvefen.upgrade.utils.NetWorkUtil;
import com.solvefen.upgrade.utils.SpUtils;
import com.solvefen.upgrade.utils.UpgradeUtil;
import com.solvefen.upgrade.utils.base.UpgradeException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.midelin.healthmanager.activity.flutteractivity.FlutterConstant.*;

/**
 * 关于我们界面
 */
public class FlutterAboutActivity extends AppCompatActivity implements OnUpgradeBtnListener, OnConnectListener, AbstractOnDownloadListener, OnInstallListener {

    private static final String TAG = "FlutterAboutActivity";
    /**
     * Created in initData. Every countdown step and download start is posted through it, so the
     * work runs on the main thread.
     */
    CheckNetHandler checkNetHandler;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager supportFragmentManager;

    /**
     * Non-null only while an outage countdown runs. cancelCountDownTimer nulls it so the next
     * outage can create a new timer.
     */
    CountDownTimer countDownTimer;
    /**
     * Set when an outage is seen and cleared on the next connected callback, so only the first
     * reconnect after a loss is timed.
     */
    boolean rest = false;
    /**
     * True while no outage is being tracked. onNetChanged clears it on the first NONE so repeated
     * NONE callbacks don't restart the clock, and cancelCountDownTimer sets it back.
     */
    boolean flag = true;
    /**
     * Set only in onDownloadComplete. While it is null, the install paths are skipped and the
     * upgrade button starts or resumes a download instead.
     */
    private File apkFile;
    /**
     * True after the network returns within the 60-second window. It makes the next timer tick
     * stop the countdown and hides the pause notice in onDownloadPause.
     */
    boolean isNetWork = false;
    private Handler handler = new Handler();
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter_about);
        EventBus.getDefault().register(this);
        immersionBar = ImmersionBar.with(this)
                .barColor(R.color.white_color)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true);
        immersionBar.init();
        // initData runs before initListener, so checkNetHandler exists before the network listener
        // is set up. sendMessageToCheckNet and onDestroy use it without a null check.
        initData();
        initListener();
    }


    /**
     * Only requests the upgrade info here; the fragment is added later, when ShowCheckVersionEvent
     * arrives.
     */
    public void initData() {
        checkNetHandler = new CheckNetHandler(this);
        UpgradeVersionUtils.getInstance().getAppUpGrade(2);
    }

    public void initListener() {
        UpgradeVersionUtils.getInstance().initNetSp(this);
    }

    /**
     * @param continueView   是否添加view
     */
    public void viewShow(boolean continueView) {
        // Reads the latest version and package size from the upgrade model, so
        // UpgradeVersionUtils.upgrade must already be set when this is called.
        String latestVersion = UpgradeVersionUtils.getInstance().upgrade.getLatest_version();
        String packageSize = UpgradeVersionUtils.getInstance().upgrade.getPackage_size();
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // add is used rather than replace, so each call stacks another AboutFlutterFragment in
        // guide_framelayout. The version, size and continueView flag are handed to it at creation.
        fragmentTransaction.add(R.id.guide_framelayout, AboutFlutterFragment.createInstance(continueView,latestVersion,packageSize)).commit();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (continueView){

                }
            }
        },500);
    }


    /**
     * 显示安装
     */
    private void showInstallButton() {
        // Called from onDownloadComplete. The saved progress is reset to 0, then Flutter is told
        // to show the install button, or an error if the upgrade model is gone.
        SpUtils.getInstance().putInt("UPDATE_PROGRESS_VALUE", 0);
        if (UpgradeVersionUtils.getInstance().upgrade != null) {
            sendFlutterContent(FLUTTER_INSTALL_BUTTON,"显示安装按钮");
        } else {
            sendFlutterContent(FLUTTER_ERROR,"显示安装按钮异常：找不到升级model");
        }
    }

    public void checkInstall() {
    }

    public void loadingComplete() {
    }

    public void showInstall() {
        if (UpgradeVersionUtils.getInstance().upgrade != null) {
            // Plain string equality: latest '1.2.0' against installed '1.2.0' hides the upgrade
            // view, and any other pair shows it. A null model sends nothing.
            if (UpgradeVersionUtils.getInstance().upgrade.getLatest_version().equals(UpgradeVersionUtils.getInstance().getVerName(this))) {
                sendFlutterContent(FLUTTER_HIDE_UPGRADE_BUTTON,"隐藏升级View");
            }else {
                sendFlutterContent(FLUTTER_UPGRADE_BUTTON,"显示升级View");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideTab(ToFlutterAboutEvent activityMactivity) {
        UpgradeVersionUtils.getInstance().showUpdateDialog(this, false, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering, stopping the countdown and removing every pending CheckNetHandler message
        // keep ticks and queued messages from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        cancelCountDownTimer();
        checkNetHandler.removeCallbacksAndMessages(null);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    /**
     * 正在下载
     */
    private void showProgress() {
        loadingComplete();
        SpUtils.getInstance().getInt("UPDATE_PROGRESS_VALUE");
        // A missing model only sends FLUTTER_ERROR. Execution still falls through to changePress,
        // so Flutter also receives the connection-success code.
        if (UpgradeVersionUtils.getInstance().upgrade == null) {
            sendFlutterContent(FLUTTER_ERROR,"找不到model");
        }
        changePress(false, false);
    }

    /**
     * @param isPause       是否暂停
     * @param isConnectFail 是否断网了
     */
    public void changePress(boolean isPause, boolean isConnectFail) {
        // isConnectFail matters only when isPause is true. (true, true) sends the network-loss
        // text and (true, false) sends the generic download error. Any call with isPause false
        // sends FLUTTER_CONNECTION_SUCCESS, as handler code 3 does with (false, true).
        if (isPause) {
            if (isConnectFail){
                sendFlutterContent(FLUTTER_ERROR_DOWNLOAD,getString(R.string.message_download_network));
            }else {
                sendFlutterContent(FLUTTER_ERROR_DOWNLOAD,getString(R.string.message_download_error));
            }
        } else {
            sendFlutterContent(FLUTTER_CONNECTION_SUCCESS,"网络连接成功");
        }
    }

    @NetWorkUtil(netType = NetType.AUTO)
    public void onNetChanged(NetType netType) {
        // On loss, only the first NONE in an outage records the time and starts a 60-second timer
        // ticking each second. Later NONE callbacks are ignored until cancelCountDownTimer resets
        // flag.
        if (netType == NetType.NONE) {
            if (flag) {
                rest = true;
                flag = false;
                oldNetWorkTime = System.currentTimeMillis();
                if (countDownTimer == null) {
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Once the network is back, the next tick posts
                            // FLUTTER_PAUSE_DOWNLOAD, which the handler treats as a request to
                            // stop the countdown.
                            if (isNetWork) {
                                sendMessageToCheckNet(FLUTTER_PAUSE_DOWNLOAD, null);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Reached only if no tick stopped the timer within 60 seconds; code 2
                            // makes the handler cancel the download.
                            sendMessageToCheckNet(2, null);
                        }
                    };
                    countDownTimer.start();
                }
            }
        } else {
            if (rest) {
                // Elapsed outage time is floored to whole minutes. For example, 45,000 ms gives 0
                // and resumes the download through handler code 3, while 75,000 ms gives 1 and
                // leaves it to the timeout path.
                long netWorkTime =  System.currentTimeMillis() - oldNetWorkTime;
                long countTime = netWorkTime/(60*1000);
                if (countTime < 1) {
                    isNetWork=true;
                    sendMessageToCheckNet(3, new Bundle());
                }
                // Cleared either way, so further connected callbacks do nothing until the next
                // outage.
                rest = false;
            }
        }
    }
    long oldNetWorkTime;

    public void cancelView() {
        sendFlutterContent(FLUTTER_UPGRADE_BUTTON,"显示升级按钮");
        UpgradeVersionUtils.getInstance().getApkFileDelete(this);
    }

    public void removeConnect() {
        UpgradeVersionUtils.getInstance().removeConnect();
    }

    /**
     * Built on the main thread in initData with the no-argument Handler constructor, so posted
     * messages are handled on the main looper. The weak reference lets it drop messages once the
     * activity has been collected.
     */
    private class CheckNetHandler extends Handler {
        private final WeakReference<FlutterAboutActivity> mWeakReference;

        public CheckNetHandler(FlutterAboutActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final FlutterAboutActivity mainActivity = mWeakReference.get();
            if (mainActivity == null) {
                return;
            }
            msg.getData();
            switch (msg.what) {
                case FLUTTER_START_DOWNLOAD:
                    showProgress();
                    break;
                case FLUTTER_PAUSE_DOWNLOAD:
                    // 网络已恢复，停止倒计时
                    cancelCountDownTimer();
                    break;
                case 2:
                    // 断网超时
                    Toast.makeText(FlutterAboutActivity.this, getString(R.string.message_check_for_update_failure), Toast.LENGTH_SHORT).show();
                    changeNetWorkProgress();
                    // Resets flag and isNetWork so a later outage starts a fresh countdown.
                    cancelCountDownTimer();
                    break;
                case 3:
                    // 网络恢复，继续下载
                    UpgradeVersionUtils.getInstance().upgradeResume();
                    changePress(false, true);
                    break;
            }
        }
    }

    /**
     * Used on outage timeout. It cancels the transfer, removes the partial APK, and reports the
     * network-loss download error to Flutter through changePress(true, true).
     */
    public void changeNetWorkProgress() {
        UpgradeVersionUtils.getInstance().upgradeCancel();
        UpgradeVersionUtils.getInstance().getApkFileDelete(FlutterAboutActivity.this);
        changePress(true, true);
    }

    public void cancelCountDownTimer() {
        // Clearing isNetWork and setting flag back lets the next NONE callback start a new
        // countdown and lets onDownloadPause notify Flutter again.
        isNetWork=false;
        flag = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void sendMessageToCheckNet(int what, Bundle data) {
        try {
            Message msg = Message.obtain();
            msg.what = what;
            // A null bundle is replaced by an empty one, so every message carries data. Any
            // exception from obtaining or sending is printed and dropped.
            if (data == null) {
                data = new Bundle();
            }
            msg.setData(data);
            checkNetHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgradeBtnClick() {
        // Three cases: a finished APK is installed; a download with an active connection is
        // resumed with the progress view shown; otherwise a new download is started. checkInstall
        // runs only when installApk returns false.
        if (apkFile != null) {
            // 安装apk
            boolean enableInstall = UpgradeUtil.installApk(apkFile.getPath());
            if (!enableInstall) {
                checkInstall();
            }
        } else {
            if (UpgradeVersionUtils.getInstance().isConnected()) {// 继续下载
                showProgress();
                UpgradeVersionUtils.getInstance().upgradeResume();
            } else {
                // 开始下载
                UpgradeVersionUtils.getInstance().executeUpgrade();
            }
        }
    }

    private void initUpgrade() {
    }

    @Override
    public void onConnected() {
        startLoading();
    }

    public void startLoading() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onDownloadStart() {
        // Flutter is told first; the handler message then runs showProgress on the main thread.
        sendFlutterContent(FLUTTER_START_DOWNLOAD,getString(R.string.dialog_upgrade_btn_pause));
        sendMessageToCheckNet(FLUTTER_START_DOWNLOAD, null);
    }


    @Override
    public void onDownloadProgress(long total, long downloaded) {
        // Float division avoids integer truncation to 0; for example, 500 of 2000 bytes gives 25.
        // A zero total yields Infinity, which casts to Integer.MAX_VALUE and is capped to 100, or
        // NaN if nothing was downloaded, which casts to 0.
        int percent = Math.min((int) ((float) downloaded / total * 100), 100);
        sendFlutterContent(FLUTTER_BEING_DOWNLOAD,percent+"");
    }

    @Override
    public void onDownloadPause() {
        // The pause notice is withheld while isNetWork is set, that is between a reconnect within
        // 60 seconds and the next timer tick.
        if (!isNetWork){
            sendFlutterContent(FLUTTER_PAUSE_DOWNLOAD,"下载暂停");
        }
    }

    @Override
    public void onDownloadError(UpgradeException e) {
        sendFlutterContent(FLUTTER_ERROR_DOWNLOAD,"下载失败");
        loadingComplete();
    }

    @Override
    public void onDownloadCancel() {
    }


    @Override
    public void onDownloadComplete() {
        // Setting apkFile switches onUpgradeBtnClick and the native install command over to
        // installing.
        apkFile = UpgradeVersionUtils.getInstance().getApkFileByUpdateEntity(this);
        sendFlutterContent(FLUTTER_END_DOWNLOAD,"下载完成");
        showInstallButton();
    }

    @Override
    public void onInstallValidate() {
        sendFlutterContent(FLUTTER_CHECK_FILE,getString(R.string.dialog_upgrade_btn_check));
    }

    @Override
    public void onInstallStart() {
        sendFlutterContent(FLUTTER_START_INSTALL,getString(R.string.dialog_upgrade_btn_install));
    }

    @Override
    public void onInstallCancel() {
        sendFlutterContent(FLUTTER_CANCEL_INSTALL,getString(R.string.dialog_upgrade_btn_reset));
    }

    @Override
    public void onInstallError(UpgradeException e) {
        sendFlutterContent(FLUTTER_ERROR_INSTALL,"安装失败");
    }

    @Override
    public void onInstallComplete() {
        sendFlutterContent(FLUTTER_INSTALL_COMPLETE,"安装完成");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCheckVersion(ShowCheckVersionEvent event) {
        // Registers this activity as the button, connection, download and install listener, then
        // adds the fragment. isRequestUpgrade becomes the fragment's continueView flag.
        UpgradeVersionUtils.getInstance().initAboutUpgrade(this);
        UpgradeVersionUtils.getInstance().initListener(this, this, this, this);
        viewShow(event.isRequestUpgrade);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ToNativeAboutEvent(ToNativeAboutEvent event) {
        // Install runs only when a downloaded file exists. Cancel and again both stop the transfer
        // and delete the file, and again also restores the upgrade view. Continue calls
        // executeUpgrade, and any other type is ignored.
        int type = event.type;
        if(type==NATIVE_INSTALL_BUTTON){
            if (apkFile != null) {
                UpgradeVersionUtils.getInstance().installApk(FlutterAboutActivity.this,apkFile.getPath());
            }
        }else if (type==NATIVE_DOWN_LOAD_CANCEL){
            UpgradeVersionUtils.getInstance().upgradeCancel();
            UpgradeVersionUtils.getInstance().getApkFileDelete(FlutterAboutActivity.this);
        }else if (type==NATIVE_DOWN_LOAD_CONTINUE){
            UpgradeVersionUtils.getInstance().executeUpgrade();
        }else if (type==NATIVE_DOWN_LOAD_AGAIN){
            UpgradeVersionUtils.getInstance().upgradeCancel();
            UpgradeVersionUtils.getInstance().getApkFileDelete(FlutterAboutActivity.this);
            sendFlutterContent(FLUTTER_UPGRADE_BUTTON,"显示升级View");
        }
    }

    private void sendFlutterContent(int type,String content) {
        Log.e(TAG, "sendFlutterContent: 发消息-------"+content );
        // Each event sends one map: the numeric type under FLUTTER_DOWNLOAD_TYPE and the text
        // under FLUTTER_DOWNLOAD_TYPE_CONTENT, on the FLUTTER_UPGRADE_LOGO event name. Every
        // message is also logged at error level.
        HashMap map = new HashMap();
        map.put(FLUTTER_DOWNLOAD_TYPE, type);
        map.put(FLUTTER_DOWNLOAD_TYPE_CONTENT, content);
        FlutterBoostPlugin.singleton().sendEvent(FLUTTER_UPGRADE_LOGO, map);
    }
}

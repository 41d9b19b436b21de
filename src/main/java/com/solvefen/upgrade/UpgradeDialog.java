/*
 * Shows a full-width upgrade dialog anchored to the bottom of the screen, lists the new version's
 * number, size and notes, and drives downloading and installing through an UpgradeToolClient. When
 * isAutoCheck is true, onCreate builds the client and attaches download and install listeners.
 * Each listener callback updates the main button's text, enabled state and integer tag, and
 * mirrors the state to Flutter through sendFlutterContent. onClick later reads that tag to choose
 * pause, resume, install, reboot or start. Network loss starts a one-minute countdown whose
 * outcome is posted as messages to CheckNetHandler, which resumes the download or shows an error
 * state.
 */
package com.solvefen.upgrade;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.solvefen.upgrade.listener.AbstractOnDownloadListener;
import com.solvefen.upgrade.listener.NetworkListener;
import com.solvefen.upgrade.listener.OnConnectListener;
import com.solvefen.upgrade.listener.OnInstallListener;
import com.solvefen.upgrade.listener.OnUpgradeBtnListener;
import com.solvefen.upgrade.model.bean.UpgradeModel;
import com.solvefen.upgrade.model.bean.UpgradeOptions;
import com.solvefen.upgrade.service.UpgradeService;
import com.solvefen.upgrade.utils.MemoryUtil;
import com.solvefen.upgrade.utils.NetType;
import com.solvefen.upgrade.utils.NetWorkUtil;
import com.solvefen.upgrade.utils.NetworkUtils;
import com.solvefen.upgrade.utils.SpUtils;
import com.solvefen.upgrade.utils.UpdateUtils;
import com.solvefen.upgrade.utils.UpgradeUtil;
import com.solvefen.upgrade.utils.base.UpgradeException;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 版本更新弹框
 */
public class UpgradeDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * Set by every constructor to the instance being built, so getInstance returns the most
     * recently constructed dialog, or null before any exists.
     */
    public static UpgradeDialog upgradeDialog = null;
    private AppCompatTextView mNameView;
    private AppCompatTextView mVersionView;
    private AppCompatTextView mContentView;
    private ProgressBar mNumberProgressBar;
    private AppCompatTextView mUpdateView;
    private AppCompatTextView mCloseView;
    private AppCompatTextView mBackstageView;
    private TextView mProgressNumView;
    /**
     * Created on the first network loss of an outage and set back to null by cancelCountDownTimer,
     * so a later outage can build a new one.
     */
    CountDownTimer countDownTimer;
    /**
     * True from a NONE network event until the next connected event, which then measures how long
     * the outage lasted.
     */
    boolean rest = false;
    /**
     * While true, a NONE network event starts a new outage; it is cleared when an outage begins
     * and set again after recovery, a cancelled countdown, or a successful retry click.
     */
    boolean flag = true;
    /**
     * Set when the connection returns within a minute; the countdown's next tick then posts
     * message 5, which stops the countdown.
     */
    boolean isNetWork = false;
    /**
     * Wall-clock time in milliseconds at which the current outage began.
     */
    long oldNetWorkTime;
    /**
     * Last progress percentage shown; the background-download click saves it under
     * UPDATE_PROGRESS_VALUE.
     */
    int netNoWorkProgress;
    CheckNetHandler checkNetHandler;

    private UpgradeOptions upgradeOptions;
    /**
     * Created only in initUpgrade, so it stays null when isAutoCheck is false.
     */
    public UpgradeToolClient upgradeToolClient;
    private LinearLayout mProgressLayout;
    private LinearLayout showLoading;
    private TextView restBtn;
    /**
     * Becomes true when getMode returns "2"; it hides the close button and changes which buttons
     * showUpgradeView keeps.
     */
    private boolean mForceUpdate;

    private static final String TAG = UpgradeDialog.class.getSimpleName();
    private Activity activity;
    /**
     * Set when a click finds storage permission missing, so onWindowFocusChanged can start the
     * upgrade once the permission prompt closes.
     */
    private boolean isRequestPermission;
    /**
     * When true the dialog owns the download and the update button walks through its states; when
     * false the update button only calls onUpgradeBtnListener and dismisses.
     */
    boolean isAutoCheck;
    OnUpgradeBtnListener onUpgradeBtnListener; //提示点击事件

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     * Window styling is applied here, before onCreate inflates the layout.
     */
    public  UpgradeDialog(Context context, UpgradeModel.Data upgrade,
                                         UpgradeOptions upgradeOptions,  boolean isAutoCheck,
                          OnUpgradeBtnListener onUpgradeBtnListener, int fromPage) {
        super(context, R.style.BaseDialogStyle);
        this.activity = (Activity) context;
        Log.e(TAG,"activity>>>>"+activity);
        this.upgrade = upgrade;
        this.upgradeOptions = upgradeOptions;
        this.isAutoCheck = isAutoCheck;
        this.onUpgradeBtnListener = onUpgradeBtnListener;
        this.upgradeDialog = this;
        //初始化handle
        this.checkNetHandler = new CheckNetHandler(this);
        this.mFromPage = fromPage;
        changeDialogStyle();
    }

    public static UpgradeDialog getInstance() {
        return upgradeDialog;
    }

    /**
     * Maps numeric states from outside callers to client calls, for example 4100 calls start and
     * restarts the download. Other values do nothing. Each branch dereferences upgradeToolClient,
     * so it needs a dialog created with isAutoCheck true.
     */
    public void setUpgGradeState(int state) {
        Log.e(TAG,"state>>>>>>" + state);
        if (state == 4097) { //点击安装
            Log.e(TAG, "点击安装");
            upgradeToolClient.install();
        } else if (state == 4098) { //点击取消下载
            Log.e(TAG, "点击取消下载");
            upgradeToolClient.cancel();
        } else if (state == 4099) { //点击继续下载
            Log.e(TAG, "点击继续下载");
            upgradeToolClient.resume();
        } else if (state == 4100) { //点击重新下载
            Log.e(TAG, "点击重新下载");
            upgradeToolClient.start();
        }
    }

    /**
     * Fails with NullPointerException before construction if upgrade or upgradeOptions is null.
     */
    public static UpgradeDialog newInstance(Activity activity, UpgradeModel.Data upgrade,
                                                   UpgradeOptions upgradeOptions, boolean isAutoCheck,
                                                   OnUpgradeBtnListener onUpgradeBtnListener, int fromPage) {
        Preconditions.checkNotNull(upgrade);
        Preconditions.checkNotNull(upgradeOptions);
        return new UpgradeDialog(activity, upgrade, upgradeOptions, isAutoCheck, onUpgradeBtnListener, fromPage);
    }

    /**
     * Makes the window span the full width, wrap its content height and sit at the bottom, with a
     * transparent background and no padding.
     */
    private void changeDialogStyle() {
        Window window = getWindow();
        if (null != window) {
            View decorView = window.getDecorView();
            decorView.setBackgroundColor(Color.TRANSPARENT);
            decorView.setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(null);

            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
        }
    }

    /**
     * Focus returns after the permission prompt closes. If a request is pending and permission is
     * now granted, the upgrade starts and the request is cleared. If permission is still missing,
     * the flag stays set and the next focus gain checks again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) return;
        if (!isRequestPermission) return;
        if (!UpgradeUtil.mayRequestExternalStorage(activity, false)) return;
        executeUpgrade();
        isRequestPermission = false;
    }

    /**
     * The order matters: the layout must be set before initView looks up views, SpUtils must be
     * initialised before any click writes preferences, and initUpgrade runs last because its
     * listeners touch the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade);

        NetworkListener.getInstance().init(getContext());
        // From here on onNetChanged receives connectivity changes. removeConnect and the
        // background-download click unregister it.
        NetworkListener.getInstance().registerObserver(this);
        SpUtils.getInstance().init(getContext());

        initView();

        if (isAutoCheck) {
            initUpgrade();
        }
    }

    /**
     * When 1, closing the dialog skips the toast telling the user the install is on hold.
     */
    private int mFromPage = 0;

    /**
     * Looks up every view and wires the four clickable ones to onClick, then changeUpdateView
     * fills in the version details and sets the starting tag.
     */
    private void initView() {
        mNameView = (AppCompatTextView) findViewById(R.id.tv_update_name);
        mVersionView = (AppCompatTextView) findViewById(R.id.tv_version);
        mContentView = (AppCompatTextView) findViewById(R.id.tv_update_content);
        mNumberProgressBar = (ProgressBar) findViewById(R.id.pb_updates_progress);
        mUpdateView = (AppCompatTextView) findViewById(R.id.tv_update_update);
        mCloseView = (AppCompatTextView) findViewById(R.id.tv_update_close);
        mBackstageView = (AppCompatTextView) findViewById(R.id.tv_update_backstage);
        mProgressNumView = findViewById(R.id.tv_progress);
        mProgressLayout = findViewById(R.id.progressShowLayout);
        showLoading = findViewById(R.id.showLoading);
        restBtn = findViewById(R.id.restBtn);
        mLoadingView = findViewById(R.id.phoneLoading);
        mCloseView.setOnClickListener(this);
        mUpdateView.setOnClickListener(this);
        mBackstageView.setOnClickListener(this);
        restBtn.setOnClickListener(this);
        changeUpdateView();
    }

    private ImageView mLoadingView;
    /**
     * If UpgradeService is already running, executeUpgrade is called at once instead of waiting
     * for a click.
     */
    private void initUpgrade() {
        upgradeToolClient = UpgradeToolClient.add(activity, upgradeOptions);
        upgradeToolClient.setOnConnectListener(new OnConnectListener() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected() {

            }
        });

        upgradeToolClient.setOnDownloadListener(new AbstractOnDownloadListener() {

            // Tag 8225 makes the next update click pause. changePress(false, false) clears any
            // earlier error style before the progress layout appears.
            @Override
            public void onDownloadStart() {
                Log.e(TAG, "dialog----onDownloadStart");
                mUpdateView.setEnabled(true);
                mUpdateView.setTag(8225);
                changePress(false, false);
                showProgress();
                sendFlutterContent(1, getString(R.string.dialog_upgrade_btn_pause));
                Log.e(TAG, "下载开始");
            }

            @Override
            public void onDownloadProgress(long totalLength, long currentLength) {
                // Percentage from bytes, e.g. 512 of 2048 gives 0.25 * 100 = 25. With a zero total
                // the float division gives NaN or Infinity, and the int cast turns those into 0 or
                // Integer.MAX_VALUE, which Math.min then caps at 100.
                int progress = (int) ((float)currentLength/totalLength* 100);
                Log.e(TAG, "下载开始进度" + progress);
                // Only forward movement is shown, so a lower reported value leaves the bar where
                // it is. The bar drops again only when changePress resets it to 0.
                if (progress > mNumberProgressBar.getProgress()) {
                    mProgressNumView.setText(getString(R.string.dialog_upgrade_progress, Math.min(progress, 100)));
                    mNumberProgressBar.setProgress(Math.min(progress, 100));
                    netNoWorkProgress = progress;
                    sendFlutterContent(2, "" + Math.min(progress, 100));

                }
            }

            @Override
            public void onDownloadPause() {
                Log.e(TAG, "下载暂停");
                sendFlutterContent(5, "下载暂停");
            }

            // Cancelling the download closes the dialog; it is the only download callback that
            // dismisses.
            @Override
            public void onDownloadCancel() {
                Log.e(TAG, "下载取消");
                //如果点击取消，则关闭弹框
                dismiss();
            }

            // Stops the loading spinner and re-enables the button but leaves its tag unchanged, so
            // the next click repeats the action the previous tag selected.
            @Override
            public void onDownloadError(UpgradeException e) {
                mUpdateView.setEnabled(true);
                loadingComplete();
                sendFlutterContent(6, "下载失败");
            }

            @Override
            public void onDownloadComplete() {
                // Tag 8321 makes the next update click install.
                mUpdateView.setTag(8321);
                sendFlutterContent(4, "下载完成");
                showInstallButton();
            }
        });

        // Validation and install start disable the button. Cancel sets 8465 and rebuilds the view
        // through message 1. Error sets 8481, so a click resumes and shows the install button.
        // Completion sets 8497, so a click reboots and dismisses.
        upgradeToolClient.setOnInstallListener(new OnInstallListener() {
            @Override
            public void onInstallValidate() {
                mUpdateView.setEnabled(false);
                mUpdateView.setText(getString(R.string.dialog_upgrade_btn_check));
                mUpdateView.setTag(8337);
                sendFlutterContent(7, getString(R.string.dialog_upgrade_btn_check));

            }

            @Override
            public void onInstallStart() {
                mUpdateView.setEnabled(false);
                mUpdateView.setText(getString(R.string.dialog_upgrade_btn_install));
                mUpdateView.setTag(8449);
                sendFlutterContent(8, getString(R.string.dialog_upgrade_btn_install));
            }

            @Override
            public void onInstallCancel() {
                mUpdateView.setEnabled(true);
                mUpdateView.setText(getString(R.string.dialog_upgrade_btn_reset));
                mUpdateView.setTag(8465);

                // The handler answers message 1 with changeUpdateView, which resets the tag to
                // 8593, so the next click starts a fresh download.
                sendMessageToCheckNet(1, new Bundle());
                sendFlutterContent(16, getString(R.string.dialog_upgrade_btn_reset));
            }

            @Override
            public void onInstallError(UpgradeException error) {
                mUpdateView.setEnabled(true);
                error.getCode();
                error.getCode();

                mUpdateView.setTag(8481);
                sendFlutterContent(17, "安装失败");
            }

            @Override
            public void onInstallComplete() {
                mUpdateView.setEnabled(true);
                mUpdateView.setTag(8497);
                sendFlutterContent(18, "安装完成");
            }
        });
        if (UpgradeUtil.isServiceRunning(getContext(), UpgradeService.class.getName())) {
            executeUpgrade();
        }
    }

    /**
     * Dialog has no getString, so both helpers resolve strings through the context's resources.
     */
    private String getString(int id) {
        return getContext().getResources().getString(id);
    }

    private String getString(int id, Object... args) {
        return getContext().getResources().getString(id, args);
    }

    private UpgradeModel.Data upgrade;

    /**
     * An upgrade_type of "1" gives "1", any other non-null value (e.g. "3") gives "2", and null
     * gives "1".
     */
    private String getMode() {
        if (upgrade.getUpgrade_type() != null) {
            //更新模式 1：可更新，2：强制更新
            return "1".equals(upgrade.getUpgrade_type()) ? "1" : "2";
        } else {
            return "1";
        }
    }

    /**
     * Null becomes an empty string so the text concatenation never shows "null".
     */
    private String getVersionName() {
        if (upgrade.getLatest_version() != null) {
            return upgrade.getLatest_version();
        } else {
            return "";
        }
    }

    /**
     * Null becomes an empty string, which setText can show directly.
     */
    private String getUpdateLogs() {
        if (upgrade.getPackage_intro() != null) {
            return upgrade.getPackage_intro();
        } else {
            return "";
        }
    }

    /**
     * Starts from tag 8593, which matches no specific click branch, so a click shows the spinner
     * and starts the download. If an APK for this upgrade exists and the size check passes, the
     * install button replaces it (tag 8321); otherwise the error style with retry appears.
     * Exceptions from the size check are printed and leave the default state.
     */
    public void changeUpdateView () {
        mUpdateView.setTag(8593);
        mVersionView.setText(getString(R.string.upgrade_ver_tips) + "  v" + getVersionName() + "  " + getString(R.string.upgrade_size) + "  " + upgrade.getPackage_size());
        mContentView.setText(getUpdateLogs());
        mContentView.setVisibility(" ".equals(getUpdateLogs()) ? View.GONE : View.VISIBLE);
        if (UpdateUtils.isApkDownloaded(getContext(), upgrade)) {
            try {
                if (UpgradeUtil.getServerOrClientApkSize(getContext(), upgrade)) {
                    showInstallButton();
                } else {
                    changePress(true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // mForceUpdate is only ever set true here, never cleared.
        if (getMode().equals("2")) {
            mForceUpdate = true;
        }

        mContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mCloseView.setVisibility(mForceUpdate ? View.GONE : View.VISIBLE);

        // Back presses and outside touches no longer dismiss the dialog; only the explicit buttons
        // and listener callbacks close it.
        setCancelable(false);
    }

    /**
     * Hides the progress area and shows the notes with an install button (tag 8321). The close
     * button becomes "cancel install" with tag 8323 unless the update is forced.
     */
    private void showInstallButton() {
        mProgressLayout.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        mUpdateView.setVisibility(View.VISIBLE);
        mBackstageView.setVisibility(View.GONE);
        mNameView.setText(getString(R.string.upgrade_install_title));
        mCloseView.setVisibility(mForceUpdate ? View.GONE : View.VISIBLE);
        mCloseView.setTag(8323);
        mCloseView.setText(getString(R.string.upgrade_cancel_install));
        mUpdateView.setTag(8321);
        mUpdateView.setText(getString(R.string.upgrade_install));
    }

    /**
     * Stops the spinner and swaps the release notes for the progress area; the visibility checks
     * avoid redundant updates.
     */
    private void showProgress() {
        loadingComplete();
        if (mContentView.getVisibility() == View.VISIBLE) {
            mContentView.setVisibility(View.GONE);
        }
        if (mProgressLayout.getVisibility() == View.GONE) {
            mProgressLayout.setVisibility(View.VISIBLE);
        }
        mNameView.setText(getString(R.string.upgrade_download_title));
        showUpgradeView();
    }

    /**
     * Does nothing until initUpgrade has created the client.
     */
    private void executeUpgrade() {
        if (upgradeToolClient == null) return;
        upgradeToolClient.start();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Stores when and for which version the user declined, then cancels and removes the client
        // and dismisses.
        if (id == R.id.tv_update_close) {
            if (mFromPage != 1) {
            Toast.makeText(getContext(), getString(R.string.message_hold_install), Toast.LENGTH_SHORT).show();
            }
            long time = System.currentTimeMillis();
            SpUtils.getInstance().putLong("update_version_time", time);
            SpUtils.getInstance().putString("update_version_name", getVersionName());
            removeConnect();
            this.dismiss();

        } else if (id == R.id.tv_update_backstage) {
            // Without storage permission the click stops here; onWindowFocusChanged starts the
            // upgrade after the prompt is answered.
            if (!UpgradeUtil.mayRequestExternalStorage(activity, true)) {
                isRequestPermission = true;
                return;
            }
            Toast.makeText(getContext(), getString(R.string.upgrade_back_tips), Toast.LENGTH_SHORT).show();
            // Saves the current percentage, hands the download to the background and stops the
            // countdown and network observer before closing.
            SpUtils.getInstance().putInt("UPDATE_PROGRESS_VALUE", netNoWorkProgress);
            upgradeToolClient.backstage();
            cancelCountDownTimer();
            NetworkListener.getInstance().unRegisterObserver(this);
            this.dismiss();

        } else if (id == R.id.tv_update_update) {
            // Three checks in order: storage permission, network, then free memory. Each failure
            // shows a toast or defers the action and leaves the state unchanged.
            if (!UpgradeUtil.mayRequestExternalStorage(activity, true)) {
                isRequestPermission = true;
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                Toast.makeText(getContext(), getString(R.string.message_network_error), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!MemoryUtil.getInstance().memoryIsAvailBle(getContext())) {
                Toast.makeText(getContext(), getString(R.string.upgrade_tips), Toast.LENGTH_SHORT).show();

            } else {
                if (isAutoCheck) {
                    //根据按钮状态处理点击事件
                    int tag = (int) v.getTag();
                    // 8225 comes from onDownloadStart.
                    if (tag == 8225 || tag == 8241) {
                        upgradeToolClient.pause();
                    } else if (tag == 8257 || tag == 8305) {
                        upgradeToolClient.resume();
                    } else if (tag == 8321) {
                        //点击安装
                        upgradeToolClient.install();
                        showInstallButton();
                        if (getMode() != "2"){ //非强更之后就dismiss
                            dismiss();
                        }
                    } else if(tag == 8481) {
                        // Tag 8481 comes from onInstallError.
                        upgradeToolClient.resume();
                        showInstallButton();
                    } else if(tag == 8497) {
                        // Tag 8497 comes from onInstallComplete; after reboot the client is torn
                        // down before dismissing.
                        upgradeToolClient.reboot();
                        removeConnect();
                        dismiss(); //重启之后就dismiss
                    } else {
                        // Reached with the starting tag 8593 from changeUpdateView, e.g. the first
                        // click or a click after an install was cancelled.
                        startLoading();
                        executeUpgrade();
                    }
                } else {
                    if (onUpgradeBtnListener != null) {
                        onUpgradeBtnListener.onUpgradeBtnClick(); //点击更新按钮回调
                    }
                    dismiss();
                }
            }
        } else if (id == R.id.restBtn) {//重试按钮事件
            // After a successful retry the error style is cleared and flag is reset, so a later
            // loss starts a new countdown.
            if (NetworkUtils.isNetworkAvailable()) {
                changePress(false, false);
                flag = true;
                if (upgradeToolClient != null) {
                    upgradeToolClient.resume();
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.message_network_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * In forced mode the update button turns INVISIBLE and keeps its space, and no background
     * option is offered. Otherwise the button is removed and background download is offered. Close
     * is hidden in both cases.
     */
    public void showUpgradeView() {
        mUpdateView.setVisibility(mForceUpdate ? View.INVISIBLE : View.GONE);
        mBackstageView.setVisibility(mForceUpdate ? View.GONE : View.VISIBLE);
        mCloseView.setVisibility(View.GONE);
    }

    /**
     * Cancels and removes the client, stops the countdown, and stops network callbacks. The dialog
     * itself stays open.
     */
    public void removeConnect() {
        if (upgradeToolClient != null) {
            upgradeToolClient.cancel();
            upgradeToolClient.remove();
        }
        if (countDownTimer != null) {
           countDownTimer.cancel();
        }
        NetworkListener.getInstance().unRegisterObserver(this);
    }

    /**
     * isNetErr chooses the red error style with a retry button and the bar reset to 0, and
     * isNetWorkErr then picks the network message over the generic one. For example,
     * changeNetWorkProgress passes (true, true). With false the normal style returns and the
     * percentage text is cleared.
     */
    public void changePress(boolean isNetErr, boolean isNetWorkErr) {
        if (isNetErr) {
            mNumberProgressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_dialog_upgrade_err_progress));
            if (isNetWorkErr) {
                mProgressNumView.setText(getString(R.string.message_download_network));
            } else {
                mProgressNumView.setText(getString(R.string.message_download_error));
            }
            mNumberProgressBar.setProgress(0);
            mProgressNumView.setTextColor(Color.parseColor("#FA5050"));
            restBtn.setVisibility(View.VISIBLE);
        } else {
            mNumberProgressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_dialog_upgrade_progress));
            restBtn.setVisibility(View.GONE);
            mProgressNumView.setTextColor(Color.parseColor("#FF02B5AC"));
            mProgressNumView.setText("");
        }
    }

    /**
     * Trace: a loss with flag true records the time and starts a 60 s countdown ticking each
     * second. If the network returns within the minute, message 3 resumes the download and the
     * next tick posts 5, which cancels the countdown. If it runs out, message 2 reports failure,
     * deletes the APK and shows the error state.
     */
    @NetWorkUtil(netType = NetType.AUTO)
    public void onNetChanged(NetType netType) {
        if (netType == NetType.NONE) {
            if (flag) {
                rest = true; //断网开始，开启倒计时
                flag = false;
                oldNetWorkTime = System.currentTimeMillis();
                // If a countdown already exists, a new outage reuses it and only the start time is
                // updated.
                if (countDownTimer == null) {
                    countDownTimer = new CountDownTimer(60*1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (isNetWork) {
                                sendMessageToCheckNet(5, null);
                            }
                        }

                        @Override
                        public void onFinish() {
                            sendMessageToCheckNet(2, null);
                        }
                    }.start();
                }
            }

        } else {
            //有网络的状态进而进行时间计算
            if (rest) {
                long time = System.currentTimeMillis() - oldNetWorkTime;
                // Integer division: 59999 ms gives 0 and counts as a quick recovery, while 60000
                // ms gives 1 and does not.
                if ((time/(60*1000)) < 1) {
                    isNetWork = true;
                    sendMessageToCheckNet(3, new Bundle());
                }
                rest = false;
            }
        }
    }

    /**
     * A null bundle is replaced with an empty one, and any exception is printed rather than
     * propagated.
     */
    private void sendMessageToCheckNet(int msgId, Bundle bundle) {
        try {
            Message msg = Message.obtain();
            msg.what = msgId;
            msg.setData(bundle == null ? new Bundle() : bundle);
            checkNetHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also clears isNetWork, so ticks from a restarted countdown will not post message 5 straight
     * away.
     */
    public void cancelCountDownTimer() {
        isNetWork = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    /**
     * Deletes the APK file that UpdateUtils resolves for this upgrade, then shows the
     * network-error style with the retry button.
     */
    public void changeNetWorkProgress() {
        UpdateUtils.getApkFileByUpdateEntity(getContext(), upgrade).delete();
        changePress(true, true);
    }

    /**
     * Shows the loading overlay and spins its image clockwise once per second, indefinitely, until
     * loadingComplete clears it.
     */
    public void startLoading() {
        showLoading.setVisibility(View.VISIBLE);
        //以自身中心为旋转中心，从0度顺时针旋转到360度
        RotateAnimation rotateAnimation = new RotateAnimation(0f,360f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);

        //设置重复次数。RotateAnimation.INFINITE表示无限旋转
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        //设置动画持续时间
        rotateAnimation.setDuration(1000);
        //设置匀速旋转
        rotateAnimation.setInterpolator(new LinearInterpolator());
        //放入要旋转的视图开始旋转
        mLoadingView.startAnimation(rotateAnimation);
    }

    /**
     * Called from showProgress and onDownloadError, so the spinner stops at the first progress
     * view or on failure.
     */
    public void loadingComplete () {
        showLoading.setVisibility(View.GONE);
        mLoadingView.clearAnimation();
    }

    /**
     * Sends each state to Flutter as a map with the numeric status under down_load_type and its
     * text under down_load_type_content, on the upgrade_logo event channel.
     */
    private void sendFlutterContent(int status, String msg) {
        Log.e(TAG, "sendFlutterContent: 发消息-------" + msg);
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("down_load_type", status);
        eventParams.put("down_load_type_content", msg);
        FlutterBoostPlugin.singleton().sendEvent("upgrade_logo",eventParams);

    }

    /**
     * Runs on the looper of the thread that constructed the dialog. It returns early if the weakly
     * held dialog has been collected; otherwise it acts on the dialog's fields.
     */
    private class CheckNetHandler extends Handler {

        private final WeakReference<UpgradeDialog> mWeakReference;
        public CheckNetHandler(UpgradeDialog upgradeDialog) {
            mWeakReference = new WeakReference<>(upgradeDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UpgradeDialog upgradeDialog = mWeakReference.get();
            if (upgradeDialog == null)return;
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 2: //网络的倒计时结束
                    Toast.makeText(getContext(), getString(R.string.message_check_for_update_failure), Toast.LENGTH_SHORT).show();
                    changeNetWorkProgress();
                    flag = false;
                    cancelCountDownTimer();
                    break;
                case 3: //断网之后网络重新恢复
                    if (upgradeToolClient != null) {
                        upgradeToolClient.resume();
                    }
                    flag = true;
                    break;
                case 5: //取消倒计时
                    flag = true;
                    cancelCountDownTimer();
                    break;
                // Posted by onInstallCancel to put the dialog back into its starting download
                // state.
                case 1:
                    changeUpdateView();
                    break;
            }
        }
    }

}

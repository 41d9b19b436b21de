/*
 * Coordinates in-app upgrades through one lazily created shared instance. getAppUpGrade fetches
 * the latest version from the server and copies it into the shared upgrade data. For page 2 it
 * then posts an EventBus event; for other pages it calls checkVersion, which builds a new
 * UpgradeManager and shows the update dialog. A separate path, initAboutUpgrade and
 * getUpgradeToolClient, creates a download client whose options come from that same data.
 * executeUpgrade, initListener, upgradeInstall and upgradeReboot use the client without a null
 * check, so getUpgradeToolClient must run before them.
 */
package com.midelin.healthmanager.utils.upgrade;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.MyApplication;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.event.ShowCheckVersionEvent;
import com.midelin.healthmanager.model.AppUpgradeModel;
import com.solvefen.upgrade.UpgradeManager;
import com.solvefen.upgrade.UpgradeToolClient;
import com.solvefen.upgrade.listener.AbstractOnDownloadListener;
import com.solvefen.upgrade.listener.NetworkListener;
import com.solvefen.upgrade.listener.OnConnectListener;
import com.solvefen.upgrade.listener.OnInstallListener;
import com.solvefen.upgrade.listener.OnUpgradeBtnListener;
import com.solvefen.upgrade.model.bean.UpgradeModel;
import com.solvefen.upgrade.model.bean.UpgradeOptions;
import com.solvefen.upgrade.service.UpgradeService;
import com.solvefen.upgrade.utils.SpUtils;
import com.solvefen.upgrade.utils.UpdateUtils;
import com.solvefen.upgrade.utils.UpgradeUtil;
import com.solvefen.upgrade.utils.base.AbstractSingletonTemplate;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpgradeVersionUtils {
    UpgradeVersionUtils mInstance;
    /**
     * Set true only when the server answers with error_code 0 and non-null data; false on any
     * other response or on a request error. checkVersion shows the dialog only while it is true.
     */
    private boolean isRequestUpgrade = false;//判断是否获取到新版本
    /**
     * Becomes true in showUpdateDialog and is never reset in this class, so getAppUpGrade's
     * automatic check can show the dialog once at most.
     */
    boolean isShow = false;
    /**
     * Supplies the instance that getInstance returns, created on its first use.
     */
    private static final AbstractSingletonTemplate<UpgradeVersionUtils> INSTANCE = new AbstractSingletonTemplate<UpgradeVersionUtils>() {
        @Override
        protected UpgradeVersionUtils create() {
            return new UpgradeVersionUtils();
        }
    };

    public static UpgradeVersionUtils getInstance() {
        return INSTANCE.get();
    }

    private UpgradeVersionUtils() {
    }

    /**
     * Creates, under this object's lock, a separate instance held in mInstance and returns that
     * same one on later calls; it is not the object getInstance returns.
     */
    public final UpgradeVersionUtils get() {
        synchronized (this) {
            if (mInstance == null) {
                mInstance = new UpgradeVersionUtils();
            }
            return mInstance;
        }
    }

    /**
     * Shared upgrade data that getUpgradeModel fills in place; the dialog, the options and the
     * apk-file helpers all read it.
     */
    public UpgradeModel.Data upgrade = new UpgradeModel.Data();

    private UpgradeManager manager;
    private UpgradeOptions upgradeOptions;
    private UpgradeToolClient upgradeToolClient;

    Activity activity;
    /**
     * initAboutUpgrade sets this to 1. checkVersion passes this field, not its own parameter, to
     * getUpgradeManager.
     */
    public int fromPage = 0;

    public void initAppUpgrade(final boolean isToast, final boolean isCheck, final int fromPage) {
        // A Handler made without a Looper binds to the calling thread's Looper, so the caller's
        // thread needs one. The check runs 700 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkVersion(isToast, isCheck, fromPage);
            }
        }, 700);
    }

    public void showUpdateDialog(Activity activity, boolean isToast, boolean isCheck) {
        if (upgrade != null) {
            isShow = true;
            Log.e("TAG", "UpgradeVersionUtils showUpdateDialog : --"+activity.getClass().getName());
            // Uses whatever manager the last getUpgradeManager call created, and builds fresh
            // options from the current upgrade data.
            manager.checkForUpdates(upgrade, getUpgradeOptions(activity), isToast, isCheck);
        }
    }

    public UpgradeManager getUpgradeManager(Activity activity, int fromPage) {
        // Each call replaces the manager, which drops any button listener that initListener set on
        // the old one.
        manager = new UpgradeManager(activity);
        manager.fromPage = fromPage;
        return manager;
    }

    public String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns an empty string if the package lookup fails.
        return verName;
    }

    /**
     * 初始化网络监听和SP
     *
     * @param activity
     */
    public void initNetSp(Context activity) {
        NetworkListener.getInstance().init(activity);
        NetworkListener.getInstance().registerObserver(activity);
        SpUtils.getInstance().init(activity);
    }

    public UpgradeModel.Data getUpgradeModel(AppUpgradeModel.Data data) {
        // A null argument leaves the previous values in place. Otherwise each server field
        // overwrites the shared object, and the apk cache directory comes from the package name of
        // the application's current activity.
        if (data != null) {
            upgrade.setLatest_version(data.latest_version);
            upgrade.setApkCacheDir(MyApplication.getInstance().mActivity.getPackageName());
            upgrade.setPackage_intro(data.package_intro);
            upgrade.setPackage_size(data.package_size);
            upgrade.setPackage_url(data.package_url);
            upgrade.setUpgrade_type(data.upgrade_type);
        }
        return upgrade;
    }

    public void checkVersion(boolean isToast, boolean isCheck, int fromPage) {
            // Only page 1 does anything. For example, getAppUpGrade calls checkVersion(true,
            // false, 1), which creates a manager and, with isRequestUpgrade true, shows the
            // dialog.
            if (fromPage == 1) {
            getUpgradeManager(MyApplication.getInstance().mActivity, this.fromPage);
            if (isRequestUpgrade){
                Log.e("TAG", "checkVersion showUpdateDialog : --");
                showUpdateDialog(MyApplication.getInstance().mActivity, isToast, isCheck);
            }
        }
    }

    public UpgradeOptions getUpgradeOptions(Context context) {
        // Rebuilt on every call with a single download thread. The URL and storage path come from
        // the upgrade data, so getUpgradeModel should run first.
        upgradeOptions = new UpgradeOptions.Builder()
                .setIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round))
                .setTitle(context.getString(R.string.app_name))
                .setMultithreadingPools(1)
                .setDescription("下载更新")
                .setMultithreadingEnabled(false)
                .setUrl(upgrade.getPackage_url())
                .setOldVersion(getVerName(context))
                .setStoragePath(UpgradeUtil.getFilePath(context, upgrade))
                .build();
        return upgradeOptions;
    }

    public void initAboutUpgrade(Activity activity) {
        // Marks the page as 1 before creating the manager and the download client.
        fromPage = 1;
        manager = getUpgradeManager(activity, fromPage);
        getUpgradeToolClient(activity);
    }

    public void getUpgradeToolClient(Activity context) {
        // Only the first call creates the client. Later calls keep the one built with the first
        // options until clearUpgradeToolClient sets it back to null.
        if (upgradeToolClient == null)
            upgradeToolClient = UpgradeToolClient.add(context, getUpgradeOptions(context));
    }

    public void executeUpgrade() {
        upgradeToolClient.start();
    }

    public void getAppUpGrade(final int fromPage) {
        Log.e("TAG", "getAppUpGrade showUpdateDialog : --");
        // Sends an empty parameter map to the update endpoint; the response is handled
        // asynchronously.
        HttpImpl.get().url(Constant.APP_UPDATA).request(new OkHttpBaseRequest(new HashMap<String, Object>()))
                .load(null)
                .build().enqueue(new OkRequestCallback<AppUpgradeModel>() {
            @Override
            public void onResponse(AppUpgradeModel data) {
                if (data.error_code == 0 && data.data != null) {
                    isRequestUpgrade = true;
                    getUpgradeModel(data.data);
                    // Page 2 only reports the result through an event; other pages may open the
                    // dialog directly.
                    if (fromPage == 2) {
                        EventBus.getDefault().post(new ShowCheckVersionEvent(isRequestUpgrade));
                    }else {
                        // Skipped when the splash screen is on top or the dialog has already been
                        // shown once.
                        if (!isLauncher() && !isShow)
                            checkVersion(true, false, 1);
                    }
                } else
                    isRequestUpgrade = false;
            }

            @Override
            public void onError(Exception e) {
                isRequestUpgrade = false;
            }
        });
    }

    public File getApkFileByUpdateEntity(Context context) {
        // The library derives the file location from the shared upgrade data.
        return UpdateUtils.getApkFileByUpdateEntity(context, upgrade);
    }

    public void getApkFileDelete(Context context) {
        getApkFileByUpdateEntity(context).delete();
    }

    public boolean isServiceRunning(Context context) {
        if (UpgradeUtil.isServiceRunning(context, UpgradeService.class.getName())) {
            return true;
        }
        return false;
    }

    /**
     * 是否已经连接
     *
     * @return 连接结果
     */
    public boolean isConnected() {
        return upgradeToolClient != null && upgradeToolClient.isConnected();
    }

    public void initListener(AbstractOnDownloadListener onDownloadListener, OnInstallListener onInstallListener, OnConnectListener onConnectListener, OnUpgradeBtnListener onUpgradeBtnListener) {
        upgradeToolClient.setOnDownloadListener(onDownloadListener);
        upgradeToolClient.setOnInstallListener(onInstallListener);
        upgradeToolClient.setOnConnectListener(onConnectListener);
        // The client listeners need an existing client; the button listener is set only when a
        // manager exists.
        if (manager != null)
            manager.setOnButtonCheckListener(onUpgradeBtnListener);
    }

    /**
     * 取消下载任务
     */
    public void upgradeCancel() {
        if (upgradeToolClient != null)
            upgradeToolClient.cancel();
    }

    public void upgradeResume() {
        if (upgradeToolClient != null)
            upgradeToolClient.resume();
    }

    public void upgradeInstall() {
        // Installs and then removes the client but keeps the reference, unlike
        // clearUpgradeToolClient.
        upgradeToolClient.install();
        upgradeToolClient.remove();
    }

    public void upgradeReboot() {
        upgradeToolClient.reboot();
    }

    /**
     * Cancels and removes the client but keeps the reference, so getUpgradeToolClient will not
     * create a new one.
     */
    public void removeConnect() {
        if (upgradeToolClient != null) {
            upgradeToolClient.cancel();
            upgradeToolClient.remove();
        }
    }

    public void installApk(Context context, String path) {
        UpgradeUtil.installApk(context, path);
    }

    private boolean isLauncher() {
        ActivityManager manager = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the single most recent task and returns true when its top activity matches
        // the app's package and splash activity class name exactly.
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            PowerManager pm = (PowerManager) MyApplication.getInstance().getSystemService(Context.POWER_SERVICE);
            if (cpn.getPackageName().equals("com.midelin.healthmanager") &&
                    cpn.getClassName().equals("com.midelin.healthmanager.activity.SplashActivity")) {
                Log.e("TAG","isLauncherMain return true");
                return true;
            }
        }
        return false;
    }

    public void clearUpgradeToolClient() {
        if (upgradeToolClient != null) {
            upgradeToolClient.cancel();
            upgradeToolClient.remove();
        }
        // Clearing the field lets the next getUpgradeToolClient call build a client with fresh
        // options.
        upgradeToolClient = null;
    }

}

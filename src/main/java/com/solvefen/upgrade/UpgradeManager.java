/*
 * Decides whether an upgrade dialog should appear for a server version record and, when it should,
 * builds an UpgradeDialog on the held activity and shows it. checkForUpdates reads a stored
 * version name and time through SpUtils, which the constructor initialises, and each branch that
 * decides to show calls showUpdateDialog. The listener and fromPage are read when a dialog is
 * built, so set them before calling checkForUpdates.
 */
package com.solvefen.upgrade;

import android.app.Activity;
import android.util.Log;

import com.solvefen.upgrade.listener.OnUpgradeBtnListener;
import com.solvefen.upgrade.model.bean.UpgradeModel;
import com.solvefen.upgrade.model.bean.UpgradeOptions;
import com.solvefen.upgrade.utils.SpUtils;
import com.solvefen.upgrade.utils.Utils;

public class UpgradeManager {

    private static final String TAG = UpgradeManager.class.getSimpleName();
    /**
     * Handed unchanged to each dialog built by showUpdateDialog; defaults to 0.
     */
    public int fromPage = 0;

    /**
     * Stays null until setOnButtonCheckListener is called; the value present when showUpdateDialog
     * runs is the one passed on.
     */
    OnUpgradeBtnListener onUpgradeBtnListener;

    private Activity activity;

    public UpgradeManager(Activity activity) {
        this.activity = activity;
        // Must run before checkForUpdates, whose preference reads go through this store.
        SpUtils.getInstance().init(activity);
    }

    // 检查更新
    public void checkForUpdates(UpgradeModel.Data data, UpgradeOptions options, boolean isShowCloseBtn, boolean isShowSplash) {

        // The splash case skips every version and interval check.
        if (isShowSplash) {
            // splash页面强制显示
            Log.e(TAG, "checkForUpdates 11111 showUpdateDialog: --" + activity.getClass().getName());
            showUpdateDialog(data, options, isShowCloseBtn);

        } else {

            // When the record's version equals the caller's old version, nothing is shown.
            if (!data.latest_version.equals(options.getOldVersion())) {
                // Type "2" shows on every call, ignoring the stored name and time.
                if ("2".equals(data.getUpgrade_type())) {// 强制升级
                    Log.e(TAG, "checkForUpdates 2222 showUpdateDialog: --" + activity.getClass().getName());
                    showUpdateDialog(data, options, isShowCloseBtn);

                } else {
                    if (SpUtils.getInstance().getString("update_version_name") == null || "".equals(SpUtils.getInstance().getString("update_version_name"))) {

                        Log.e(TAG, "checkForUpdates 6666 showUpdateDialog: --" + activity.getClass().getName());
                        showUpdateDialog(data, options, isShowCloseBtn);

                    } else {
                        // Same version already stored: show only when Utils.getDistanceDays
                        // reports 3 or more days since the stored time, so 3 shows and 2 shows
                        // nothing.
                        if (SpUtils.getInstance().getString("update_version_name").equals(data.latest_version)) {// 版本相等,间隔3天弹一次
                            try {
                                // A stored time of 0 counts as no time recorded, so the dialog
                                // shows at once.
                                if (SpUtils.getInstance().getLong("update_version_time") != 0) {

                                    long todayTime = System.currentTimeMillis();
                                    long days = Utils.getDistanceDays(SpUtils.getInstance().getLong("update_version_time"), todayTime);
                                    if (days >= 3) {
                                        Log.e(TAG, "checkForUpdates 3333 showUpdateDialog: --" + activity.getClass().getName());
                                        showUpdateDialog(data, options, isShowCloseBtn);
                                    }

                                } else {
                                    Log.e(TAG, "checkForUpdates 4444 showUpdateDialog: --" + activity.getClass().getName());
                                    showUpdateDialog(data, options, isShowCloseBtn);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {// 不同版本显示升级
                            Log.e(TAG, "checkForUpdates 5555 showUpdateDialog: --" + activity.getClass().getName());
                            showUpdateDialog(data, options, isShowCloseBtn);
                        }
                    }
                }
            }
        }

    }

    public void showUpdateDialog(UpgradeModel.Data data, UpgradeOptions options, boolean isShowCloseBtn) {
        UpgradeDialog updateDialog = UpgradeDialog.newInstance(activity, data, options, isShowCloseBtn, onUpgradeBtnListener, fromPage);
        updateDialog.show();
        Log.e(TAG, "========= showUpdateDialog: --" + activity.getClass().getName());

    }

    public void setOnButtonCheckListener(OnUpgradeBtnListener onButtonCheckListener) {
        this.onUpgradeBtnListener = onButtonCheckListener;
    }
}

/*
 * Single callback that UpgradeManager passes to each UpgradeDialog it builds.
 */
package com.solvefen.upgrade.listener;

public interface OnUpgradeBtnListener {
    void onUpgradeBtnClick();
}

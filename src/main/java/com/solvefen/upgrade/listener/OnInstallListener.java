/*
 * Callbacks for an install's stages: start, validation, completion, cancellation, and failure
 * carrying an UpgradeException.
 */
package com.solvefen.upgrade.listener;

import com.solvefen.upgrade.utils.base.UpgradeException;

public interface OnInstallListener {

    void onInstallStart();

    void onInstallValidate();

    void onInstallComplete();

    void onInstallError(UpgradeException e);

    void onInstallCancel();



}

/*
 * Callbacks a download reports through: start, progress as an amount done against a total size,
 * completion, cancel, pause and failure.
 */
package com.solvefen.upgrade.listener;

import com.solvefen.upgrade.utils.base.UpgradeException;

public interface AbstractOnDownloadListener {

    void onDownloadStart();

    void onDownloadProgress(long updateProgress, long totalSize);

    void onDownloadComplete();

    void onDownloadCancel();

    void onDownloadError(UpgradeException e);

    void onDownloadPause();


}

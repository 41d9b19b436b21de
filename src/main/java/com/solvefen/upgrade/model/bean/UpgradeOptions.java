/*
 * Holds the settings of one upgrade, filled through Builder's chained setters. Only url,
 * storagePath and oldVersion can be read back.
 */
package com.solvefen.upgrade.model.bean;

import android.graphics.Bitmap;

/**
 * What UpgradeToolClient downloads (url), where to (storagePath), and the installed version it
 * replaces. The download runs on one thread.
 */
public class UpgradeOptions {

    private Bitmap icon;
    private String title;
    private String description;
    private String url;
    /**
     * Path of the single package file that UpgradeToolClient writes, resumes from, deletes on
     * cancel and installs.
     */
    private String storagePath;
    private String oldVersion;
    private boolean multithreadingEnabled;
    private int multithreadingPools;

    public String getUrl() {
        return url;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public String getOldVersion() {
        return oldVersion;
    }

    public static class Builder {

        /**
         * Every setter writes into this one instance, and build() returns it. Calling build twice
         * gives the same object, and later setter calls change options already built.
         */
        private final UpgradeOptions options = new UpgradeOptions();

        public Builder setIcon(Bitmap icon) {
            options.icon = icon;
            return this;
        }

        public Builder setTitle(String title) {
            options.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            options.description = description;
            return this;
        }

        public Builder setUrl(String url) {
            options.url = url;
            return this;
        }

        public Builder setStoragePath(String storagePath) {
            options.storagePath = storagePath;
            return this;
        }

        public Builder setOldVersion(String oldVersion) {
            options.oldVersion = oldVersion;
            return this;
        }

        public Builder setMultithreadingEnabled(boolean multithreadingEnabled) {
            options.multithreadingEnabled = multithreadingEnabled;
            return this;
        }

        public Builder setMultithreadingPools(int multithreadingPools) {
            options.multithreadingPools = multithreadingPools;
            return this;
        }

        public UpgradeOptions build() {
            return options;
        }
    }
}

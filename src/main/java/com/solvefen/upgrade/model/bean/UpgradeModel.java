package com.solvefen.upgrade.model.bean;

/**
 * A release offered by the server, as the upgrade dialog shows and downloads it.
 */
public class UpgradeModel {

    public static class Data {
        public String latest_version;
        private String package_intro;
        /** Size of the package file in bytes. */
        private String package_size;
        private String package_url;
        /** "1" may be skipped, "2" forced. */
        private String upgrade_type;
        /** Folder of the downloaded packages, under the app's cache folder. */
        private String apkCacheDir;

        public String getLatest_version() {
            return latest_version;
        }

        public void setLatest_version(String latest_version) {
            this.latest_version = latest_version;
        }

        public String getPackage_intro() {
            return package_intro;
        }

        public void setPackage_intro(String package_intro) {
            this.package_intro = package_intro;
        }

        public String getPackage_size() {
            return package_size;
        }

        public void setPackage_size(String package_size) {
            this.package_size = package_size;
        }

        public String getPackage_url() {
            return package_url;
        }

        public void setPackage_url(String package_url) {
            this.package_url = package_url;
        }

        public String getUpgrade_type() {
            return upgrade_type;
        }

        public void setUpgrade_type(String upgrade_type) {
            this.upgrade_type = upgrade_type;
        }

        public String getApkCacheDir() {
            return apkCacheDir;
        }

        public void setApkCacheDir(String apkCacheDir) {
            this.apkCacheDir = apkCacheDir;
        }
    }
}

package com.midelin.healthmanager.model;

/**
 * The latest release, as APP_UPDATA answers it. package_size is the package file's size in bytes.
 */
public class AppUpgradeModel {

    public int error_code;

    public Data data;

    public static class Data {

        public String latest_version;
        public String package_intro;
        public String package_size;
        public String package_url;
        /** "1" may be skipped, "2" forced. */
        public String upgrade_type;
    }
}

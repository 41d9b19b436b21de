/*
 * Holds a batch of Bluetooth device log entries under a type tag. Each UpLoadBlueToothLog carries
 * user, batch, device and package identifiers, the activity time, signal, content, status and
 * error text, electric readings, a token, the app version and a device id, all as Strings.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public class UploadBlueToothLogModel  implements Comparable<UploadBlueToothLogModel.UpLoadBlueToothLog>{


    /**
     * type : userData
     * data : [{"user_id":"287655","act_batch_id":"","act_time":"","act_device_mac":"","act_package_id":"","act_signal":"","act_content":"","act_status":"1","act_error_msg":"","act_electric_current":"","act_electricity":"","token":"","app_version":"","device_id":""}]
     */

    public String type;
    /**
     * The entries in the batch; the list and each field stay null unless set.
     */
    public List<UpLoadBlueToothLog> data;


    @Override
    public int compareTo(UpLoadBlueToothLog o) {
        return 0;
    }

    public static class UpLoadBlueToothLog implements Comparable<UpLoadBlueToothLog>{
        /**
         * user_id : 287655
         * act_batch_id :
         * act_time :
         * act_device_mac :
         * act_package_id :
         * act_signal :
         * act_content :
         * act_status : 1
         * act_error_msg :
         * act_electric_current :
         * act_electricity :
         * token :
         * app_version :
         * device_id :
         */

        public String user_id;
        public String act_batch_id;
        public String act_time;
        public String act_device_mac;
        public String act_package_id;
        public String act_signal;
        public String act_content;
        /**
         * Not in the sample above but declared.
         */
        public String act_type;
        /**
         * Text ("1" in the sample), so compare it as a string.
         */
        public String act_status;
        public String act_error_msg;
        public String act_electric_current;
        public String act_electricity;
        public String token;
        public String app_version;
        public String device_id;




        /**
         * Leaves out act_time, act_type, token, app_version and device_id, so log output never
         * shows the token.
         */
        @Override
        public String toString() {
            return "UpLoadBlueToothLog{" +
                    "user_id='" + user_id + '\'' +
                    ", act_batch_id='" + act_batch_id + '\'' +
                    ", act_device_mac='" + act_device_mac + '\'' +
                    ", act_package_id='" + act_package_id + '\'' +
                    ", act_signal='" + act_signal + '\'' +
                    ", act_content='" + act_content + '\'' +
                    ", act_status='" + act_status + '\'' +
                    ", act_error_msg='" + act_error_msg + '\'' +
                    ", act_electric_current='" + act_electric_current + '\'' +
                    ", act_electricity='" + act_electricity + '\'' +
                    '}';
        }

        @Override
        public int compareTo(UpLoadBlueToothLog o) {
            return 0;
        }
    }
}

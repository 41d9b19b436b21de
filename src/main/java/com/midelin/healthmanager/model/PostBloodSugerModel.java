/*
 * Holds a type tag and a list of blood sugar readings. Each reading carries a user id, batch and
 * code strings, a time string, num and diff_num as text, an int package_id, a long timestamp, and
 * a ratio string.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public class PostBloodSugerModel implements Comparable<PostBloodSugerModel>{

    /**
     * type : userData
     * data : [{"user_id":"295952","time":"2020-01-16 11:16","num":"5.6","diff_num":"","package_id":2,"batch_code":"1577595243647836839192138","code":"96865CFF66AF8BBD12B68E287603A5B4FACD6CE46552637F","timestamp":1579144572115}]
     */

    public String type;
    public List<PostBloodSugerModelData> data;

    @Override
    public int compareTo(PostBloodSugerModel o) {
        return 0;
    }

    public static class PostBloodSugerModelData implements Comparable<PostBloodSugerModelData>{
        /**
         * Not in the sample below, but toString prints it last.
         */
        public String ratio;

        /**
         * user_id : 295952
         * time : 2020-01-16 11:16
         * num : 5.6
         * diff_num :
         * package_id : 2
         * batch_code : 1577595243647836839192138
         * code : 96865CFF66AF8BBD12B68E287603A5B4FACD6CE46552637F
         * timestamp : 1579144572115
         */

        public String user_id;
        /**
         * Formatted time text kept apart from the numeric timestamp; nothing here keeps the two
         * consistent.
         */
        public String time;
        public String num;
        /**
         * num and diff_num are Strings, and diff_num is empty in the sample, so parsing must allow
         * empty text.
         */
        public String diff_num;
        /**
         * An int, unlike the other identifiers, which are Strings.
         */
        public int package_id;
        public String batch_code;
        public String code;
        public long timestamp;

        @Override
        public String toString() {
            return "PostBloodSugerModelData{" +
                    "user_id='" + user_id + '\'' +
                    ", time='" + time + '\'' +
                    ", num='" + num + '\'' +
                    ", diff_num='" + diff_num + '\'' +
                    ", package_id=" + package_id +
                    ", batch_code='" + batch_code + '\'' +
                    ", code='" + code + '\'' +
                    ", timestamp=" + timestamp +
                    ", ratio='" + ratio + '\'' +
                    '}';
        }

        @Override
        public int compareTo(PostBloodSugerModelData o) {
            return 0;
        }
    }
}

/*
 * Holds a typed batch of records: a type tag and a list of entries. Each entry has a user id, a
 * batch code, a code string, a long timestamp, and raw_data and interpreting_data strings.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public class OriginalDataModel  implements Comparable<PostBloodSugerModel>{


    /**
     * type : userData
     * data : [{"user_id":"500034","batch_code":"","code":"8FAFF034C0AE28FCA7C016A31C2CB0B498A724DC32F3E4B9","timestamp":1620369100}]
     */

    public String type;
    public List<PostBloodSugerModelData> data;

    @Override
    public int compareTo(PostBloodSugerModel o) {
        return 0;
    }

    /**
     * A different type from PostBloodSugerModel.PostBloodSugerModelData despite the same simple
     * name, so imports must pick the intended one.
     */
    public static class PostBloodSugerModelData implements Comparable<PostBloodSugerModelData>{
        /**
         * user_id : 500034
         * batch_code :
         * code : 8FAFF034C0AE28FCA7C016A31C2CB0B498A724DC32F3E4B9
         * timestamp : 1620369100
         */

        public String user_id;
        public String batch_code;
        public String code;
        /**
         * The only numeric field; every identifier is a String.
         */
        public long timestamp;

        // 原始数据
        public String raw_data;
        public String interpreting_data;

        /**
         * Leaves out raw_data and interpreting_data, so log output never shows them.
         */
        @Override
        public String toString() {
            return "PostBloodSugerModelData{" +
                    "user_id='" + user_id + '\'' +
                    ", batch_code='" + batch_code + '\'' +
                    ", code='" + code + '\'' +
                    ", timestamp=" + timestamp +
                    '}';
        }

        @Override
        public int compareTo(PostBloodSugerModelData o) {
            return 0;
        }
    }
}

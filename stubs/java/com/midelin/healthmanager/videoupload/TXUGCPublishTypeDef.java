// Part of the stand-in for the app's copy of Tencent's VOD upload module (videoupload, whose cloud can't
// be had here): what a publish is given and what it answers.
package com.midelin.healthmanager.videoupload;

public class TXUGCPublishTypeDef {

    public static final int PUBLISH_RESULT_OK = 0;
    /** The upload could not reach the VOD server. */
    public static final int PUBLISH_RESULT_UPLOAD_FAILED = 1002;
    public static final int PUBLISH_RESULT_FILE_NOT_EXIST = 1014;
    public static final int PUBLISH_RESULT_UPLOAD_CANCELED = 1017;

    public static class TXPublishParam {
        /** The upload signature the app's server gave out (GET_VIDEO_SIGN). */
        public String signature;
        public String videoPath;
        /** Go on from the bytes the VOD server already holds for this signature. */
        public boolean enableResume;
    }

    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}

package com.midelin.healthmanager.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.qcupload.FilePathHelper;
import com.midelin.healthmanager.qcupload.common.BucketType;
import com.midelin.healthmanager.qcupload.common.QcUploadConfig;
import com.midelin.healthmanager.qcupload.utils.UploadUtils;

import java.util.HashMap;

/**
 * COS上传: fetches temporary credentials for a bucket, then uploads with them. Video logs send
 * every file of the player's log folder under cosKeyPrefix; the other types send the file whose
 * path is in extra.
 */
public class UploadRequestUtil {

    private static final String TAG = "UploadRequestUtil";
    /**
     * true asks for the test bucket instead of the production one.
     */
    public static boolean isDebug = false;

    /**
     * Answer of COS_STS_CREDENTIALS.
     */
    public static class CredentialsModel {
        public int error_code;
        public String error_msg;
        public QcUploadConfig data;
    }

    public static void getCosStsCredentials(final Context context, boolean isDebug, final BucketType bucketType,
                                            String bucketKey, final String cosKeyPrefix, final String extra) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bucket", bucketKey);
        params.put("is_debug", isDebug ? 1 : 0);
        HttpImpl.get().url(Constant.COS_STS_CREDENTIALS).request(new OkHttpBaseRequest(params)).load(null).build().enqueue(new OkRequestCallback<CredentialsModel>() {
            @Override
            public void onResponse(CredentialsModel model) {
                if (model.error_code != 0 || model.data == null) {
                    Log.e(TAG, "credentials: " + model.error_msg);
                    return;
                }
                if (bucketType == BucketType.UPLOAD_METHOD_VIDEO_LOG) {
                    FilePathHelper.transferBatchUploadObjects(context, model.data,
                            UploadUtils.getAppExtPath(context) + "files/log/liteav/", cosKeyPrefix);
                } else if (!TextUtils.isEmpty(extra)) {
                    FilePathHelper.upLoadFile(context, model.data, cosKeyPrefix, extra);
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "credentials: " + e);
            }
        });
    }
}

/*
 * Stand-in for Tencent COS Android SDK (com.tencent.cos.xml / com.tencent.qcloud.core, not served):
 * the object storage seen from the app: its objects are kept by the app's backend stand-in
 * (BackendServer, CosApi) under the address of the app's API setting, and each request carries the
 * session's secret id and token from the credential provider.
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CosXmlService {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /**
     * Puts file under bucket/key; blocks, so it runs off the main thread. Returns null when the
     * object is stored, else the service's message.
     */
    public String putObject(String bucket, String key, File file) throws IOException, QCloudClientException {
        QCloudLifecycleCredentials credentials = credentialProvider.getCredentials();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("region", String.valueOf(config.getRegion()))
                .addFormDataPart("bucket", bucket)
                .addFormDataPart("key", key)
                .addFormDataPart("secret_id", String.valueOf(credentials.getSecretId()))
                .addFormDataPart("token", String.valueOf(credentials.getSessionToken()))
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(HttpImpl.apiBase() + "cos/put-object").post(body).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.isSuccessful() ? null : response.code() + " " + response.body().string();
        }
    }
}

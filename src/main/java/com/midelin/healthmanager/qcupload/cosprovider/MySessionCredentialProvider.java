/*
 * Supplies temporary session credentials to the COS SDK from an upload config. The base lifecycle
 * provider calls fetchNewCredentials when it needs credentials. That method reads the secret id,
 * key, token, start time and expiry time from the config set through setQcUploadConfig, which must
 * be called first or the fetch throws NullPointerException.
 */
package com.midelin.healthmanager.qcupload.cosprovider;

import com.midelin.healthmanager.qcupload.common.QcUploadConfig;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {

    QcUploadConfig qcUploadConfig;

    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        QCloudLifecycleCredentials qCloudCredentials = new SessionQCloudCredentials(getQcUploadConfig().getTmpSecretId(),
                getQcUploadConfig().getTmpSecretKey(), getQcUploadConfig().getSessionToken(),
                getQcUploadConfig().getStartTime(), getQcUploadConfig().getExpiredTime());
        return qCloudCredentials;
    }

    public void setQcUploadConfig(QcUploadConfig qcUploadConfig) {
        this.qcUploadConfig = qcUploadConfig;
    }

    public QcUploadConfig getQcUploadConfig() {
        return qcUploadConfig;
    }
}

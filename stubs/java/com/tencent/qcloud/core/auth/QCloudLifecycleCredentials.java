/*
 * Stand-in for Tencent COS Android SDK (com.tencent.cos.xml / com.tencent.qcloud.core, not served):
 * temporary credentials, valid from a start to an expiry time.
 */
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    String getSecretId();

    String getSessionToken();
}

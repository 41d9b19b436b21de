/*
 * Stand-in for Tencent COS Android SDK (com.tencent.cos.xml / com.tencent.qcloud.core, not served):
 * an upload that failed on the device (no such file, no credentials, no connection).
 */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message) {
        super(message);
    }
}

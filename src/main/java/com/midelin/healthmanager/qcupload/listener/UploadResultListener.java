/*
 * Callbacks through which upload progress, success and failure are passed back to the caller.
 */
package com.midelin.healthmanager.qcupload.listener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public interface UploadResultListener {

    /**
     * Gets the transferred and total byte counts passed on from the COS progress callback.
     */
    void onUploadProgress(long current, long total);

    void onUploadSuccess(CosXmlRequest request, CosXmlResult result);

    void onUploadError(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException);
}

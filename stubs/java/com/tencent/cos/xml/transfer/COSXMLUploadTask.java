/*
 * Stand-in for Tencent COS Android SDK (com.tencent.cos.xml / com.tencent.qcloud.core, not served):
 * one upload. It runs on its own thread and reports its state, progress and end on the main
 * looper, so listeners set right after TransferManager.upload hear all of it: a missing file or
 * no connection is a client error, a refusal of the storage (bad or expired token) a service error.
 */
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;

/**
 * Each upload is a single putObject call with no parts, pause or resume, while the real upload
 * task also offers pause, resume and cancel.
 */
public class COSXMLUploadTask {

    /** What a finished upload answers. */
    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final CosXmlService service;
    private final CosXmlRequest request;
    private volatile TransferState state = TransferState.WAITING;
    private TransferStateListener stateListener;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath, srcPath);
    }

    void start() {
        new Thread(() -> {
            setState(TransferState.IN_PROGRESS);
            File file = new File(request.srcPath);
            if (!file.isFile()) {
                fail(new CosXmlClientException("no such file: " + request.srcPath), null);
                return;
            }
            try {
                String refusal = service.putObject(request.bucket, request.cosPath, file);
                if (refusal != null) {
                    fail(null, new CosXmlServiceException(refusal));
                    return;
                }
            } catch (Exception e) {
                fail(new CosXmlClientException(String.valueOf(e)), null);
                return;
            }
            long size = file.length();
            // Progress is reported only once, after the whole file has gone out, as (size, size),
            // whereas the real SDK reports progress repeatedly while the bytes are sent.
            main.post(() -> {
                if (progressListener != null) {
                    progressListener.onProgress(size, size);
                }
            });
            setState(TransferState.COMPLETED);
            main.post(() -> {
                if (resultListener != null) {
                    resultListener.onSuccess(request, new COSXMLUploadTaskResult());
                }
            });
        }, "cos-upload").start();
    }

    private void setState(TransferState newState) {
        state = newState;
        main.post(() -> {
            if (stateListener != null) {
                stateListener.onStateChanged(newState);
            }
        });
    }

    private void fail(CosXmlClientException clientException, CosXmlServiceException serviceException) {
        setState(TransferState.FAILED);
        main.post(() -> {
            if (resultListener != null) {
                resultListener.onFail(request, clientException, serviceException);
            }
        });
    }

    public TransferState getTaskState() {
        return state;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }
}

/*
 * Uploads files to a COS bucket through the Tencent COS transfer manager, either one file at a
 * time or a whole directory of log files. Both entry points first build a fresh CosXmlService for
 * the config's region and a new TransferManager, and store them in shared static fields. The
 * single-file path keeps its task in a static field, so it starts no new upload until the running
 * task succeeds or fails without being paused. Its progress and outcome go to the static listener
 * when one is set, and the local path is deleted on success. The batch path starts one task per
 * directory entry and clears the local log folder on each success.
 */
package com.midelin.healthmanager.qcupload;

import android.content.Context;

import com.midelin.healthmanager.qcupload.common.CosServiceFactory;
import com.midelin.healthmanager.qcupload.common.QcUploadConfig;
import com.midelin.healthmanager.qcupload.listener.UploadResultListener;
import com.midelin.healthmanager.qcupload.utils.UploadUtils;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import java.io.File;
import java.util.List;

public class FilePathHelper {

    /**
     * Upload started by upLoadFile; a non-null value means one is running or paused, which blocks
     * new single-file uploads.
     */
    private static COSXMLUploadTask cosXmlTask;
    /**
     * Gets progress, success and error callbacks for single-file uploads; each callback checks it
     * for null first.
     */
    private static UploadResultListener uploadResultListener;
    private static CosXmlService cosXmlService;
    private static TransferManager transferManager;

    /**
     * 上传文件
     */
    public static void upLoadFile(Context context, QcUploadConfig qcUploadConfig, String bucketName, final String currentUploadPath) {
        // Passing true drops any cached service for this region, so each call gets a service bound
        // to the given config's credentials; this runs even when an upload is already active.
        cosXmlService = CosServiceFactory.getCosXmlService(context, qcUploadConfig, true);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        transferManager = new TransferManager(cosXmlService, transferConfig);
        if (cosXmlTask == null) {
            File file = new File(currentUploadPath);
            // The object key is the bucketName prefix plus the file's own name, and the directory
            // part of the path is dropped: bucketName "up" with path "/data/a.txt" gives
            // "up/a.txt".
            String cosFilePath = bucketName + File.separator + file.getName();
            //上传
            cosXmlTask = transferManager.upload(qcUploadConfig.getBucketProd(), cosFilePath, currentUploadPath, null);
            //设置上传状态回调
            cosXmlTask.setTransferStateListener(new TransferStateListener() {
                @Override
                public void onStateChanged(TransferState state) {
                }
            });
            //设置进度监听
            cosXmlTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                @Override
                public void onProgress(long l, long l1) {
                    if (uploadResultListener != null) {
                        uploadResultListener.onUploadProgress(l, l1);
                    }
                }
            });
            //设置上传结果监听
            cosXmlTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    COSXMLUploadTask.COSXMLUploadTaskResult taskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                    // Cleared before the listener is notified, so a new single-file upload started
                    // from inside onUploadSuccess is not blocked.
                    cosXmlTask = null;
                    if (uploadResultListener != null) {
                        uploadResultListener.onUploadSuccess(request, result);
                    }
                    // 删除已上传的文件
                    UploadUtils.deleteFolder(currentUploadPath);
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    // A paused task is kept, so the guard in upLoadFile goes on blocking new
                    // uploads; any other failure frees the slot for a retry.
                    if (cosXmlTask.getTaskState() != TransferState.PAUSED) {
                        cosXmlTask = null;
                    }
                    if (uploadResultListener != null) {
                        uploadResultListener.onUploadError(request, clientException, serviceException);
                    }
                    if (clientException != null) {
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        serviceException.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 批量上传对象到COS
     */
    public static void transferBatchUploadObjects(Context context, QcUploadConfig qcUploadConfig, String host, String bucketName) {
        cosXmlService = CosServiceFactory.getCosXmlService(context, qcUploadConfig, true);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        transferManager = new TransferManager(cosXmlService, transferConfig);
        File hostF = new File(host);
        // listFiles returns entries in no guaranteed order, and the loop pairs them with log names
        // by index.
        File[] hostLs = hostF.listFiles();
        // 目录不存在或不可读
        if (hostLs == null) {
            return;
        }
        //获取日志文件列表
        List<String> logFileNames = UploadUtils.getLogFilesNames(context);
        for (int i = 0; i < hostLs.length; i++) {
            File file = hostLs[i];
            // Files with no matching log file name are not uploaded.
            if (null == logFileNames || logFileNames.size() <= i) {
                continue;
            }

            //上传日志文件
            COSXMLUploadTask cosxmlUploadTask = transferManager.upload(qcUploadConfig.getBucketProd(),
                    bucketName + logFileNames.get(i) + File.separator + file.getName(), file.getAbsolutePath(), null);
            //设置上传结果监听
            cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    COSXMLUploadTask.COSXMLUploadTaskResult taskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;

                    // Each successful task clears every file in the files/log/liteav/ folder under
                    // the app's external path, not just the file it uploaded.
                    String lomsRemovePath = UploadUtils.getAppExtPath(context);
                    File logRemoveFile = new File(lomsRemovePath + "files/log/liteav/");
                    // 删除本地日志文件
                    UploadUtils.deleteAllFiles(logRemoveFile);
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    // Only one exception is printed: the client one when present, otherwise the
                    // service one.
                    if (clientException != null) {
                        clientException.printStackTrace();
                    } else {
                        serviceException.printStackTrace();
                    }
                }
            });
        }
    }


}

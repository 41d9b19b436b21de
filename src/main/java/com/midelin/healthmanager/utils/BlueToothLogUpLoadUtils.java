/*
 * Sends Bluetooth activity logs to the server as fire-and-forget JSON posts. Each of the three
 * upload methods copies its string arguments into one UpLoadBlueToothLog record and adds user and
 * batch data read from shared preferences. It then wraps that single record in a list inside an
 * UploadBlueToothLogModel tagged with a type, serializes it with Gson and enqueues a POST to
 * Constant.SET_APP_DATA. The methods differ only in which extra fields they fill and where the
 * user id comes from. getVerName supplies the app version string to two of them.
 */
package com.midelin.healthmanager.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.MyApplication;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.model.CommonModel;
import com.midelin.healthmanager.model.UploadBlueToothLogModel;

import java.util.ArrayList;
import java.util.List;

public class BlueToothLogUpLoadUtils {
    /**
     * 蓝牙日志上传
     * @param act_type
     * @param act_device_mac
     * @param act_status
     * @param act_error_msg
     * @param act_package_id
     * @param act_signal
     * @param act_electricity
     * @param act_electric_current
     * @param act_content
     * @param type
     */
    public static void uploadLog(String act_type,
                                 String act_device_mac,
                                 String act_package_id,
                                 String act_signal,
                                 String act_content,
                                 String act_status,
                                 String act_error_msg,
                                 String act_electric_current,
                                 String act_electricity,
                                 String type){

        // All arguments are positional Strings, so a swapped pair still compiles; the call order
        // is type, mac, package id, signal, content, status, error message, current, electricity,
        // then the envelope type.
        UploadBlueToothLogModel uploadBlueToothLogModel = new UploadBlueToothLogModel();

        // The caller-chosen type goes on the envelope, not on the record; uploadDeviceLog
        // hardcodes this value instead.
        uploadBlueToothLogModel.type = type;

        List<UploadBlueToothLogModel.UpLoadBlueToothLog> upLoadBlueToothLogList = new ArrayList<>();

        UploadBlueToothLogModel.UpLoadBlueToothLog upLoadBlueToothLog = new UploadBlueToothLogModel.UpLoadBlueToothLog();

        // user_id comes from BizSharedPreferencesUtils here and in uploadDeviceLog, while
        // uploadAppLog reads the raw "uid" preference key.
        upLoadBlueToothLog.user_id = BizSharedPreferencesUtils.getUserId();
        // The batch id is read from the "batch_num" preference at call time, so logs sent between
        // two writes of that key carry the same batch value.
        upLoadBlueToothLog.act_batch_id = SharedPreferencesUtils.getInstance().getString("batch_num");
        upLoadBlueToothLog.act_device_mac = act_device_mac;
        upLoadBlueToothLog.act_package_id = act_package_id;
        upLoadBlueToothLog.act_signal = act_signal;
        upLoadBlueToothLog.act_content = act_content;
        upLoadBlueToothLog.act_status = act_status;
        upLoadBlueToothLog.act_error_msg = act_error_msg;
        upLoadBlueToothLog.act_electric_current = act_electric_current;
        upLoadBlueToothLog.act_electricity = act_electricity;
        upLoadBlueToothLog.act_type = act_type;
        // The timestamp is taken when the record is built, not when the request is sent; the
        // millisecond count is passed to DateUtils.stampToDate as a decimal string.
        upLoadBlueToothLog.act_time = DateUtils.stampToDate(System.currentTimeMillis()+"");
        upLoadBlueToothLog.app_version = getVerName(MyApplication.getInstance());
        upLoadBlueToothLog.token = BizSharedPreferencesUtils.getToken();
        // device_id is filled only when the stored agreement flag equals "1"; otherwise an empty
        // string is posted, which keeps the field present in the JSON.
        upLoadBlueToothLog.device_id = BizSharedPreferencesUtils.getUserArgeement().equals("1") ? DeviceUtils.getMd5DeviceId() : "";

        // Exactly one record is sent per call, wrapped in a list to match the envelope's data
        // field.
        upLoadBlueToothLogList.add(upLoadBlueToothLog);


        uploadBlueToothLogModel.data = upLoadBlueToothLogList;

        // A default Gson is built on each call; without serializeNulls, record fields left null,
        // such as token in the other two methods, are left out of the JSON.
        Gson gson = new GsonBuilder().create();
        String tojson = gson.toJson(uploadBlueToothLogModel);
        // enqueue sends asynchronously, so this method returns before the server answers and
        // callers get no result back.
        HttpImpl.postJson().url(Constant.SET_APP_DATA)
                .request(new OkHttpBaseRequest(tojson))
                .build()
                .enqueue(new OkRequestCallback<CommonModel>() {
                    // Both callbacks are empty, so a failed or rejected upload is dropped with no
                    // retry or logging.
                    @Override
                    public void onResponse(CommonModel info) {



                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

    }



    /**
     * 设备蓝牙日志上传
     * @param act_type
     * @param act_device_mac
     * @param act_status
     * @param act_error_msg
     * @param act_package_id
     * @param act_signal
     * @param act_electricity
     * @param act_electric_current
     * @param act_content
     */
    public static void uploadDeviceLog(String act_type,
                                 String act_device_mac,
                                 String act_package_id,
                                 String act_signal,
                                 String act_content,
                                 String act_status,
                                 String act_error_msg,
                                 String act_electric_current,
                                 String act_electricity){

        UploadBlueToothLogModel uploadBlueToothLogModel = new UploadBlueToothLogModel();

        // The envelope type is fixed to "device_id" here, which is why this method takes no type
        // argument.
        uploadBlueToothLogModel.type = "device_id";

        List<UploadBlueToothLogModel.UpLoadBlueToothLog> upLoadBlueToothLogList = new ArrayList<>();

        UploadBlueToothLogModel.UpLoadBlueToothLog upLoadBlueToothLog = new UploadBlueToothLogModel.UpLoadBlueToothLog();

        upLoadBlueToothLog.user_id = BizSharedPreferencesUtils.getUserId();
        upLoadBlueToothLog.act_batch_id = SharedPreferencesUtils.getInstance().getString("batch_num");
        upLoadBlueToothLog.act_device_mac = act_device_mac;
        upLoadBlueToothLog.act_package_id = act_package_id;
        upLoadBlueToothLog.act_signal = act_signal;
        upLoadBlueToothLog.act_content = act_content;
        upLoadBlueToothLog.act_status = act_status;
        upLoadBlueToothLog.act_error_msg = act_error_msg;
        upLoadBlueToothLog.act_electric_current = act_electric_current;
        upLoadBlueToothLog.act_electricity = act_electricity;
        upLoadBlueToothLog.act_type = act_type;
        upLoadBlueToothLog.act_time = DateUtils.stampToDate(System.currentTimeMillis()+"");
        // Unlike uploadLog, no token or device_id is set, so Gson omits those null fields from the
        // body.
        upLoadBlueToothLog.app_version = getVerName(MyApplication.getInstance());

        upLoadBlueToothLogList.add(upLoadBlueToothLog);


        uploadBlueToothLogModel.data = upLoadBlueToothLogList;

        Gson gson = new GsonBuilder().create();
        String tojson = gson.toJson(uploadBlueToothLogModel);
        HttpImpl.postJson().url(Constant.SET_APP_DATA)
                .request(new OkHttpBaseRequest(tojson))
                .build()
                .enqueue(new OkRequestCallback<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel info) {



                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

    }




    /**
     * App蓝牙日志上传
     * @param act_type
     * @param act_device_mac
     * @param act_status
     * @param act_error_msg
     * @param act_package_id
     * @param act_signal
     * @param act_electricity
     * @param act_electric_current
     * @param act_content
     * @param type
     */
    public static void uploadAppLog(String act_type,
                                 String act_device_mac,
                                 String act_package_id,
                                 String act_signal,
                                 String act_content,
                                 String act_status,
                                 String act_error_msg,
                                 String act_electric_current,
                                 String act_electricity,
                                 String type){

        UploadBlueToothLogModel uploadBlueToothLogModel = new UploadBlueToothLogModel();

        uploadBlueToothLogModel.type = type;

        List<UploadBlueToothLogModel.UpLoadBlueToothLog> upLoadBlueToothLogList = new ArrayList<>();

        UploadBlueToothLogModel.UpLoadBlueToothLog upLoadBlueToothLog = new UploadBlueToothLogModel.UpLoadBlueToothLog();

        // The user id comes from the "uid" preference key rather than from
        // BizSharedPreferencesUtils.
        upLoadBlueToothLog.user_id = SharedPreferencesUtils.getInstance().getString("uid");
        upLoadBlueToothLog.act_batch_id = SharedPreferencesUtils.getInstance().getString("batch_num");
        upLoadBlueToothLog.act_device_mac = act_device_mac;
        upLoadBlueToothLog.act_package_id = act_package_id;
        upLoadBlueToothLog.act_signal = act_signal;
        upLoadBlueToothLog.act_content = act_content;
        upLoadBlueToothLog.act_status = act_status;
        upLoadBlueToothLog.act_error_msg = act_error_msg;
        upLoadBlueToothLog.act_electric_current = act_electric_current;
        upLoadBlueToothLog.act_electricity = act_electricity;
        upLoadBlueToothLog.act_type = act_type;
        // No app_version, token or device_id is set here, so the posted record carries only the
        // caller's fields plus user, batch and time.
        upLoadBlueToothLog.act_time = DateUtils.stampToDate(System.currentTimeMillis()+"");

        upLoadBlueToothLogList.add(upLoadBlueToothLog);


        uploadBlueToothLogModel.data = upLoadBlueToothLogList;

        Gson gson = new GsonBuilder().create();
        String tojson = gson.toJson(uploadBlueToothLogModel);
        HttpImpl.postJson().url(Constant.SET_APP_DATA)
                .request(new OkHttpBaseRequest(tojson))
                .build()
                .enqueue(new OkRequestCallback<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel info) {



                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

    }


    /**
     * @brief 获取版本名称
     * @return 当前应用的版本名称
     */
    public static String getVerName(Context context) {
        // The empty-string default means a failed lookup yields "" rather than null.
        String verName = "";
        try {
            // Flags 0 requests the basic PackageInfo for this app's own package, whose versionName
            // is the version name declared for the app.
            verName = context.
                    getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure is only printed, and the method still returns the empty default.
            e.printStackTrace();
        }
        return verName;
    }

}

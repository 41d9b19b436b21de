/*
 * Takes the user from picking a Bluetooth glucose meter to its first readings. On start it asks
 * the server which device the user has bound and whether the chosen device is bound to someone
 * else, and only then connects over BLE. Once connected it listens for device frames and picks the
 * command from hex characters 4–6: an 04 frame is uploaded and acknowledged, and an 06 frame
 * creates a server batch and then writes the 08 frame that starts a 24-minute countdown. The int
 * isConnect records the outcome, and both buttons branch on it; results go to shared preferences
 * and EventBus.
 */
package com.midelin.healthmanager.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseNoStatusBarActivity;
import com.midelin.healthmanager.event.BlueDevicesEvent;
import com.midelin.healthmanager.event.CloseActEvent;
import com.midelin.healthmanager.event.CloseWearBloodGlucoseEvent;
import com.midelin.healthmanager.event.RealBloodEvent;
import com.midelin.healthmanager.event.RefreshHomeLineEvent;
import com.midelin.healthmanager.model.CommonModel;
import com.midelin.healthmanager.model.DevicesBatchNumModel;
import com.midelin.healthmanager.model.OriginalDataModel;
import com.midelin.healthmanager.model.UserBindFDevicesStatusModel;
import com.midelin.healthmanager.model.UserBindRecodeModel;
import com.midelin.healthmanager.utils.ASCSortUtils;
import com.midelin.healthmanager.utils.Base64Object;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.TimeUtil;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.utils.bluetoothutils.bleutils.BleController;
import com.midelin.healthmanager.utils.bluetoothutils.bleutils.callback.ConnectCallback;
import com.midelin.healthmanager.utils.bluetoothutils.bleutils.callback.OnReceiverCallback;
import com.midelin.healthmanager.utils.bluetoothutils.bleutils.callback.OnWriteCallback;
import com.midelin.healthmanager.utils.bluetoothutils.utils.HexUtil;
import com.tencent.qcloud.tim.uikit.utils.MD5Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备连接状态页面
 */
public class ConnectionStatusActivity extends BaseNoStatusBarActivity {
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    private BleController bleController;
    /**
     * Outcome code that both buttons read: 0 while connecting (neither button does anything), 1
     * after a BLE connection, 2 after a connection or network failure, 3 after a bind failure.
     */
    private int isConnect;
    private CountDownTimer countDownTimer;//血糖仪初始化倒计时
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    private BleController mBleController;
    private int[] realValue = new int[0];
    /**
     * Set when an 06 frame starts batch creation, so further 06 frames are ignored until the batch
     * request and the 08 write settle.
     */
    private boolean isRequest = false;
    /**
     * Runs the delayed upload retry posted by setBloodData2.
     */
    private Handler setBloodNumHander = new Handler();
    private long startTime;
    /**
     * Count of failed uploads since the last reset; one counter is shared by all frames, not kept
     * per frame.
     */
    private int requestCount = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_connection_status;
    }

    @Override
    protected void initView() {
        tvStatus.setText("设备连接中...");
        Glide.with(this).load(R.mipmap.lianjiezhong)
                .into(imgStatus);

        // Both fields refer to the BleController singleton; initble is called first with this
        // activity before any connect or write.
        mBleController = BleController.getInstance().initble(this);
        bleController = BleController.getInstance();
        // Starts the server check chain that decides whether initBlueTooth is reached at all.
        getUserBindRecode();

    }

    @OnClick(R.id.ll_back)
    public void finishThis() {
        // While isConnect is still 0 the back button does nothing. Leaving after success or a bind
        // failure posts a close event so that other screens close as well.
        if (isConnect == 2) {
            finish();
        } else if (isConnect == 1) {
            EventBus.getDefault().post(new CloseActEvent());
            finish();
        }else if (isConnect == 3){
            EventBus.getDefault().post(new CloseWearBloodGlucoseEvent());
            finish();
        }
    }

    @OnClick(R.id.btn_search)
    public void search() {
        // A reconnect skips the server bind checks, since they have already passed on the way to
        // the first attempt.
        if (isConnect == 2) {//连接失败重连按钮
            tvIntro.setVisibility(View.GONE);
            tvStatus.setText("设备连接中...");
            Glide.with(this).load(R.mipmap.lianjiezhong).into(imgStatus);
            initBlueTooth();
        } else if (isConnect == 1) {//连接成功确定按钮
            EventBus.getDefault().post(new CloseActEvent());
            finish();
        }else if (isConnect == 3){//绑定失败确定按钮
            EventBus.getDefault().post(new CloseWearBloodGlucoseEvent());
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in onCreate. Cancelling the timer stops onFinish from
        // posting CloseActEvent and calling finish after this screen is gone.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    /**
     * 获取用户绑定的设备
     */
    private void getUserBindRecode() {
        // Up to 1000 records are requested, but only the first one in the list is examined.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("page_size", 1000);
        HttpImpl.get()
                .url(Constant.USER_BIND_RECDOE)
                .request(new OkHttpBaseRequest(params))
                .load(null)
                .build().enqueue(new OkRequestCallback<UserBindRecodeModel>() {
                    @Override
                    public void onResponse(UserBindRecodeModel model) {
                        // On status "0" the chosen device is checked by checkBindDevices. On
                        // status "1" the device is connected directly when the intent name
                        // contains the bound device_name, which is the user's own device, and is
                        // checked otherwise. Any other status leaves isConnect at 0, and a
                        // non-zero error code also goes to checkBindDevices.
                        if (model.error_code == 0) {
                                if ("0".contains(model.data.list.get(0).status)) {
                                    checkBindDevices();
                                } else if ("1".contains(model.data.list.get(0).status)) {
                                    if(getIntent().getStringExtra("blueToothName").contains(model.data.list.get(0).device_name)){
                                        initBlueTooth();
                                    }else {
                                        checkBindDevices();
                                    }
                                }
                        }
                        else {
                            checkBindDevices();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Network failure sets isConnect to 2, so the back button finishes without
                        // posting an event and the main button, if shown, retries the BLE
                        // connection.
                        isConnect = 2;
                        ToastUtils.showShort(ConnectionStatusActivity.this, "请检查网络连接");
                    }
                });
    }

    /**
     * 检查设备绑定状态
     */
    private void checkBindDevices() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("page_size", 1000);
        params.put("device_name", getIntent().getStringExtra("blueToothName"));
        HttpImpl.get()
                .url(Constant.DEVICES_BIND_RECDOE)
                .request(new OkHttpBaseRequest(params))
                .load(null)
                .build().enqueue(new OkRequestCallback<UserBindRecodeModel>() {
            @Override
            public void onResponse(UserBindRecodeModel model) {
                // Status "1" in the first record means the device belongs to another user: the
                // bind-failure view is shown and isConnect becomes 3. Status "0" connects. Error
                // code 1003 also connects, the same as a free device.
                if (model.code == 200 && model.error_code == 0) {
                    if ("1".contains(model.data.list.get(0).status)) {
                        btnSearch.setVisibility(View.VISIBLE);
                        isConnect = 3;
                        btnSearch.setText("确定");
                        tvStatus.setText("绑定失败");
                        Glide.with(ConnectionStatusActivity.this).load(R.mipmap.lianjieshibai).into(imgStatus);
                        tvIntro.setVisibility(View.VISIBLE);
                        tvIntro.setText("原因：该设备已被他人绑定");
                    } else if ("0".contains(model.data.list.get(0).status)) {
                        initBlueTooth();
                    }
                }else if (model.error_code == 1003){
                    initBlueTooth();

                }
            }

            @Override
            public void onError(Exception e) {
                isConnect = 2;
                ToastUtils.showShort(ConnectionStatusActivity.this, "请检查网络连接");

            }
        });
    }

    /**
     * Converts milliseconds to a zero-padded mm:ss string. For 754000 ms that is 754 s, 12 min 34
     * s, giving "12:34"; 65000 gives "01:05". Minutes are not capped, so 3600000 gives "60:00".
     */
    public String formatTime(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        int minutes = (int) (totalSeconds / 60);
        int seconds = (int) (totalSeconds % 60);

        if (minutes < 10 && seconds < 10) {
            return "0" + minutes + ":0" + seconds;
        } else if (minutes < 10 && seconds >= 10) {
            return "0" + minutes + ":" + seconds;
        } else if (minutes >= 10 && seconds < 10) {
            return minutes + ":0" + seconds;
        } else {
            return minutes + ":" + seconds;
        }
    }

    /**
     * 获取首包时间
     */
    private void getUserBindStatus() {
        HashMap<String, Object> params = new HashMap<>();
        // Stores the server's created_at as first_package_time, the base that getNowPackageNum
        // subtracts. A failed request is ignored and leaves any earlier value in place.
        HttpImpl.get()
                .url(Constant.USER_BIND_STATUS)
                .request(new OkHttpBaseRequest(params))
                .build().enqueue(new OkRequestCallback<UserBindFDevicesStatusModel>() {
            @Override
            public void onResponse(UserBindFDevicesStatusModel model) {
                if (model != null) {
                    if (model.error_code == 0) {
                        SharedPreferencesUtils.getInstance().putString("first_package_time", model.data.created_at);

                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * 设置批次号
     *
     * @param batchNum
     */
    private void setBatchNum(final String batchNum) {
        // The batch is posted with type "1" and the device's MAC and name from the intent extras,
        // the same ones initBlueTooth connects with.
        HashMap<String, Object> params = new HashMap<>();
        params.put("batch_code", batchNum);
        params.put("type", "1");
        params.put("mac_address", getIntent().getStringExtra("blueToothDevices"));
        params.put("device_name", getIntent().getStringExtra("blueToothName"));
        HttpImpl.postParams()
                .url(Constant.BATCH_NUM)
                .request(new OkHttpBaseRequest(params))
                .build().enqueue(new OkRequestCallback<DevicesBatchNumModel>() {
            @Override
            public void onResponse(DevicesBatchNumModel model) {

                // The server id is stored as batch_num before send08 runs, so later 04 uploads
                // carry the new batch. The cached value array and the stored reading string are
                // cleared for the new batch.
                if (model.error_code == 0) {
                    SharedPreferencesUtils.getInstance().putString("md5_batch_num", batchNum);
                    SharedPreferencesUtils.getInstance().putString("batch_num", model.data.id);
                    getUserBindStatus();
                    SharedPreferencesUtils.getInstance().putArrayList("valueArray", null);
                    SharedPreferencesUtils.getInstance().putString("jni_read_blood", "");
                    send08();

                } else if (model.error_code == 1005) {
                    isRequest = false;
                    btnSearch.setVisibility(View.VISIBLE);
                    tvStatus.setText("绑定失败");
                    Glide.with(ConnectionStatusActivity.this).load(R.mipmap.lianjieshibai).into(imgStatus);
                    tvIntro.setVisibility(View.VISIBLE);
                    tvIntro.setText("原因：您已绑定了其他设备");
                }

            }

            @Override
            public void onError(Exception e) {
                // A failed request drops the BLE connection and switches to the bind-failure
                // state, isConnect 3, whose buttons post CloseWearBloodGlucoseEvent. isRequest is
                // not cleared on this path.
                btnSearch.setVisibility(View.VISIBLE);
                isConnect = 3;
                btnSearch.setText("确定");
                tvStatus.setText("绑定失败");
                Glide.with(ConnectionStatusActivity.this).load(R.mipmap.lianjieshibai).into(imgStatus);
                tvIntro.setVisibility(View.VISIBLE);
                bleController.CloseBleConn();
                tvIntro.setText("绑定失败，请重试");
            }
        });

    }

    /**
     * 设置血糖仪初始化倒计时
     */
    private void downTime() {
        // Runs 24 × 60 × 1000 = 1,440,000 ms and ticks every second, so the first tick shows about
        // "24:00" and counts down. When it ends the screen closes and CloseActEvent is posted.
        countDownTimer = new CountDownTimer(
                24 * 60 * 1000, 1000
        ) {
            @Override
            public void onTick(long l) {
                tvIntro.setVisibility(View.VISIBLE);
                tvIntro.setText("血糖仪已开始初始化，将在" + formatTime(l) + "后结束" + "\n结束后您需要录入实时指尖血进行校准");
            }

            @Override
            public void onFinish() {
                EventBus.getDefault().post(new CloseActEvent());
                finish();
            }
        }.start();
    }


    private void send08() {

        // The fixed frame is passed to WriteBuffer as a hex string, unchanged. It is sent only
        // after setBatchNum has stored the new batch.
        String v = "5aa50801001bb1";
        Log.e("sjl", "sendDevicesData:" + v);
        bleController.WriteBuffer(v, new OnWriteCallback() {

            @Override
            public void onSuccess() {
                // The 06 guard is released once the 08 write completes. The countdown and startTime
                // are set from this moment.
                isRequest = false;
                downTime();
                SharedPreferencesUtils.getInstance().putString("startTime", System.currentTimeMillis() + "");
                EventBus.getDefault().post(new BlueDevicesEvent(2));
            }

            @Override
            public void onFailed(int errorCode) {
                // A failed write frees the 06 guard but starts no countdown and stores no
                // startTime, so the next 06 frame tries batch creation again.
                isRequest = false;
                Log.e("sjl", "回复06失败：" + errorCode);
            }
        });
    }

    /**
     * 连接蓝牙
     */
    private void initBlueTooth() {
        // The button is hidden during the attempt and shown again by either callback. The MAC
        // comes from the "blueToothDevices" intent extra.
        btnSearch.setVisibility(View.GONE);
        bleController.Connect(getIntent().getStringExtra("blueToothDevices"), new ConnectCallback() {
            @Override
            public void onConnSuccess() {
                // The device is saved to preferences before the isDestroyed check, so the
                // connection is recorded even if the screen has already closed.
                SharedPreferencesUtils.getInstance().putString("blueToothDevices", getIntent().getStringExtra("blueToothDevices"));
                SharedPreferencesUtils.getInstance().putString("devices_name", getIntent().getStringExtra("blueToothName"));
                SharedPreferencesUtils.getInstance().putInt("iswear", 0);
                SharedPreferencesUtils.getInstance().putString("connSuccess", System.currentTimeMillis() + "");
                // isConnect is set outside the isDestroyed check; only the view updates are
                // skipped once the activity is destroyed.
                isConnect = 1;
                if (!isDestroyed()) {
                    tvStatus.setText("连接成功");
                    btnSearch.setVisibility(View.VISIBLE);
                    btnSearch.setText("确认");
                    tvIntro.setVisibility(View.GONE);
                    Glide.with(ConnectionStatusActivity.this).load(R.mipmap.lianjiechenggong).into(imgStatus);
                }
                EventBus.getDefault().post(new BlueDevicesEvent(1));
                // The receive listener is registered only after a successful connection, so frame
                // handling starts only on a live link.
                connectDevices();
            }

            @Override
            public void onConnFailed() {
                isConnect = 2;
                if (!isDestroyed()) {
                    btnSearch.setVisibility(View.VISIBLE);
                    btnSearch.setText("重新连接");
                    tvStatus.setText("连接失败");
                    tvIntro.setText("连接超时，请重试");
                    tvIntro.setVisibility(View.VISIBLE);
                    Glide.with(ConnectionStatusActivity.this).load(R.mipmap.lianjieshibai).into(imgStatus);
                }
            }
        });
    }

    /**
     * 注册蓝牙数据接收监听
     */
    private void connectDevices() {
        // Every frame is turned into a hex string and classified by the two characters at index
        // 4–5, the command. A frame shorter than the substring indexes used here throws when it is
        // sliced.
        bleController.RegistReciveListener("sjl", new OnReceiverCallback() {

            @Override
            public void onReceiver(byte[] buffer) {
                // A raw record is built only when the "post_data" preference passes this contains
                // check. An 04 frame also gets interpreted data: three values decoded from hex
                // slices 10–14, 14–18 and 18–20, joined with commas. Any other frame repeats the
                // raw hex as its interpreted data.
                if ("1".contains(SharedPreferencesUtils.getInstance().getString("post_data"))) {
                    if ("04".contains(HexUtil.bytesToHexString(buffer).substring(4, 6))) {
                          setOriginalData(System.currentTimeMillis() + "", SharedPreferencesUtils.getInstance().getString("uid"), SharedPreferencesUtils.getInstance().getString("batch_num"), HexUtil.bytesToHexString(buffer), Base64Object.decodeHexStringToDec(HexUtil.bytesToHexString(buffer).substring(10, 14))
                                  + "," + Base64Object.decodeHexStringToDec(HexUtil.bytesToHexString(buffer).substring(14, 18)) + "," + Base64Object.decodeHexStringToDec(HexUtil.bytesToHexString(buffer).substring(18, 20)));
                    }else {
                        setOriginalData(System.currentTimeMillis() + "", SharedPreferencesUtils.getInstance().getString("uid"), SharedPreferencesUtils.getInstance().getString("batch_num"), HexUtil.bytesToHexString(buffer), HexUtil.bytesToHexString(buffer));
                    }
                }
                Base64Object.decodeHexStringToDec(HexUtil.bytesToHexString(buffer).substring(10,14));
                // Each side tests a single character, so this matches only when character 4 is '0'
                // and character 5 is '4'. The 06 and 01 branches below work the same way.
                if ("0".contains(HexUtil.bytesToHexString(buffer).substring(4, 5)) && "4".contains(HexUtil.bytesToHexString(buffer).substring(5, 6))) {
                    //上报血糖数据，成功后回复设备 04
                    setBloodGlucos(SharedPreferencesUtils.getInstance().getString("batch_num"), HexUtil.bytesToHexString(buffer));
                }
                else if ("0".contains(HexUtil.bytesToHexString(buffer).substring(4, 5)) && "6".contains(HexUtil.bytesToHexString(buffer).substring(5, 6))) {
                    Log.e("sjl", "收到了06的指令");
                    // A burst of 06 frames must create only one batch. The flag is cleared when the 08
                    // write succeeds or fails, or when the server answers 1005.
                    if (!isRequest) {
                        isRequest = true;
                        Log.e("sjl", "生成批次");
                                // The batch code is an MD5 hash of the device name plus the
                                // current time, so each 06 accepted while the guard is clear gives
                                // a different code.
                                setBatchNum(MD5Utils.getMD5String(getIntent().getStringExtra("blueToothName") + System.currentTimeMillis())); //设备绑定的  生成批次的

                    }
                }
                else if ("0".contains(HexUtil.bytesToHexString(buffer).substring(4, 5)) && "1".contains(HexUtil.bytesToHexString(buffer).substring(5, 6))) {

                    // An 01 frame is only logged; no reply or upload follows.
                    Log.e("sjl", "收到了01的指令");
                }
            }
        });
    }

    /**
     * 设置血糖数据
     *
     * @param batch_num
     * @param raw_data
     */
    private void setBloodGlucos(String batch_num, String raw_data) {
        HashMap<String, Object> params = new HashMap<>();
        // batch_num is the server batch id stored by setBatchNum, and raw_data is the whole frame
        // as hex.
        params.put("batch_code", batch_num);
        params.put("raw_data", raw_data);
        HttpImpl.postParams()
                .url(Constant.BLOODGLUCOSE_MONITO)
                .request(new OkHttpBaseRequest(params))
                .build().enqueue(new OkRequestCallback<CommonModel>() {
            @Override
            public void onResponse(CommonModel model) {
                // On a 200 response with error 0, the fixed ack frame is written and a successful
                // ack posts RefreshHomeLineEvent(2). Error 1009 writes the same ack but posts no
                // refresh. Any other code sends no ack to the device.
                if (model.code == 200 && model.error_code == 0) {
                    bleController.WriteBuffer("5aa50201001bb1", new OnWriteCallback() {

                        @Override
                        public void onSuccess() {
                            EventBus.getDefault().post(new RefreshHomeLineEvent(2));
                            Log.e("sjl", "连接页回复04成功");

                        }

                        @Override
                        public void onFailed(int errorCode) {
                            Log.e("sjl", "回复04失败：" + errorCode);
                        }
                    });
                } else if (model.error_code == 1009) {
                    bleController.WriteBuffer("5aa50201001bb1", new OnWriteCallback() {

                        @Override
                        public void onSuccess() {
                            Log.e("sjl", "连接页收到1009 回复04成功");

                        }

                        @Override
                        public void onFailed(int errorCode) {
                            Log.e("sjl", "回复04失败：" + errorCode);
                        }
                    });
                }
            }
            @Override
            public void onError(Exception e) {
                // A transport failure is retried through setBloodData2 with the same batch and
                // frame.
                setBloodData2(batch_num, raw_data);

            }
        });


    }

    /**
     * 将数组转换为逗号分隔的字符串
     */
    private String getArrayToString(int[] value) {
        // Each value is appended with a trailing comma and the last character is cut off, so {5,
        // 12} becomes "5,12," and then "5,12"; an empty array gives "".
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < value.length; i++) {
            buffer.append(value[i] + ",");
        }
        return buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "";
    }

    /**
     * Builds a record of type "bluetooth" with one data entry, signed over the same five fields it
     * stores.
     */
    private void setOriginalData(String timestamp, String user_id, String batch_num, String raw_data, String interpreting_data) {
        OriginalDataModel originalDataModel = new OriginalDataModel();
        originalDataModel.type = "bluetooth";
        List<OriginalDataModel.PostBloodSugerModelData> postBloodSugerModelData = new ArrayList<>();
        OriginalDataModel.PostBloodSugerModelData postBloodSugerModelData1 = new OriginalDataModel.PostBloodSugerModelData();
        postBloodSugerModelData1.user_id = user_id;
        postBloodSugerModelData1.batch_code = batch_num;
        postBloodSugerModelData1.code = setOriginalDataSign(timestamp, user_id, batch_num, raw_data, interpreting_data);
        // Long.parseLong requires a numeric timestamp string; connectDevices passes
        // System.currentTimeMillis() as text.
        postBloodSugerModelData1.timestamp = Long.parseLong(timestamp);
        postBloodSugerModelData1.raw_data = raw_data;
        postBloodSugerModelData1.interpreting_data = interpreting_data;
        postBloodSugerModelData.add(postBloodSugerModelData1);
        originalDataModel.data = postBloodSugerModelData;
        Gson gson = new GsonBuilder().create();
        gson.toJson(originalDataModel);

    }

    private String setOriginalDataSign(String timestamp, String user_id, String batch_num, String raw_data, String interpreting_data) {
        Map<String, String> params = new HashMap<String, String>();
        // Values are URL-encoded before signing, so the token covers the encoded forms. For
        // example, the commas in interpreting_data become %2C.
        params.put("batch_code", URLEncoder.encode(batch_num));
        params.put("user_id", URLEncoder.encode(user_id));
        params.put("timestamp", URLEncoder.encode(timestamp + ""));
        params.put("raw_data", URLEncoder.encode(raw_data));
        params.put("interpreting_data", URLEncoder.encode(interpreting_data));
        return ASCSortUtils.getSignToken(params);
    }


    private String setSign(String time, int num, String batch_num, long currentTimeMillis, int nowPackageNum, String uid, String diffNum, String ratio) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("batch_code", URLEncoder.encode(batch_num));
        params.put("diff_num", URLEncoder.encode(diffNum));
        float i = num;
        // num is converted to float and divided by 10, so 57 is signed as "5.7" and 60 as "6.0".
        params.put("num", URLEncoder.encode((i / 10F) + ""));
        params.put("package_id", URLEncoder.encode(nowPackageNum + ""));
        params.put("user_id", URLEncoder.encode(uid));
        params.put("time", URLEncoder.encode(time));
        params.put("timestamp", URLEncoder.encode(currentTimeMillis + ""));
        params.put("ratio", URLEncoder.encode(ratio));
        return ASCSortUtils.getSignToken(params);
    }

    /**
     * 血糖数据重试
     *
     * @param batch_num
     * @param raw_data
     */
    private void setBloodData2(final String batch_num, final String raw_data) {
        // With repeated failures, failures 1 to 3 retry at once. The 4th resets the counter to 0
        // and retries after 30000 ms, then the cycle starts again; nothing stops the retries while
        // failures go on.
        requestCount++;
        if (requestCount <= 3) {
            setBloodGlucos(batch_num, raw_data);

        } else if (requestCount > 3) {
            requestCount = 0;
            setBloodNumHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setBloodGlucos(batch_num, raw_data);

                }
            }, 30000);

        }
    }

    /**
     * 获取当先的数据包数量
     */
    private int getNowPackageNum() {
        // Takes the time from first_package_time to recode_blood_suger_time and divides it by
        // 180000 ms, one package per 3 minutes. A 1,000,000 ms gap gives 5, since 5.55 is
        // truncated. parseLong throws if the stored time is not numeric, and the startTime field
        // is overwritten as a side effect.
        startTime = Long.parseLong(SharedPreferencesUtils.getInstance().getString("recode_blood_suger_time"))
                - TimeUtil.dataTwo(SharedPreferencesUtils.getInstance().getString("first_package_time"));

        int nowPackageNum = (int) (startTime / 3 / 60 / 1000);
        return nowPackageNum;
    }

    /**
     * 收到实时血糖事件后重新连接蓝牙
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRealBlood(RealBloodEvent event) {
        // Runs on the main thread and repeats the full connect sequence, including the button
        // hiding and the callbacks of initBlueTooth, without the server bind checks.
        initBlueTooth();

    }
}

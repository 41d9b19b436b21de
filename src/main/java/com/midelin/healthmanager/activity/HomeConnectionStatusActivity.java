/*
 * Shows the Bluetooth glucose meter's connection state and lets the user end wearing, reconnect or
 * cancel the connection. A state code is read from the launching Intent under WHERE_FORM, and
 * later from each BlueToothConnectStatusEvent; it is passed to connectStatus, which toggles which
 * panels and buttons are visible. The user's choices leave this screen only as EventBus posts
 * (OverWearEvent, ReconnectDevicesEvent, CancelBlueToothConnectEvent) plus SharedPreferences
 * writes, so whatever listens for those events does the device work. The activity registers on the
 * default EventBus in onCreate and unregisters in onDestroy, limiting updates to its lifetime.
 */
package com.midelin.healthmanager.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.event.BlueToothConnectStatusEvent;
import com.midelin.healthmanager.event.CancelBlueToothConnectEvent;
import com.midelin.healthmanager.event.OverWearEvent;
import com.midelin.healthmanager.event.ReconnectDevicesEvent;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.StatusBarUtil;
import com.midelin.healthmanager.utils.TimeUtil;
import com.midelin.healthmanager.view.dialog.OverWearDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 蓝牙连接页面
 */
public class HomeConnectionStatusActivity extends AppCompatActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_logo)
    RelativeLayout rl_logo;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_over)
    Button btnOver;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.ll_agin_connection)
    LinearLayout llAginConnection;
    @BindView(R.id.ll_connecting)
    LinearLayout llConnecting;
    @BindView(R.id.tv_devices_name)
    TextView tvDevicesName;
    @BindView(R.id.ll_connect)
    LinearLayout llConnect;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.img_status)
    ImageView imgStatus;

    /**
     * Last code read from the Intent; later event updates go straight to connectStatus without
     * changing it.
     */
    private int status;

    /**
     * Every call resets the resources' configuration to defaults, for example font scale back to
     * 1, so the system text-size setting does not resize this screen's text.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_connection_status);
        ButterKnife.bind(this);
        // Registration is matched by the unregister in onDestroy. EventBus requires the class to
        // have at least one @Subscribe method, here setStatus.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarLightMode(getWindow());
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        initView();
    }

    private void initView() {
        Glide.with(this).load(R.mipmap.lianjiezhong).into(imgStatus);
        // Defaults to 0, the Bluetooth-off state, when the extra is missing.
        status = getIntent().getIntExtra(WHERE_FORM, 0);
        tvDevicesName.setText(SharedPreferencesUtils.getInstance().getString("devices_name"));
        tvTitle.setText("血糖仪");
        connectStatus(status);
    }

    /**
     * @param condition 设备连接状态 1设备正在穿戴过程中 2穿戴完毕可以测量 3连接中 0蓝牙关闭
     */
    private void connectStatus(int condition) {

        if (condition == 1) {
            imgLogo.setVisibility(View.VISIBLE);
            rl_logo.setVisibility(View.VISIBLE);
            imgLogo.setImageResource(R.mipmap.mq_big_logo);
            tvPower.setVisibility(View.GONE);
            layoutError.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            // "0".contains(value) is true for an empty string or "0", so the elapsed-time line
            // shows only when a connect timestamp in milliseconds (parsed by Long.valueOf) is
            // stored. The end-wear action stores an empty string here.
            if (!"0".contains(SharedPreferencesUtils.getInstance().getString("connSuccess"))) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText("已连接" + TimeUtil.getDistanceTime2(System.currentTimeMillis(), Long.valueOf(SharedPreferencesUtils.getInstance().getString("connSuccess"))));
            } else {
                tvTime.setVisibility(View.GONE);
            }
            tvDevicesName.setText(SharedPreferencesUtils.getInstance().getString("devices_name"));
            llConnecting.setVisibility(View.GONE);
            btnOver.setVisibility(View.VISIBLE);
            llConnect.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);

        } else if (condition == 2) {//可测量
            tvDevicesName.setText(SharedPreferencesUtils.getInstance().getString("devices_name"));
            imgLogo.setVisibility(View.VISIBLE);
            rl_logo.setVisibility(View.VISIBLE);
            imgLogo.setImageResource(R.mipmap.mq_big_logo);
            tvPower.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            if (!"0".contains(SharedPreferencesUtils.getInstance().getString("connSuccess"))) {
                tvTime.setVisibility(View.VISIBLE);
                // Same check as above, but this state formats the elapsed time with
                // getTimeDifference, passing both millisecond values as strings.
                tvTime.setText("已连接" + TimeUtil.getTimeDifference(System.currentTimeMillis() + "", SharedPreferencesUtils.getInstance().getString("connSuccess")));
            } else {
                tvTime.setVisibility(View.GONE);
            }
            llConnect.setVisibility(View.GONE);
            llConnecting.setVisibility(View.GONE);
            btnOver.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
        } else if (condition == 3) {//连接中
            // Connecting hides the logo and status details but keeps the end-wear button visible.
            rl_logo.setVisibility(View.GONE);
            imgLogo.setVisibility(View.GONE);
            layoutError.setVisibility(View.GONE);
            tvPower.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            llConnect.setVisibility(View.GONE);
            btnOver.setVisibility(View.VISIBLE);
            llConnecting.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
        } else if (condition == 0) {//蓝牙关闭
            // Bluetooth-off shows the connect prompt with its cancel button and hides end-wear.
            // Any value outside 0 to 3 leaves the views as they were.
            rl_logo.setVisibility(View.GONE);
            layoutError.setVisibility(View.GONE);
            tvPower.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            llConnecting.setVisibility(View.GONE);
            btnOver.setVisibility(View.GONE);
            llConnect.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by both dialogs. The end-wear and cancel flows each replace it with a new instance,
     * and onDestroy dismisses whichever is current.
     */
    private OverWearDialog overWearDialog;

    /**
     * 返回
     */
    @OnClick(R.id.ll_back)
    public void finishThis() {
        finish();
    }

    /**
     * 穿戴结束
     */
    @OnClick(R.id.btn_over)
    public void overWear() {
        // Mode 1 of the dialog. Confirming sets iswear to 1, clears the stored connect time and
        // read data, posts OverWearEvent and closes the screen; the preferences are written before
        // the event is posted.
        overWearDialog = new OverWearDialog(this, R.style.MyDialog, 1);
        overWearDialog.show();
        overWearDialog.setOnButtonClickListener(new OverWearDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick() {
                overWearDialog.dismiss();
                SharedPreferencesUtils.getInstance().putInt("iswear", 1);
                SharedPreferencesUtils.getInstance().putString("connSuccess", "");
                SharedPreferencesUtils.getInstance().putString("jni_read_blood", "");
                EventBus.getDefault().post(new OverWearEvent());
                finish();
            }
        });
        overWearDialog.show();
    }

    /**
     * 重新连接
     */
    @OnClick(R.id.ll_agin_connection)
    public void connection() {
        EventBus.getDefault().post(new ReconnectDevicesEvent());
    }

    /**
     * 取消连接
     */
    @OnClick(R.id.btn_cancel)
    public void cancelConnect() {
        // Mode 2 of the dialog; confirming only posts CancelBlueToothConnectEvent and leaves this
        // screen open.
        overWearDialog = new OverWearDialog(this, R.style.MyDialog, 2);
        overWearDialog.show();
        overWearDialog.setOnButtonClickListener(new OverWearDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick() {
                overWearDialog.dismiss();
                EventBus.getDefault().post(new CancelBlueToothConnectEvent());
            }
        });
    }

    /**
     * Runs on the main thread because connectStatus changes views; event.flag uses the same codes
     * as the Intent extra.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatus(BlueToothConnectStatusEvent event) {
        connectStatus(event.flag);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (overWearDialog != null) {
            overWearDialog.dismiss();
            overWearDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    //传递过来用于判断连接状态
    public static String WHERE_FORM = "where_from";

}

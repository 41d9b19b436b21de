/*
 * Searches for nearby Bluetooth glucose meters and lists the devices whose names pass a filter.
 * The user picks one, then moves to the next screen with its address and name. initView registers
 * a broadcast receiver, starts discovery through BlueToothUtils and starts a Handler-driven
 * "searching" animation in the right title. The receiver adds matching devices to
 * blueToothModelList, which the inner adapter renders. When discovery finishes, the receiver stops
 * the animation and restores the rescan title. The list, the selected address and name, and the
 * handler are shared by the click handlers, the dialog callback and the receiver, and each rescan
 * path clears the list and the selection together.
 */
package com.midelin.healthmanager.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseNoStatusBarActivity;
import com.midelin.healthmanager.event.CloseActEvent;
import com.midelin.healthmanager.model.BlueToothModel;
import com.midelin.healthmanager.utils.BlueToothUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.dialog.NoBlueToothDevicesDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchDevicesActivity extends BaseNoStatusBarActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.rv_devices)
    RecyclerView rvDevices;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_no_devices)
    TextView tvNoDevices;
    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.tv_found_devices)
    TextView tvFoundDevices;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;

    /**
     * Backing data for the adapter; only the receiver adds to it, and every rescan path clears it,
     * so indexes here are the adapter positions.
     */
    private List<BlueToothModel> blueToothModelList = new ArrayList<>();
    private BlueToothDevicesAdapter bluetoothAdapter;
    /**
     * Address and name of the currently selected device; an empty address means nothing is
     * selected, which next() rejects.
     */
    private String mDeviceAddress = "";
    private String mDeciceName = "";
    private NoBlueToothDevicesDialog noBlueToothDevicesDialog;

    /**
     * Created on the main thread, so its runnables run there and may touch views; this one handler
     * drives the searching animation.
     */
    private Handler handler = new Handler();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_devices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("查找血糖仪");

        // Unregistered in onDestroy; while registered, CloseThis can finish this screen.
        EventBus.getDefault().register(this);

        // Only asks to turn Bluetooth on when it is off; discovery below is started either way.
        if (!BlueToothUtils.getInstance().isEnabled()) {
            BlueToothUtils.getInstance().openBlueTooth();
        }
        noBlueToothDevicesDialog = new NoBlueToothDevicesDialog(this, R.style.MyDialog);
        // The dialog's OK repeats a rescan: it clears the list and selection, hides the not-found
        // text, restarts discovery and the animation at three dots, then closes itself.
        noBlueToothDevicesDialog.setOnButtonClickListener(new NoBlueToothDevicesDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick() {
                blueToothModelList.clear();
                mDeviceAddress = "";
                mDeciceName = "";
                tvFoundDevices.setVisibility(View.GONE);
                bluetoothAdapter.notifyDataSetChanged();
                BlueToothUtils.getInstance().searchDevices();
                loadingCount(3);
                noBlueToothDevicesDialog.dismiss();
            }
        });
        //注册接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // The receiver is registered before discovery starts, so both the found and finished
        // broadcasts of this search reach it.
        registerReceiver(searchReceiver, filter);
        blueToothModelList.clear();
        //开始搜索
        loadingCount(3);
        BlueToothUtils.getInstance().searchDevices();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvDevices.setLayoutManager(layoutManager);
        bluetoothAdapter = new BlueToothDevicesAdapter();
        rvDevices.setAdapter(bluetoothAdapter);
    }

    /**
     * Rescan from the right title: restarts the animation at one dot, starts discovery and drops
     * old results and the selection. The receiver makes this title unclickable while devices
     * arrive, and clickable again when discovery ends.
     */
    @OnClick(R.id.tv_righttitle)
    public void searchDevices() {
        loadingCount(1);
        tvFoundDevices.setVisibility(View.GONE);
        BlueToothUtils.getInstance().searchDevices();
        blueToothModelList.clear();
        mDeviceAddress = "";
        mDeciceName = "";
        bluetoothAdapter.notifyDataSetChanged();
    }

    //定时器实现搜索中...效果
    private void loadingCount(int i) {
        // Cancels any pending tick first; each tick reschedules itself, so without this a second
        // call would run two interleaved chains.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                sb.append("搜索中");
                for (int j = 0; j < i; j++) {
                    sb.append(".");
                }
                tvRighttitle.setText(sb.toString());
                // The dot count cycles 0, 1, 2, 3, then back to 0: for example i = 3 shows three
                // dots and schedules 0, and i = 2 schedules 3.
                int j = (i + 1) > 3 ? 0 : i + 1;
                loadingCount(j);
            }
        }, 700);
    }

    @OnClick(R.id.ll_back)
    public void finishThis() {
        finish();
    }

    /**
     * 下一步
     */
    @OnClick(R.id.btn_next)
    public void next() {
        // A row must have been tapped first; the address and name go to the next screen under the
        // extras blueToothDevices and blueToothName.
        if (TextUtils.isEmpty(mDeviceAddress)) {
            ToastUtils.showShort(SearchDevicesActivity.this, "请选择一个设备进行连接");
        } else {
            Intent intent = new Intent(this, WearBloodGlucoseActivity.class);
            intent.putExtra("blueToothDevices", mDeviceAddress);
            intent.putExtra("blueToothName", mDeciceName);
            startActivity(intent);
        }
    }

    /**
     * 附近没有设备
     */
    @OnClick(R.id.tv_no_devices)
    public void findDevices() {
        noBlueToothDevicesDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(searchReceiver);
        if (noBlueToothDevicesDialog != null) {
            noBlueToothDevicesDialog.dismiss();
            noBlueToothDevicesDialog = null;
        }
        // Stops the self-rescheduling animation, which would otherwise keep posting and writing to
        // tvRighttitle after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Any CloseActEvent posted to the default bus finishes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseThis(CloseActEvent event) {
        finish();
    }


    /**
     * Renders blueToothModelList; a selected row gets its own background, and tapping a row makes
     * it the only selected one.
     */
    class BlueToothDevicesAdapter extends RecyclerView.Adapter<ViewHolder> {


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(parent.getContext(), R.layout.item_bluetooth_devices, null);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The background is taken from the model's selected flag, so the highlight survives
            // rebinding.
            if (!blueToothModelList.get(position).selected) {
                holder.rl_item.setBackgroundResource(R.drawable.home_top_shape);
            } else {
                holder.rl_item.setBackgroundResource(R.drawable.bluetooth_devices_selected);
            }
            holder.tv_name.setText(blueToothModelList.get(position).name);
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears every flag and sets the tapped position's flag, leaving exactly one
                    // selected entry.
                    for (int i = 0; i < blueToothModelList.size(); i++) {
                        blueToothModelList.get(i).selected = false;
                        blueToothModelList.get(position).selected = true;
                    }
                    // Kept for next(); a rescan clears the list and these values together.
                    mDeviceAddress = blueToothModelList.get(position).address;
                    mDeciceName = blueToothModelList.get(position).name;
                    // A full refresh rebinds every row, so the previously selected row loses its
                    // highlight.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return blueToothModelList.size();
        }
    }

    /**
     * Holds the name text and the clickable row container inflated from item_bluetooth_devices.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private RelativeLayout rl_item;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    //搜索监听
    private final BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        // Registered without a handler, so onReceive runs on the main thread and updates views
        // directly.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Blocks rescans once results start arriving; the finished branch re-enables the
                // title.
                tvRighttitle.setClickable(false);
                // 从intent中获取设备
                BluetoothDevice device = intent.getParcelableExtra(
                        BluetoothDevice.EXTRA_DEVICE);
                tvFoundDevices.setVisibility(View.GONE);
                Log.e("BlueToothUtils", "所有设备：" + device.getName() + "==>" + device.getAddress()
                        + "---" + device.getUuids());
                // 名字为7位且以O开头的才显示
                if (device.getName() != null
                        && !TextUtils.isEmpty(device.getName())
                        && device.getName().length() == 7
                        && "O".contains(device.getName().substring(0, 1))) {
                    rvDevices.setVisibility(View.VISIBLE);

                    Log.e("BlueToothUtils", "筛选出来的：" + device.getName());

                    //将血糖仪的BlueToothModel添加到BlueToothList里展示
                    BlueToothModel bean = new BlueToothModel();
                    bean.name = device.getName();
                    bean.address = device.getAddress();
                    bean.bluetoothDevice = device;

                    // The device is appended first and the duplicate pass runs afterwards, so an
                    // already-listed device is added and then removed again.
                    blueToothModelList.add(bean);
                    //去重
                    for (int i = 0; i < blueToothModelList.size(); i++) {
                        for (int j = blueToothModelList.size() - 1; j > i; j--) {
                            // For each entry i, later entries whose names are contained in i's
                            // name are removed. Since every name here is seven characters, this
                            // keeps the first entry per name: names O111111, O222222, O111111 lose
                            // index 2. j counts down, so a removal does not shift entries still to
                            // be checked.
                            if (blueToothModelList.get(i).name.contains(blueToothModelList.get(j).name)) {
                                blueToothModelList.remove(j);
                            }
                        }
                    }
                    // Refreshes the whole list because the add and the removals can change it in
                    // several places.
                    bluetoothAdapter.notifyDataSetChanged();
                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                    .equals(action)) {

                // The not-found text appears only when nothing passed the filter; otherwise the
                // found list stays on screen.
                if (blueToothModelList == null || blueToothModelList.size() == 0) {
                    rvDevices.setVisibility(View.GONE);
                    tvFoundDevices.setVisibility(View.VISIBLE);
                }
                Log.e("BlueToothUtils", "搜索完成");
                // Ends the searching state: the title becomes clickable for a rescan, shows the
                // plain label, and the animation chain is cancelled.
                tvRighttitle.setClickable(true);
                tvRighttitle.setText("搜索");
                handler.removeCallbacksAndMessages(null);
            }
        }
    };

}

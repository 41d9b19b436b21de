/*
 * Tests a blood-glucose device over BLE. initView creates a BLEController that calls back into
 * this activity through ExchangeInterface, and the connect button starts a scan. Of the
 * measurement callbacks, only onGluChanged does anything: it logs the reading, its time and the
 * device id. The other measurement callbacks and onStateResponed are empty, and getUserInfo
 * returns null.
 */
package com.midelin.healthmanager.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ft.analysis.obj.BloodfatData;
import com.ft.analysis.obj.BodyData;
import com.ft.analysis.obj.EcgData;
import com.ft.analysis.obj.GluData;
import com.ft.analysis.obj.NibpData;
import com.ft.analysis.obj.Spo2Data;
import com.ft.analysis.obj.TempData;
import com.ft.analysis.obj.UrineData;
import com.ft.analysis.obj.UserInfo;
import com.ft.analysis.scan.BLEController;
import com.ft.analysis.scan.ExchangeInterface;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;

import java.util.ArrayList;

public class BloodSugerTestActivity extends BaseActivity implements ExchangeInterface {
    @BindView(R.id.btn_connect)
    Button btnConnect;
    /**
     * Created once in initView; this activity serves as both the context and the ExchangeInterface
     * callback receiver.
     */
    private BLEController controller;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blood_suger;
    }

    @Override
    protected void initView() {
        // 17: device type passed to the BLE controller
        controller = new BLEController(this, this, 17);
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new scan on the same controller.
                controller.startScan();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public UserInfo getUserInfo() {
        // No user profile is supplied to the controller; it receives null.
        return null;
    }

    @Override
    public void onBodyChanged(BodyData bodyData) {

    }

    @Override
    public void onNibpChanged(NibpData nibpData) {

    }

    @Override
    public void onSpo2Changed(Spo2Data spo2Data) {

    }

    @Override
    public void onTempChanged(TempData tempData) {

    }

    @Override
    public void onEcgChanged(EcgData ecgData) {

    }

    @Override
    public void onEcgWaveChanged(ArrayList<Integer> arrayList, int i, int i1, int i2) {

    }

    @Override
    public void onGluChanged(GluData gluData) {
        // The glucose reading is only logged, at error level, and is neither shown nor stored.
        Log.e(TAG, "指尖血：" + gluData.getGlu() + "--时间：" + gluData.getSystemTime() + "---设备id：" + gluData.getDeviceId());
    }

    @Override
    public void onUrineChanged(UrineData urineData) {

    }

    @Override
    public void onBFChanged(BloodfatData bloodfatData) {

    }

    @Override
    public void onStateResponed(int i) {

    }
}

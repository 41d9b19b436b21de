/*
 * Hosts a DoctorEditFragment built from the "doctor_attes_info_map" and "doctor_page" extras, and
 * gives the status bar dark icons through ImmersionBar.
 */
package com.midelin.healthmanager.activity.flutteractivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.fragment.flutterfragment.DoctorEditFragment;

import java.util.HashMap;

/**
 * 医生认证资料页：承载 DoctorEditFragment，页面与参数由启动方给出（doctor_page、doctor_attes_info_map）
 */
public class DoctorAttestInfoActivity extends AppCompatActivity {

    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter_doctor_guide);
        // The cast is unchecked, and the map is null when the extra is absent; either way it goes
        // to the fragment unchanged.
        HashMap<String, Object> infoMap = (HashMap<String, Object>) getIntent().getSerializableExtra("doctor_attes_info_map");
        String page = getIntent().getStringExtra("doctor_page");
        immersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        immersionBar.init();
        // On recreation the FragmentManager restores the fragment it already has, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.guide_framelayout, DoctorEditFragment.createInstance(infoMap, page)).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with init in onCreate to release the ImmersionBar.
        immersionBar.destroy();
    }
}

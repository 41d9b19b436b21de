/*
 * Shows a patient message page by passing the userId and userName intent extras as a map to
 * PatientMessageinfoFragment inside the shared guide layout. It consumes several hardware keys,
 * including back and volume, so they have no effect while this screen is in front.
 */
package com.midelin.healthmanager.activity.flutteractivity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.fragment.flutterfragment.PatientMessageinfoFragment;

import java.util.HashMap;

public class FlutterPatientMessageInfoActivity extends AppCompatActivity {
    private FragmentTransaction fragmentTransaction;
    private FragmentManager supportFragmentManager;
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter_doctor_guide);
        // Missing extras are stored as null values, since getStringExtra returns null for them and
        // HashMap accepts null.
        HashMap<String, String> userMap = new HashMap<>();
        userMap.put("userId", getIntent().getStringExtra("userId"));
        userMap.put("userName",getIntent().getStringExtra("userName"));
        immersionBar = ImmersionBar.with(this)
                .barColor(R.color.color_02b5ac)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true);
        immersionBar.init();
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // Only a fresh start adds the fragment; on recreation the FragmentManager restores the
        // existing one, so adding again would duplicate it.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.guide_framelayout, PatientMessageinfoFragment.createInstance(userMap)).commit();
        }
    }


    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks each listed key as consumed, so none of them reaches the default
        // handling. Every other key goes to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_STAR:
            case KeyEvent.KEYCODE_SYM:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Hosts PatientInformationFragment in R.id.guide_framelayout, feeding it the serializable
 * "mapDate" map and the "pageUrl" string from the Intent. It shows dark status-bar text through
 * ImmersionBar and ignores the back key. It finishes on any CloseActEvent from the default
 * EventBus, subscribing in onCreate and unsubscribing in onDestroy.
 */
package com.midelin.healthmanager.activity.flutteractivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.event.CloseActEvent;
import com.midelin.healthmanager.fragment.flutterfragment.PatientInformationFragment;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientInformationActivity extends AppCompatActivity {


    private FragmentTransaction fragmentTransaction;

    protected ImmersionBar immersionBar;

    private FragmentManager supportFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter_doctor_guide);
        // Registration happens before the fragment is added, so a close event can arrive as soon
        // as onCreate returns.
        EventBus.getDefault().register(this);
        // Absent extras give null for both values, and null is passed on as is.
        HashMap mapdata=(HashMap)getIntent().getSerializableExtra("mapDate");
        String pageUrl= getIntent().getStringExtra("pageUrl");
        immersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        immersionBar.init();
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // Only a fresh start adds the fragment; after recreation the manager has already restored
        // one.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.guide_framelayout, PatientInformationFragment.createInstance(mapdata,pageUrl)).commit();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseThis(CloseActEvent msgEvent) {
        finish();
    }
    /**
     * Super is never called, so the system back key cannot close this page.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register call in onCreate so no further events reach this instance.
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
    }
}

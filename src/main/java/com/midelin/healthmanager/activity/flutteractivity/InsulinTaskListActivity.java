/*
 * Hosts one InsulinTaskListFragment inside R.id.guide_framelayout. It passes the fragment the
 * serializable map stored under the key "mapDate" and the "pageUrl" string from the launching
 * Intent. It sets dark status-bar text through ImmersionBar and does nothing when the back key is
 * pressed. It finishes when a CloseActEvent is posted on the default EventBus, which it joins in
 * onCreate and leaves in onDestroy.
 */
package com.midelin.healthmanager.activity.flutteractivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.event.CloseActEvent;
import com.midelin.healthmanager.fragment.flutterfragment.InsulinTaskListFragment;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InsulinTaskListActivity extends AppCompatActivity {

    private FragmentTransaction fragmentTransaction;

    protected ImmersionBar immersionBar;

    private FragmentManager supportFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter_doctor_guide);
        EventBus.getDefault().register(this);
        // Either extra may be absent, and then null is what reaches createInstance; the raw
        // HashMap cast accepts null.
        HashMap mapdata=(HashMap)getIntent().getSerializableExtra("mapDate");
        String pageUrl= getIntent().getStringExtra("pageUrl");
        immersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        immersionBar.init();
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // On recreation the FragmentManager restores the fragment it already holds, so adding one
        // only on a fresh start avoids stacking a second copy in the container.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.guide_framelayout, InsulinTaskListFragment.createInstance(mapdata,pageUrl)).commit();
        }
    }


    /**
     * Called on the main thread for every CloseActEvent while registered, whatever the event
     * carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseThis(CloseActEvent msgEvent) {
        finish();
    }
    /**
     * Empty on purpose of the override's effect: super is not called, so the back key neither pops
     * nor finishes this activity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so the default bus no longer delivers events to
        // this destroyed instance.
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
    }
}

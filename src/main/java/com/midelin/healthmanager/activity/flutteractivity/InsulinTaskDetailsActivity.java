/*
 * Shows the insulin task details Flutter page by passing the 'mapDate' map and 'pageUrl' intent
 * extras to InsulinTaskDetailsFragment in the shared guide layout. Back is disabled, so only a
 * posted CloseActEvent finishes it; the EventBus registration lasts from onCreate to onDestroy.
 */
package com.midelin.healthmanager.activity.flutteractivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.event.CloseActEvent;
import com.midelin.healthmanager.fragment.flutterfragment.InsulinTaskDetailsFragment;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InsulinTaskDetailsActivity extends AppCompatActivity {
    private FragmentTransaction fragmentTransaction;
    private FragmentManager supportFragmentManager;
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter_doctor_guide);
        EventBus.getDefault().register(this);
        // Cast succeeds for a HashMap extra or a missing one, which yields null. A different
        // Serializable type throws ClassCastException.
        HashMap map = (HashMap) getIntent().getSerializableExtra("mapDate");
        String url = getIntent().getStringExtra("pageUrl");
        immersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true);
        immersionBar.init();
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // A restored instance already has its fragment back from the FragmentManager, so only a
        // fresh start adds one.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.guide_framelayout, InsulinTaskDetailsFragment.createInstance(map, url)).commit();
        }
    }

    /**
     * Shares CloseActEvent with InsulinServerDetailsActivity, so a single post finishes both
     * screens if both are open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseThis(CloseActEvent closeActEvent) {
        finish();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
    }

    /**
     * Empty body: the back key leaves this activity open.
     */
    @Override
    public void onBackPressed() {
    }
}

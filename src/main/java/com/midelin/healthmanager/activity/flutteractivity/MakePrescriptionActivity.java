/*
 * Wraps MakePrescriptionFragment in its own activity. onCreate copies thirteen Intent extras,
 * twelve strings plus the isFromIM flag, into the fragment factory and adds the result to
 * R.id.guide_framelayout. The screen uses dark status-bar text and ignores the back key. It is
 * closed by a CloseActEvent posted on the default EventBus between onCreate and onDestroy.
 */
package com.midelin.healthmanager.activity.flutteractivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.event.CloseActEvent;
import com.midelin.healthmanager.fragment.flutterfragment.MakePrescriptionFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakePrescriptionActivity extends AppCompatActivity {

    private FragmentTransaction fragmentTransaction;

    protected ImmersionBar immersionBar;

    private FragmentManager supportFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter_doctor_guide);
        // From here until unregister in onDestroy, any CloseActEvent on the default bus finishes
        // this activity.
        EventBus.getDefault().register(this);
        immersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        immersionBar.init();
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();

        // A restored instance already gets its fragment back from the FragmentManager, so it is
        // only created on a fresh start.
        if (savedInstanceState == null) {
            // The arguments are positional, so their order must match createInstance's parameter
            // list exactly. A missing string extra arrives as null, and a missing isFromIM arrives
            // as false.
            fragmentTransaction.add(R.id.guide_framelayout, MakePrescriptionFragment.createInstance(getIntent().getStringExtra("page")
                    ,getIntent().getStringExtra("inquiryId")
                    ,getIntent().getStringExtra("name")
                    ,getIntent().getStringExtra("age")
                    ,getIntent().getStringExtra("gender")
                    ,getIntent().getStringExtra("doctorName")
                    ,getIntent().getStringExtra("doctorDepartment")
                    ,getIntent().getStringExtra("prescriptionId")
                    ,getIntent().getStringExtra("remark")
                    ,getIntent().getStringExtra("diagnosis")
                    ,getIntent().getStringExtra("goods")
                    ,getIntent().getBooleanExtra("isFromIM",false)
                    ,getIntent().getStringExtra("groupId")
            )).commit();
        }

    }


    /**
     * Runs on the main thread because of ThreadMode.MAIN, so finish() is called from the UI thread
     * even if the event is posted elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseThis(CloseActEvent msgEvent) {
        finish();
    }
    /**
     * Not calling super leaves the back key with no effect on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate; without it the bus would keep a reference to
        // the finished activity.
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
    }
}

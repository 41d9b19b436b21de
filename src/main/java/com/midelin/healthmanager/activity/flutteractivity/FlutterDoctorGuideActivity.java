/*
 * Shows the doctor guide Flutter page by adding DoctorGuideFragment to guide_framelayout under a
 * white status bar with dark icons, after closing the one-key auth activity through LoginManager.
 * It stays registered with EventBus from onCreate to onDestroy and finishes itself when a
 * FinishNewLoginActivityModel event is posted.
 */
package com.midelin.healthmanager.activity.flutteractivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.fragment.flutterfragment.DoctorGuideFragment;
import com.midelin.healthmanager.login.LoginManager;
import com.midelin.healthmanager.model.FinishNewLoginActivityModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlutterDoctorGuideActivity extends AppCompatActivity {
    private FragmentTransaction fragmentTransaction;
    private FragmentManager supportFragmentManager;
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter_doctor_guide);
        EventBus.getDefault().register(this);
        LoginManager.finishOneKeyAuthActivity();
        getIntent();
        immersionBar = ImmersionBar.with(this)
                .barColor(R.color.white_color)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true);
        immersionBar.init();
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // Only a fresh start adds the fragment. After recreation the FragmentManager restores it,
        // and adding again would stack a second copy.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.guide_framelayout, DoctorGuideFragment.createInstance()).commit();
        }
    }
    /**
     * Any posted FinishNewLoginActivityModel closes this screen, delivered on the main thread
     * whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideTab(FinishNewLoginActivityModel finishNewLoginActivityModel) {
        this.finish();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

}

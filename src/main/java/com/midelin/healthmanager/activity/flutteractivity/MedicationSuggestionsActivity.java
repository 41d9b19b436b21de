/*
 * Hosts MedicationSuggestionsFragment in R.id.guide_framelayout, passing it the "mapDate" map and
 * the "pageUrl" string from the Intent. It sets dark status-bar text with ImmersionBar and
 * swallows the back key. It does not register with EventBus, so a CloseActEvent leaves it open.
 */
package com.midelin.healthmanager.activity.flutteractivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.fragment.flutterfragment.MedicationSuggestionsFragment;

import java.util.HashMap;

public class MedicationSuggestionsActivity extends AppCompatActivity {

    private FragmentTransaction fragmentTransaction;

    protected ImmersionBar immersionBar;

    private FragmentManager supportFragmentManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter_doctor_guide);

        // Null when the extra is missing; the cast itself does not fail on null.
        HashMap mapdata=(HashMap)getIntent().getSerializableExtra("mapDate");
        String pageUrl= getIntent().getStringExtra("pageUrl");
        immersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        immersionBar.init();
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // Skipped on recreation because the FragmentManager restores the earlier fragment into the
        // container.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.guide_framelayout, MedicationSuggestionsFragment.createInstance(mapdata,pageUrl)).commit();
        }

    }

    /**
     * With no call to super, pressing back does nothing here.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in onCreate for this activity.
        ImmersionBar.with(this).destroy();
    }
}

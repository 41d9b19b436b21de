/*
 * Hosts a LoginFragment in a frame layout and tells the Flutter side whenever the soft keyboard
 * opens or closes. On every global layout pass, a listener on the decor view compares the visible
 * window height with the full height and sends the result through FlutterBoostPlugin. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy. Between those two calls, a
 * FinishNewLoginActivityModel event closes the screen. Enter and exit both use bottom slide
 * animations.
 */
package com.midelin.healthmanager.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.fragment.flutterfragment.LoginFragment;
import com.midelin.healthmanager.model.FinishNewLoginActivityModel;
import com.midelin.healthmanager.utils.DeviceUtils;
import com.midelin.healthmanager.utils.upgrade.UpgradeVersionUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlutterLoginActivity extends AppCompatActivity {
    private FragmentManager supportFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private FrameLayout login_framelayout;
    protected ImmersionBar immersionBar;
    /**
     * Set again on each layout pass from the ratio of visible height to full height, not from any
     * keyboard callback.
     */
    private boolean isKeyBoardOpen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter_login);
        // Registering here must be matched by the unregister in onDestroy, or EventBus keeps a
        // reference to the finished activity and delivers events to it.
        EventBus.getDefault().register(this);
        // The bottom_in animation set here pairs with bottom_out in finish, so the screen slides
        // up on opening and down on closing.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        addOnSoftKeyBoardVisibleListener();
        //沉浸式相关
        immersionBar = ImmersionBar.with(this).transparentBar().statusBarDarkFont(true);
        immersionBar.init();

        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // After a recreation the fragment manager restores the existing LoginFragment, so adding
        // one only on a fresh start prevents a second copy stacking in the same container.
        if (savedInstanceState == null) {
            // When the intent lacks the isShowCloseBtn extra, getBooleanExtra returns false.
            fragmentTransaction.add(R.id.login_framelayout, LoginFragment.createInstance(getIntent().getBooleanExtra("isShowCloseBtn",false))).commit();
        }
        UpgradeVersionUtils.getInstance().getAppUpGrade(1);
    }

    /**
     * Delivered on the main thread, so finish is called on the UI thread even when the event is
     * posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideTab(FinishNewLoginActivityModel event) {
        finish();//关闭activity
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-down animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    private void addOnSoftKeyBoardVisibleListener() {
        final float keyBoardHeight = 110.0F;
        final View decorView = getWindow().getDecorView();
        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DeviceUtils.dip2px(FlutterLoginActivity.this, keyBoardHeight);
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Worked example: a visible frame 1200 px tall in a 2000 px decor view gives 0.6,
                // below 0.8, so the keyboard counts as open; 1900 of 2000 gives 0.95 and counts as
                // closed.
                double heightDiff = (double) (rect.bottom - rect.top) / decorView.getHeight();
                isKeyBoardOpen = heightDiff < 0.8;
                Log.e("=====", "=======" + isKeyBoardOpen);
                if (isKeyBoardOpen) {
                    HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                    objectObjectHashMap.put("showKeyBoard", true);
                    // The same event name carries both states and is sent on every layout pass,
                    // even when the state has not changed; the Flutter side reads the showKeyBoard
                    // flag.
                    FlutterBoostPlugin.singleton().sendEvent("native_keyboard_hidden", objectObjectHashMap);

                } else {
                    HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                    objectObjectHashMap.put("showKeyBoard", false);
                    FlutterBoostPlugin.singleton().sendEvent("native_keyboard_hidden", objectObjectHashMap);

                }
            }
        });
    }
}

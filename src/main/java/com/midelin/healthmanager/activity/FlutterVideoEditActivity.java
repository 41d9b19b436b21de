/*
 * Hosts a VideoEditFragment in video_framelayout, built from the serializable "videoMap" extra.
 * The newest instance is kept in a static Context that getContext returns. onCreate registers the
 * activity with NetworkListener and onDestroy unregisters it. While it is registered, a NONE
 * network type makes it call UpLoadVideoUtils.loadDismiss.
 */
package com.midelin.healthmanager.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.fragment.flutterfragment.VideoEditFragment;
import com.midelin.healthmanager.utils.UpLoadVideoUtils;

import demo.ywd.com.listenerlibrary.NetworkListener;
import demo.ywd.com.listenerlibrary.core.NetType;
import demo.ywd.com.listenerlibrary.core.Network;

import java.util.HashMap;

public class FlutterVideoEditActivity extends AppCompatActivity {

  private static final String TAG = "F_VideoEditActivity";
  protected ImmersionBar immersionBar;
  private FragmentTransaction fragmentTransaction;
  private FragmentManager supportFragmentManager;
  public static Context context ;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_flutter_video_edit);
    // The static field always holds the most recently created instance. onDestroy clears it while
    // it still refers to that instance.
    context = this;
    // getContext returns the context field, so this registration depends on the assignment just
    // above; moving it earlier would register null.
    NetworkListener.getInstance().registerObserver(getContext());
    // Raw HashMap taken from the intent and passed as is to VideoEditFragment.createInstance.
    HashMap videoMap = (HashMap) getIntent().getSerializableExtra("videoMap");

    immersionBar = ImmersionBar.with(this).statusBarDarkFont(true); //状态栏字体颜色为黑色
    immersionBar.init();
    supportFragmentManager = getSupportFragmentManager();
    fragmentTransaction = supportFragmentManager.beginTransaction();
    // When the activity is recreated, the fragment manager restores the fragment it already holds;
    // adding it again here would stack a second copy.
    if (savedInstanceState == null) {
      fragmentTransaction.add(R.id.video_framelayout, VideoEditFragment.createInstance(videoMap)).commit();
    }
  }
  /**
   * 提供获取当前页面上下文的方法
   *
   * @return
   */
  public static Context getContext() {
    return context;
  }

  @Network(netType = NetType.NONE)
  public void onNetChanged(NetType netType) {
    Log.e(TAG, "onNetChanged: 网络发生改变"+netType.name() );
    if (netType.name().equals("NONE")){
      UpLoadVideoUtils.loadDismiss();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ImmersionBar.with(FlutterVideoEditActivity.this).destroy();
    // Pairs with the registration in onCreate, so a destroyed activity no longer gets network
    // callbacks.
    NetworkListener.getInstance().unRegisterObserver(this);
    if (context == this) {
      context = null;
    }
  }
}

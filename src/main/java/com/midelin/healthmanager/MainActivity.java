package com.midelin.healthmanager;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.FinishMainEvent;
import com.midelin.healthmanager.event.HideMainTabEvent;
import com.midelin.healthmanager.fragment.MineFragment;
import com.midelin.healthmanager.fragment.NewHomePageFragment;
import com.midelin.healthmanager.fragment.PatientFragment;
import com.midelin.healthmanager.fragment.flutterfragment.CloudInquiryRoomFragment;
import com.midelin.healthmanager.fragment.flutterfragment.HealthFragment;
import com.midelin.healthmanager.fragment.flutterfragment.LectureFragment;
import com.telteria.bm.tablayoutlib.TabEntity;
import com.telteria.bm.tablayoutlib.UITabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：底部tab切换各页面（隐藏/显示），extra "selectIndex" 为先选中的tab，"isShowSuccessDialog" 为1时提示登录成功
 */
public class MainActivity extends BaseActivity {

    private UITabLayout tabLayout;
    private final List<TabEntity> tabEntitys = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        tabLayout = findViewById(R.id.tab_layout);
        // 每个tab一行: addTab(fragment, 标题, 选中图标, 未选中图标)
        addTab(new NewHomePageFragment(), R.string.tab_home, R.mipmap.tab_home_selected, R.mipmap.tab_home_unselected);
        addTab(HealthFragment.createInstance(), R.string.tab_health, R.mipmap.tab_health_selected, R.mipmap.tab_health_unselected);
        addTab(LectureFragment.createInstance(), R.string.tab_lecture, R.mipmap.tab_lecture_selected, R.mipmap.tab_lecture_unselected);
        addTab(CloudInquiryRoomFragment.createInstance(), R.string.tab_cloud_inquiry_room, R.mipmap.tab_cloud_inquiry_room_selected, R.mipmap.tab_cloud_inquiry_room_unselected);
        addTab(new MineFragment(), R.string.tab_mine, R.mipmap.tab_mine_selected, R.mipmap.tab_mine_unselected);
        addTab(new PatientFragment(), R.string.tab_patient, R.mipmap.tab_patient_selected, R.mipmap.tab_patient_unselected);
        if (!fragments.isEmpty()) {
            tabLayout.setTabData(getSupportFragmentManager(), tabEntitys, fragments);
            tabLayout.setCurrentTab(getIntent().getIntExtra("selectIndex", 0));
        }
        if (getIntent().getIntExtra("isShowSuccessDialog", 0) == 1) {
            new AlertDialog.Builder(this).setMessage(R.string.login_success).setPositiveButton(R.string.confirm, null).show();
        }
    }

    private void addTab(Fragment fragment, int titleResId, int selectedIconResId, int unSelectedIconResId) {
        tabEntitys.add(new TabEntity(getString(titleResId), selectedIconResId, unSelectedIconResId));
        fragments.add(fragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishMain(FinishMainEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideMainTab(HideMainTabEvent event) {
        tabLayout.setVisibility(event.isHide ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Main screen with a bottom tab bar. initView registers for events, starts the IM login, fills two
 * parallel lists of tab entries and fragments, and hands both to the tab layout. Main-thread
 * events finish the screen, log into IM again, hide or show the tab bar, and put counts into tab
 * titles. The service tab gets the unread count carried by the event, and the cloud inquiry room
 * tab gets a total fetched from the order list endpoint.
 */
package com.midelin.healthmanager;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.FinishMainEvent;
import com.midelin.healthmanager.event.HideMainTabEvent;
import com.midelin.healthmanager.event.LoginInAgainIMEvent;
import com.midelin.healthmanager.event.MainUnreadNumEvent;
import com.midelin.healthmanager.event.RefreshTab3NumEvent;
import com.midelin.healthmanager.fragment.GroupFragment;
import com.midelin.healthmanager.fragment.MineFragment;
import com.midelin.healthmanager.fragment.NewHomePageFragment;
import com.midelin.healthmanager.fragment.PatientFragment;
import com.midelin.healthmanager.fragment.TrainFragment;
import com.midelin.healthmanager.fragment.flutterfragment.CloudInquiryRoomFragment;
import com.midelin.healthmanager.fragment.flutterfragment.HealthFragment;
import com.midelin.healthmanager.fragment.flutterfragment.LectureFragment;
import com.midelin.healthmanager.koib_im.ImLoginImpl;
import com.midelin.healthmanager.patient_consultation.model.DrserviceOrderListModel;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.telteria.bm.tablayoutlib.TabEntity;
import com.telteria.bm.tablayoutlib.UITabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：底部tab切换各页面（隐藏/显示），extra "selectIndex" 为先选中的tab，"isShowSuccessDialog" 为1时提示登录成功
 */
public class MainActivity extends BaseActivity {

    private UITabLayout tabLayout;
    /**
     * Parallel to fragments: entry i is the tab of fragment i, which lets showTabNum read a title
     * by a fragment's index. addTab appends to both lists together.
     */
    private final List<TabEntity> tabEntitys = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // The subscribers below run only between this call and the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // 登录 IM（成功后注册厂商推送）
        ImLoginImpl.getInstance().imLogin(null);
        tabLayout = findViewById(R.id.tab_layout);
        // 每个tab一行: addTab(fragment, 标题, 选中图标, 未选中图标)
        addTab(new NewHomePageFragment(), R.string.tab_home, R.mipmap.tab_home_selected, R.mipmap.tab_home_unselected);
        addTab(HealthFragment.createInstance(), R.string.tab_health, R.mipmap.tab_health_selected, R.mipmap.tab_health_unselected);
        addTab(LectureFragment.createInstance(), R.string.tab_lecture, R.mipmap.tab_lecture_selected, R.mipmap.tab_lecture_unselected);
        addTab(CloudInquiryRoomFragment.createInstance(), R.string.tab_cloud_inquiry_room, R.mipmap.tab_cloud_inquiry_room_selected, R.mipmap.tab_cloud_inquiry_room_unselected);
        addTab(new GroupFragment(), R.string.tab_service, R.mipmap.tab_service_selected, R.mipmap.tab_service_unselected);
        addTab(new MineFragment(), R.string.tab_mine, R.mipmap.tab_mine_selected, R.mipmap.tab_mine_unselected);
        addTab(new PatientFragment(), R.string.tab_patient, R.mipmap.tab_patient_selected, R.mipmap.tab_patient_unselected);
        addTab(new TrainFragment(), R.string.tab_train, R.mipmap.tab_train_selected, R.mipmap.tab_train_unselected);
        if (!fragments.isEmpty()) {
            tabLayout.setTabData(getSupportFragmentManager(), tabEntitys, fragments);
            // The 'selectIndex' extra uses those indices and defaults to 0, the home tab.
            tabLayout.setCurrentTab(getIntent().getIntExtra("selectIndex", 0));
        }
        if (getIntent().getIntExtra("isShowSuccessDialog", 0) == 1) {
            new AlertDialog.Builder(this).setMessage(R.string.login_success).setPositiveButton(R.string.confirm, null).show();
        }
    }

    /**
     * The title is turned into a string here, so showTabNum can rebuild it from the entry without
     * the resource id.
     */
    private void addTab(Fragment fragment, int titleResId, int selectedIconResId, int unSelectedIconResId) {
        tabEntitys.add(new TabEntity(getString(titleResId), selectedIconResId, unSelectedIconResId));
        fragments.add(fragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishMain(FinishMainEvent event) {
        finish();
    }

    /**
     * IM 未登录的页面请求重新登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginInAgainIM(LoginInAgainIMEvent event) {
        ImLoginImpl.getInstance().imLogin(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideMainTab(HideMainTabEvent event) {
        // GONE, unlike INVISIBLE, also frees the bar's space.
        tabLayout.setVisibility(event.isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * 会话未读总数显示在服务tab上，0 不显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unreadNum(MainUnreadNumEvent event) {
        // If no GroupFragment is in the list, findTab gives null, indexOf(null) gives -1, and
        // showTabNum does nothing.
        showTabNum(fragments.indexOf(findTab(GroupFragment.class)), event.unread);
    }

    /**
     * 接诊后刷新云诊室tab上待接诊的问诊数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTab3Num(RefreshTab3NumEvent event) {
        HashMap<String, Object> map = new HashMap<>();
        // If the stored uid comes back null, HttpImpl drops that entry and the query goes without
        // doctor_id.
        map.put("doctor_id", SharedPreferencesUtils.getInstance().getString("uid"));
        map.put("status", "2");
        map.put("page_size", 0);
        // bind(this) drops the answer once the activity is destroyed. As a GET, the map becomes
        // the query string, with page_size sent as 0.
        HttpImpl.get(Constant.DRSERVICE_GET_ORDERLIST).bind(this).request(new OkHttpBaseRequest(map))
                .enqueue(new OkRequestCallback<DrserviceOrderListModel>() {
                    @Override
                    public void onResponse(DrserviceOrderListModel model) {
                        // Server errors arrive here as normal bodies, so error_code and data are
                        // checked first; on any failure the title stays as it was.
                        if (model.getError_code() == 0 && model.getData() != null) {
                            showTabNum(fragments.indexOf(findTab(CloudInquiryRoomFragment.class)), model.getData().getTotal());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    private Fragment findTab(Class<?> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Skips -1 and indices past the last tab view, and assumes each tab view is a TextView. Counts
     * over 99 read 99+, and 0 or less restore the bare title: with title T, 5 gives T(5) and 120
     * gives T(99+).
     */
    private void showTabNum(int index, long num) {
        if (index < 0 || tabLayout.getContainer().getChildCount() <= index) {
            return;
        }
        String title = tabEntitys.get(index).getTitle();
        ((TextView) tabLayout.getContainer().getChildAt(index)).setText(num > 0 ? title + "(" + (num > 99 ? "99+" : num) + ")" : title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the event bus would keep the finished activity and go on calling its
        // subscribers.
        EventBus.getDefault().unregister(this);
    }
}

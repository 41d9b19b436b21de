/*
 * Builds the order screen: a title with back, and a three-page ViewPager whose tabs TabLayout
 * takes from getPageTitle.
 */
package com.midelin.healthmanager.activity.order;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.fragment.myorder.OrderListFragment;

/**
 * 我的订单：全部 / 已完成 / 已取消，每个标签一个 OrderListFragment
 */
public class MyOrderActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的订单");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 下标即 OrderListFragment 的 datatype
        final String[] titles = {getString(R.string.order_all), getString(R.string.already_finish), getString(R.string.already_cancel)};
        ViewPager vpOrder = findViewById(R.id.vp_order);
        // 旧的 setUserVisibleHint 方式：OrderListFragment 只在可见时加载
        vpOrder.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it holds no fragment for that
                // position, so each page is made once and then reused.
                return OrderListFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                // The page count follows titles, so adding a title adds a page whose position
                // becomes its datatype.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_order)).setupWithViewPager(vpOrder);
    }
}

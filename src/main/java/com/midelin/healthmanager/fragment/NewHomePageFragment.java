/*
 * Hosts the new home page as two child fragments paged inside FloorViewPager: HomeTopFragment at
 * index 0 and HomeBottomFragment at index 1. The pager opens on the bottom page. HomeTopFragment
 * is given this fragment as its GoHomeCall, and goHomePage turns paging back on and moves to index
 * 1.
 */
package com.midelin.healthmanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseFragment;
import com.midelin.healthmanager.callback.GoHomeCall;
import com.midelin.healthmanager.view.FloorAdapter;
import com.midelin.healthmanager.view.FloorViewPager;
import com.midelin.healthmanager.view.newhomefragment.HomeBottomFragment;
import com.midelin.healthmanager.view.newhomefragment.HomeTopFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页  -- 新版
 */
public class NewHomePageFragment extends BaseFragment implements GoHomeCall {
    @BindView(R.id.vp)
    FloorViewPager vp;
    Unbinder unbinder;

    @Override
    protected int initLayout() {
        return R.layout.fragment_new_homepage;
    }

    @Override
    protected void initView() {
        List<Fragment> list=new ArrayList<>();
        // Passing this lets the top page call goHomePage to return to the bottom page.
        list.add(HomeTopFragment.instance(this));
        list.add(new HomeBottomFragment());

        // Uses the child fragment manager, so both pages are nested in this fragment.
        vp.setAdapter(new FloorAdapter(getChildFragmentManager(),list));
        // list.size() - 1 is 1 with two pages, so the pager starts on HomeBottomFragment without
        // animation.
        vp.setCurrentItem(list.size() - 1, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void goHomePage() {

        vp.setScroll(true);
        // Index 1 is HomeBottomFragment.
        vp.setCurrentItem(1);

    }
}

package com.midelin.healthmanager.activity.calendar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历页的 ViewPager 适配器：页面由 reset 给出
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> list = new ArrayList<>();
    private int resets;

    public FragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void reset(List<Fragment> fragments) {
        list.clear();
        list.addAll(fragments);
        resets++;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The first list keeps ids 0..n-1, so restored pages are found again by tag; a later
        // reset gives new ids, so its pages are made instead of the cached ones.
        return ((long) (resets - 1) << 32) + position;
    }

    @Override
    public int getItemPosition(Object object) {
        int index = list.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}

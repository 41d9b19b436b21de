/*
 * Fragment pager adapter for a fixed list of pages, which the constructor hands to the parent
 * adapter's reset right after super(fm).
 */
package com.midelin.healthmanager.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.midelin.healthmanager.activity.calendar.FragmentAdapter;

import java.util.List;

/**
 * 首页各层的适配器
 */
public class FloorAdapter extends FragmentAdapter {

    public FloorAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        reset(list);
    }
}

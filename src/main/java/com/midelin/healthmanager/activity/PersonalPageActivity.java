/*
 * Shows a user's profile page with three swipeable tabs, each a fragment built for the uid extra;
 * the tab strip takes its labels from the pager adapter.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.view.personalpagefrag.PersonalArticleFragment;
import com.midelin.healthmanager.view.personalpagefrag.PersonalGroupFragment;
import com.midelin.healthmanager.view.personalpagefrag.PersonalVideoFragment;

/**
 * 个人主页（extra uid）：文章 / 视频 / 小组 三个标签，各是该用户的一个列表
 */
public class PersonalPageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personalpage;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("个人主页");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final String uid = getIntent().getStringExtra("uid");
        final String[] titles = {"文章", "视频", "小组"};
        ViewPager vpPersonal = findViewById(R.id.vp_personal);
        // FragmentPagerAdapter keeps created fragments in the fragment manager and calls getItem
        // only for positions it has not created yet.
        vpPersonal.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gives the article list, 1 the video list and any other index the
                // group list; getCount keeps the index within 0 to 2.
                return position == 0 ? new PersonalArticleFragment(uid) : position == 1 ? new PersonalVideoFragment(uid) : new PersonalGroupFragment(uid);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_personal)).setupWithViewPager(vpPersonal);
    }
}

/*
 * Hosts a two-page ViewPager, a RecommendFragment at position 0 and a FiveCarriagesFragment at
 * position 1, under a header whose style follows the current page. Taps on the two header labels
 * set the page, and swipes reach onPageSelected; both paths apply the same style for each
 * position. A SetMainIndexEvent on EventBus returns to page 0, and the search icon opens
 * SearchAllActivity. EventBus registration is made in onCreate, renewed in onCreateView if absent,
 * and dropped in onDestroyView together with the view bindings.
 */
package com.midelin.healthmanager.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.SearchAllActivity;
import com.midelin.healthmanager.base.BaseFragment;
import com.midelin.healthmanager.event.SetMainIndexEvent;
import com.midelin.healthmanager.view.homechildfrag.FiveCarriagesFragment;
import com.midelin.healthmanager.view.homechildfrag.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_tuijian)
    TextView tvTuijian;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_wjmc)
    TextView tvWjmc;
    @BindView(R.id.img_wjmc)
    ImageView imgWjmc;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    Unbinder unbinder;
    /**
     * The order of this list fixes the page positions, and onPageSelected and onClick have cases
     * for exactly positions 0 and 1.
     */
    private List<Fragment> fragmentList = null;    // 存放 Fragment 的集合
    private FragmentAdapter mAdapter = null;      // ViewPager 的适配器
    private RecommendFragment recommendFragment;
    private FiveCarriagesFragment fiveCarriagesFragment;

    @Override
    protected int initLayout() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        tvTuijian.setOnClickListener(this);
        tvWjmc.setOnClickListener(this);
        imgWjmc.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        fragmentList = new ArrayList<>();
        recommendFragment = new RecommendFragment();
        fiveCarriagesFragment = new FiveCarriagesFragment();
        fragmentList.add(recommendFragment);
        fragmentList.add(fiveCarriagesFragment);

        // Page 0 is the first page shown, so its bold title style is applied up front.
        tvTuijian.setTypeface(null, Typeface.BOLD);
        // Pages are nested inside this fragment, so the child fragment manager owns them; with the
        // offscreen limit of 2 set below, both pages stay created while switching.
        mAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);

        //Fragment中嵌套Fragment，使用getChildFragmentManager()
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(mAdapter);
        viewpager.setCurrentItem(0);
        // Swipes and the setCurrentItem calls in onClick and setMainIndex all arrive here when the
        // page actually changes.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    // Page 0 gets a bold 26sp title, with the text label shown and its image form
                    // hidden.
                    case 0:
                        tvTuijian.setTypeface(null, Typeface.BOLD);
                        tvTuijian.setTextSize(26);
                        tvWjmc.setVisibility(View.VISIBLE);
                        imgWjmc.setVisibility(View.GONE);
                        break;
                    // Page 1 is the reverse: normal 16sp title, with the image shown in place of
                    // the text label.
                    case 1:
                        tvTuijian.setTypeface(null, Typeface.NORMAL);
                        tvTuijian.setTextSize(16);
                        tvWjmc.setVisibility(View.GONE);
                        imgWjmc.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // onCreate already registers, but onDestroyView unregisters while the fragment lives on,
        // so a recreated view must register again. The check avoids EventBus's error on
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, so no event reaches setMainIndex after the
        // bound viewpager is cleared by the unbind below.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The clicks repeat the styling from onPageSelected because setCurrentItem on the page
        // already shown fires no selection event, and the header still has to match.
        switch (v.getId()) {
            case R.id.tv_tuijian:
                viewpager.setCurrentItem(0);
                tvTuijian.setTextSize(26);
                tvTuijian.setTypeface(null, Typeface.BOLD);
                tvWjmc.setVisibility(View.VISIBLE);
                imgWjmc.setVisibility(View.GONE);
                break;
            case R.id.tv_wjmc:
                viewpager.setCurrentItem(1);
                tvTuijian.setTextSize(16);
                tvTuijian.setTypeface(null, Typeface.NORMAL);
                tvWjmc.setVisibility(View.GONE);
                imgWjmc.setVisibility(View.VISIBLE);
                break;

            // Only the search icon starts another screen; it opens SearchAllActivity.
            case R.id.img_search:
                startActivity(new Intent(getContext(),SearchAllActivity.class));
                break;
        }
    }

    /**
     * Delivered on the main thread because it changes the ViewPager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMainIndex(SetMainIndexEvent event) {
        viewpager.setCurrentItem(0);
    }

    /**
     * Fixed adapter in which the count is the list size and each position returns the same
     * fragment instance created in initView.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        List<Fragment> fragmentList = new ArrayList<Fragment>();

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            // The initial empty list is replaced by the caller's list, and both refer to the same
            // object.
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

}

/*
 * Bottom tab bar that inflates tab_layout into itself, builds one TabItem per fragment, and swaps
 * fragments in R.id.fragment_container by hiding the previous one and adding or showing the chosen
 * one. setTabData must run first: it stores the fragment manager, tab entries and fragments, then
 * builds the items. A click passes through the optional OnTabSelected listener, which may consume
 * it; otherwise setCurrentTab calls onNavBtnTap, which recolours the old and new items and
 * switches fragments. No tab is selected or shown until the first setCurrentTab, since the
 * position starts at -1.
 */
package com.telteria.bm.tablayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class UITabLayout extends FrameLayout {

    private TabItem currentNavBtn;
    /**
     * -1 means no tab is selected yet, so createTabs draws every tab unselected.
     */
    private int mCurTabPosition = -1;
    /**
     * 每个tab动画的参数
     */
    private int mAnimNextIn;
    private int mAnimNextOut;
    private int mAnimQuitIn;
    private int mAnimQuitOut;

    private Context mContext;
    private List<TabEntity> mTabEntitys;

    private OnTabSelected mOnSelectListener;

    public View rootView;
    public LinearLayout mTabsContainer;
    public View bottom_view;

    public RelativeLayout attest_layout;
    public RelativeLayout right_image_close;
    public TextView attest_text;
    public TextView attest_text_info;
    public ImageView right_image;
    public TextView attest_message;
    /**
     * Position held before the latest switch, written by onNavBtnTap; it is -1 after the first
     * switch.
     */
    private int mLastTabPosition;

    public UITabLayout(Context context) {
        this(context, null);
    }

    public UITabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UITabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mCurTabPosition = -1;

        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // rootView is the tab layout itself.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.tab_layout, this);

        mTabsContainer = (LinearLayout) rootView.findViewById(R.id.tabs_container);
        bottom_view = rootView.findViewById(R.id.bottom_view);

        attest_layout = (RelativeLayout) rootView.findViewById(R.id.attest_layout);
        right_image_close = (RelativeLayout) rootView.findViewById(R.id.right_image_close);
        attest_text = (TextView) rootView.findViewById(R.id.attest_text);
        attest_text_info = (TextView) rootView.findViewById(R.id.attest_text_info);
        right_image = (ImageView) rootView.findViewById(R.id.right_image);
        attest_message = (TextView) rootView.findViewById(R.id.attest_message);
    }

    // 页面的fragment数组
    private List<Fragment> mFragmentTabList;
    /**
     * Fragment currently shown; changeFragment hides it before showing the next.
     */
    public Fragment lastFragment;
    private FragmentManager mFragmentManager;

    /**
     * 设置tabDatas
     */
    public void setTabData(FragmentManager fragmentManager, List<TabEntity> tabEntitys, List<Fragment> fragmentTabList) {
        mFragmentManager = fragmentManager;

        // The fragment manager is already stored when these checks throw.
        if (tabEntitys == null || tabEntitys.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        if (fragmentTabList == null || fragmentTabList.isEmpty()) {
            throw new IllegalStateException("Fragments can not be NULL or EMPTY !");
        }

        mTabEntitys = tabEntitys;
        mFragmentTabList = fragmentTabList;

        createTabs();
    }

    /**
     * 设置点击回调
     */
    public void setOnSelectListener(OnTabSelected listener) {
        this.mOnSelectListener = listener;
    }

    private void createTabs() {
        // The tab count comes from the fragment list, so tabEntitys needs at least as many entries
        // or get(i) throws IndexOutOfBoundsException.
        int tabCount = mFragmentTabList.size();
        // Clearing first keeps tabs from piling up when setTabData is called again.
        mTabsContainer.removeAllViews();

        for (int i = 0; i < tabCount; i++) {
            TabItem item = new TabItem(mContext);
            // The tag holds the index; the click listener and changeTab read it back to find the
            // position and the entry.
            item.setTag(i);
            item.setTextSize(10);
            item.setGravity(Gravity.CENTER);
            item.setText(mTabEntitys.get(i).getTitle());

            if (i == mCurTabPosition) {
                changeTab(item, true);
            } else {
                changeTab(item, false);
            }

            item.setOnClickListener(navBtnTabClickListener);

            LinearLayout.LayoutParams lp_tab = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

            mTabsContainer.addView(item, lp_tab);
        }
        // The first item counts as current, so the first switch repaints tab 0 unselected before
        // highlighting the new one.
        currentNavBtn = (TabItem) mTabsContainer.getChildAt(0);
    }

    public LinearLayout getContainer() {
        return mTabsContainer;
    }

    private View.OnClickListener navBtnTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            if (mOnSelectListener != null) {
                // A listener that returns true consumes the click and no switch happens; false
                // lets this layout switch.
                if (!mOnSelectListener.onSelected(position)) {
                    setCurrentTab((int) position);
                }
            } else {
                setCurrentTab((int) position);
            }
        }
    };

    private void onNavBtnTap(final int position) {
        // Repeating the current tab is ignored, except tab 0: with current 2, tapping 2 returns at
        // once, but with current 0, tapping 0 re-highlights and runs changeFragment again.
        if (position != 0 && position == mCurTabPosition) return;
        mLastTabPosition = mCurTabPosition;
        mCurTabPosition = position;
        changeTab(currentNavBtn,false);
        // The position must be within the tab count, because changeFragment reads
        // mFragmentTabList.get(position).
        currentNavBtn = (TabItem) mTabsContainer.getChildAt(position);
        changeTab(currentNavBtn,true);
        changeFragment(position);
    }

    private void changeFragment(int position){
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if(lastFragment != null){
            fragmentTransaction.hide(lastFragment);
        }
        lastFragment = mFragmentTabList.get(position);
        // Commits run asynchronously, so flushing them first makes isAdded and findFragmentByTag
        // reflect earlier switches; without it, a quick second switch could add the same fragment
        // twice.
        mFragmentManager.executePendingTransactions();
        // The fragment is added only when neither the instance is added nor a fragment carrying
        // its class-name tag exists; otherwise it is shown.
        if (!lastFragment.isAdded() && mFragmentManager.findFragmentByTag(getFragmentTag(lastFragment)) == null) {
            fragmentTransaction.add(R.id.fragment_container, lastFragment, getFragmentTag(lastFragment));
        } else {
            fragmentTransaction.show(lastFragment);
        }
        // Allowing state loss lets the switch commit even after the activity has saved its state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private String getFragmentTag(Fragment currentFragment) {
        if (currentFragment != null) {
            return currentFragment.getClass().getName();
        } else {
            return null;
        }
    }

    private void changeTab(TabItem button, boolean bSelect) {
        if(button == null){
            return;
        }

        // The tag was stored as an Integer; parsing its string form recovers the index into
        // mTabEntitys.
        int index = Integer.parseInt(button.getTag().toString());
        if (bSelect) {
            button.setImageResId(mTabEntitys.get(index).getSelectedIconResId(),bSelect);
            button.setTextColor(getResources().getColor(R.color.color_text_selected));
        } else {
            button.setImageResId(mTabEntitys.get(index).getUnSelectedIconResId(),bSelect);
            button.setTextColor(getResources().getColor(R.color.color_text_unselected));
        }
    }

    /**
     * 点击回调 return true表示自己处理了，false或不返回表示交由本控件处理
     */
    public interface OnTabSelected {
        boolean onSelected(int position);
    }

    public void setCurrentTab(int index) {
        onNavBtnTap(index);
    }

    public void setAnim(int mAnimNextIn, int mAnimNextOut, int mAnimQuitIn, int mAnimQuitOut) {
        this.mAnimNextIn = mAnimNextIn;
        this.mAnimNextOut = mAnimNextOut;
        this.mAnimQuitIn = mAnimQuitIn;
        this.mAnimQuitOut = mAnimQuitOut;
    }

    public int getCurTabPosition() {
        return mCurTabPosition;
    }

    public void setBg(int color) {
        mTabsContainer.setBackgroundColor(color);
    }

    private final int VERTIVAL_SPACING = 0;

}

/*
 * ViewPager whose swipe paging can be switched off at runtime by one flag, which is read on every
 * touch event.
 */
package com.midelin.healthmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页分层的 ViewPager：setScroll(false) 时用户不能滑动翻页（代码仍可 setCurrentItem），默认可以滑动
 */
public class FloorViewPager extends ViewPager {

    private boolean scroll = true;

    public FloorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, the short-circuit skips the ViewPager code, so the pager neither
        // intercepts nor consumes the gesture and the touch goes to the children.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }
}

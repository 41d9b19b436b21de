/*
 * ViewPager that can block swipes in one horizontal direction. Each touch event is checked against
 * the X position of the finger-down, and events moving the wrong way are neither intercepted nor
 * handled.
 */
package com.midelin.healthmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可限制滑动方向的 ViewPager：LEFT 只能滑向前一页（更早的一天），RIGHT 只能滑向后一页，ALL 两边都可以
 */
public class NoScrollViewPager extends ViewPager {

    public enum SwipeDirection {
        ALL, LEFT, RIGHT
    }

    private SwipeDirection direction = SwipeDirection.ALL;
    /**
     * X of the last ACTION_DOWN, shared by the intercept and touch paths; every later move is
     * measured from it.
     */
    private float downX;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isAllowed(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isAllowed(event) && super.onTouchEvent(event);
    }

    private boolean isAllowed(MotionEvent event) {
        // A down event is always allowed, so ViewPager sees where the gesture starts.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return true;
        }
        // 手指右移 = 前一页
        float dx = event.getX() - downX;
        // Example: a down at x 100 followed by a move to 160 gives dx 60, which LEFT lets through
        // and RIGHT blocks; dx 0 passes both.
        switch (direction) {
            case LEFT:
                return dx >= 0;
            case RIGHT:
                return dx <= 0;
            default:
                return true;
        }
    }
}

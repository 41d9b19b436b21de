/*
 * Stand-in for com.haibin.calendarview.CalendarLayout of Haibin CalendarView (not served): the frame
 * round a CalendarView that shows the whole month when expanded and only the selected day's week
 * when shrunk.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    private boolean expanded = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean expand(int duration) {
        expanded = true;
        showWeeks();
        return true;
    }

    public boolean shrink() {
        expanded = false;
        showWeeks();
        return true;
    }

    public boolean isExpand() {
        return expanded;
    }

    private void showWeeks() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                ((CalendarView) child).setWeekOnly(!expanded);
            }
        }
    }
}

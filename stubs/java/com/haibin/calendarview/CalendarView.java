/*
 * Stand-in for com.haibin.calendarview.CalendarView of Haibin CalendarView (not served): a month grid
 * (weeks from Sunday, one TextView per day, its text the day of month and the scheme's text) with one
 * selected day and scheme marks drawn in their colour. A tap or scrollToCalendar on a day asks the
 * intercept listener first: an intercepted day goes to onCalendarInterceptClick, any other is
 * selected (onCalendarSelect). Showing another month (scrollToPre/Next, scrollToCalendar) reports
 * onMonthChange, and onYearChange when the year changes.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Days are plain TextViews and this stub sets no range of selectable dates, so any day of any
 * month can be shown and picked; the library instead draws each month through its own month view
 * classes and keeps a configurable date range.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    /**
     * Nothing in this stub calls onCalendarOutOfRange, since it keeps no date range; the library
     * calls it when a day outside the set range is chosen.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    private OnCalendarInterceptListener interceptListener;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;
    private OnViewChangeListener viewChangeListener;
    private Map<String, Calendar> schemes = new HashMap<>();
    private final Calendar selected = new Calendar();
    private int year;
    private int month;
    private boolean weekOnly;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        year = today.get(java.util.Calendar.YEAR);
        month = today.get(java.util.Calendar.MONTH) + 1;
        set(selected, year, month, today.get(java.util.Calendar.DAY_OF_MONTH));
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setMinHeight((int) (40 * context.getResources().getDisplayMetrics().density));
                cell.setOnClickListener(v -> pick((Calendar) v.getTag(), true));
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
        draw();
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        draw();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    /** The marks, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = new HashMap<>(schemeDates);
        draw();
    }

    public Calendar getSelectedCalendar() {
        Calendar copy = new Calendar();
        set(copy, selected.getYear(), selected.getMonth(), selected.getDay());
        return copy;
    }

    /**
     * smoothScroll is ignored here, as in scrollToPre and scrollToNext, and the new month shows at
     * once, whereas the library animates the page change when it is true.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        Calendar calendar = new Calendar();
        set(calendar, year, month, day);
        showMonth(year, month);
        pick(calendar, false);
    }

    public void scrollToPre(boolean smoothScroll) {
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void scrollToNext(boolean smoothScroll) {
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    /** Only the selected day's week shows (CalendarLayout shrunk). */
    void setWeekOnly(boolean weekOnly) {
        this.weekOnly = weekOnly;
        draw();
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(!weekOnly);
        }
    }

    private void showMonth(int newYear, int newMonth) {
        if (newYear == year && newMonth == month) {
            return;
        }
        boolean yearChanged = newYear != year;
        year = newYear;
        month = newMonth;
        draw();
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private void pick(Calendar calendar, boolean isClick) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, isClick);
            return;
        }
        set(selected, calendar.getYear(), calendar.getMonth(), calendar.getDay());
        draw();
        if (selectListener != null) {
            selectListener.onCalendarSelect(getSelectedCalendar(), isClick);
        }
    }

    private void draw() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        boolean selectedShown = selected.getYear() == year && selected.getMonth() == month;
        int selectedWeek = selectedShown ? (offset + selected.getDay() - 1) / 7 : 0;
        for (int week = 0; week < 6; week++) {
            LinearLayout row = (LinearLayout) getChildAt(week);
            row.setVisibility((weekOnly ? week == selectedWeek : week * 7 - offset < days) ? VISIBLE : GONE);
            for (int i = 0; i < 7; i++) {
                TextView cell = (TextView) row.getChildAt(i);
                int day = week * 7 + i - offset + 1;
                if (day < 1 || day > days) {
                    cell.setTag(null);
                    cell.setText("");
                    cell.setClickable(false);
                    cell.setBackgroundColor(Color.TRANSPARENT);
                    continue;
                }
                Calendar calendar = new Calendar();
                set(calendar, year, month, day);
                cell.setTag(calendar);
                Calendar scheme = schemes.get(calendar.toString());
                String mark = scheme == null || scheme.getScheme() == null || scheme.getScheme().isEmpty() ? "" : "\n" + scheme.getScheme();
                cell.setText(day + mark);
                cell.setClickable(true);
                boolean isSelected = selectedShown && day == selected.getDay();
                boolean intercepted = interceptListener != null && interceptListener.onCalendarIntercept(calendar);
                cell.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
                cell.setTextColor(isSelected || scheme != null ? Color.WHITE : intercepted ? Color.LTGRAY : Color.DKGRAY);
                cell.setBackgroundColor(isSelected ? Color.DKGRAY : scheme != null ? scheme.getSchemeColor() : Color.TRANSPARENT);
            }
        }
    }

    private static void set(Calendar calendar, int year, int month, int day) {
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
    }
}

/*
 * Opens bottom pickers from the pickerview library: a single-column option list, and time pickers
 * for a full date, a year, a year and month, or an hour and minute. The boolean arrays switch on
 * the year, month, day, hour, minute and second columns in that order. The date, year and
 * year-month pickers share showTimePicker, which limits the choice to 1 January 1900 up to the
 * moment of the call. Choices come back through the caller's listener, and every method returns as
 * soon as the picker is shown.
 */
package com.midelin.healthmanager.utils;

import android.app.Activity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 底部选择器：单选、日期、年份
 */
public class DialogUtils {

    /**
     * 单选，列表项显示其toString()，从selectedIndex开始
     */
    public static <T> void showSingleChooseDialog(String title, int selectedIndex, List<T> items, Activity activity,
                                                  OnOptionsSelectListener listener) {
        // The preselected index is given to the builder before build, and the items are set after,
        // so the picker starts at selectedIndex.
        OptionsPickerView picker = new OptionsPickerBuilder(activity, listener)
                .setTitleText(title)
                .setSelectOptions(selectedIndex)
                .build();
        // Null second and third lists leave a single column.
        picker.setNPicker(items, null, null);
        picker.show();
    }

    /**
     * 年月日，1900-01-01到今天；defaultDate为"yyyy-MM-dd"，不是日期时从1970-01-01开始
     */
    public static void showDateDialog(Activity activity, String defaultDate, OnTimeSelectListener listener) {
        Calendar date = Calendar.getInstance();
        try {
            // A null or unparsable defaultDate falls back to 1 January 1970. The time of day is
            // taken from now.
            date.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(defaultDate));
        } catch (ParseException | NullPointerException e) {
            // Calendar months start at 0, so 0 is January.
            date.set(1970, 0, 1);
        }
        showTimePicker(activity, listener, new boolean[]{true, true, true, false, false, false}, date);
    }

    /**
     * 年份，1900年到今年；defaultYear不是年份时从今年开始
     */
    public static void showYearDialog(Activity activity, String defaultYear, OnTimeSelectListener listener) {
        Calendar date = Calendar.getInstance();
        try {
            // trim lets " 1990 " parse. Only the year changes, so the month and day stay today's.
            date.set(Calendar.YEAR, Integer.parseInt(defaultYear.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            // 今年
        }
        showTimePicker(activity, listener, new boolean[]{true, false, false, false, false, false}, date);
    }

    /**
     * 今天的时、分，从现在开始，标题为title
     */
    public static void showTimeDialog(Activity activity, OnTimeSelectListener listener, String title) {
        // Does not go through showTimePicker, so no range is set. Only the hour and minute columns
        // show, starting at now.
        new TimePickerBuilder(activity, listener)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTitleText(title)
                .setDate(Calendar.getInstance())
                .build()
                .show();
    }

    /**
     * 年月，1900年1月到本月；defaultMonth为"yyyy-MM"，不是年月时从本月开始
     */
    public static void showDateYearMonthDialog(Activity activity, String defaultMonth, OnTimeSelectListener listener) {
        Calendar date = Calendar.getInstance();
        try {
            // A parsed "yyyy-MM" lands on the first day of that month. On failure, the calendar
            // stays at now.
            date.setTime(new SimpleDateFormat("yyyy-MM").parse(defaultMonth));
        } catch (ParseException | NullPointerException e) {
            // 本月
        }
        showTimePicker(activity, listener, new boolean[]{true, true, false, false, false, false}, date);
    }

    private static void showTimePicker(Activity activity, OnTimeSelectListener listener, boolean[] type, Calendar date) {
        // The start keeps the current time of day. The end is the moment of the call, so today,
        // this month or this year is the latest choice.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        new TimePickerBuilder(activity, listener)
                .setType(type)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setRangDate(startDate, Calendar.getInstance())
                .setDate(date)
                .build()
                .show();
    }
}

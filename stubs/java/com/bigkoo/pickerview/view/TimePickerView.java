/*
 * Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), not served: the date/time picker.
 * Columns (tags "year", "month", "day", "hours", "minutes", "seconds") follow setType; the years run over the
 * range (1900 to 2100 when none is set), the days follow the chosen month, and the date handed on is kept
 * inside the range. Fields without a column keep the values of the first date shown.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final String[] TAGS = {"year", "month", "day", "hours", "minutes", "seconds"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar shown;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : calendar(1900, 0, 1);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : calendar(2100, 11, 31);
        shown = clamp(options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance());
        for (int i = 0; i < 6; i++) {
            if (options.type[i]) {
                int first = first(i);
                int count = count(i, shown);
                wheels[i] = addWheel(TAGS[i], values(i, first, count), shown.get(FIELDS[i]) - first,
                        options.isCenterLabel ? options.labels[i] : null, options.textXOffset[i]);
            }
        }
        NumberPicker.OnValueChangeListener days = (picker, oldVal, newVal) -> refreshDays();
        if (wheels[0] != null) wheels[0].setOnValueChangedListener(days);
        if (wheels[1] != null) wheels[1].setOnValueChangedListener(days);
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar;
    }

    private Calendar clamp(Calendar date) {
        return date.before(start) ? (Calendar) start.clone() : date.after(end) ? (Calendar) end.clone() : date;
    }

    private int first(int column) {
        return column == 0 ? start.get(Calendar.YEAR) : column == 2 ? 1 : 0;
    }

    private int count(int column, Calendar date) {
        switch (column) {
            case 0: return end.get(Calendar.YEAR) - start.get(Calendar.YEAR) + 1;
            // The month column always lists all 12 months, and the day column every day of the
            // month, even in the first and last year of the range; a date past either end is only
            // pulled back to that end on submit, whereas the library narrows these columns at the
            // edges of the range.
            case 1: return 12;
            case 2: return date.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3: return 24;
            default: return 60;
        }
    }

    private String[] values(int column, int first, int count) {
        String label = mPickerOptions.isCenterLabel ? "" : mPickerOptions.labels[column];
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            int value = first + i + (column == 1 ? 1 : 0);
            values[i] = (column > 0 && value < 10 ? "0" : "") + value + label;
        }
        return values;
    }

    /** The date the columns now show. */
    private Calendar selected() {
        Calendar date = (Calendar) shown.clone();
        date.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (i != 2 && wheels[i] != null) {
                date.set(FIELDS[i], first(i) + wheels[i].getValue());
            }
        }
        int day = wheels[2] != null ? 1 + wheels[2].getValue() : shown.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return date;
    }

    private void refreshDays() {
        if (wheels[2] != null) {
            Calendar date = selected();
            setValues(wheels[2], values(2, 1, count(2, date)), date.get(Calendar.DAY_OF_MONTH) - 1);
        }
    }

    @Override
    protected void returnData(View submit) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(clamp(selected()).getTime(), submit);
        }
    }
}

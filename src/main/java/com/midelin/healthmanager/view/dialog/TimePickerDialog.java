/*
 * Lets the user pick an hour and a minute with two NumberPickers that start at the current time.
 * Ok passes the choice to the listener as a zero-padded "HH:mm" string and closes the dialog;
 * cancel closes it without any callback.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.midelin.healthmanager.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择时刻（时、分），确定后回调 "H:mm"，取消直接关闭
 */
public class TimePickerDialog extends Dialog {
    private OnDialogButtonClickListener buttonClickListner;

    public interface OnDialogButtonClickListener {
        void okButtonClick(String time);
    }

    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    public TimePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_picker);
        final NumberPicker hour = findViewById(R.id.np_hour);
        final NumberPicker minute = findViewById(R.id.np_minute);
        // Read once in onCreate, so the pickers start at the time the dialog was created, not at
        // each later show.
        Calendar now = Calendar.getInstance();
        // The ranges 0–23 and 0–59 match HOUR_OF_DAY and MINUTE, so the values set from now always
        // fall inside them.
        hour.setMinValue(0);
        hour.setMaxValue(23);
        hour.setValue(now.get(Calendar.HOUR_OF_DAY));
        minute.setMinValue(0);
        minute.setMaxValue(59);
        minute.setValue(now.get(Calendar.MINUTE));
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListner != null) {
                    // %02d pads both parts, so hour 7 and minute 5 give "07:05". Locale.US keeps
                    // ASCII digits whatever the device locale is.
                    buttonClickListner.okButtonClick(String.format(Locale.US, "%02d:%02d", hour.getValue(), minute.getValue()));
                }
                dismiss();
            }
        });
    }
}

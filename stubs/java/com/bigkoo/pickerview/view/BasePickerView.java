/*
 * Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), not served: the part both pickers
 * share. It lays a dimmed layer over the Activity's window with, at the bottom, a title bar (cancel:
 * android.R.id.button2, title: android.R.id.title, submit: android.R.id.button1) above one framework NumberPicker
 * per column (each tagged with its column name). Submit hands the chosen values to the listener and closes it;
 * cancel or a tap on the dimmed layer closes it.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    private final ViewGroup decorView;
    private final FrameLayout rootView;
    protected final LinearLayout wheelsLayout;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        decorView = options.decorView != null ? options.decorView
                : (ViewGroup) ((Activity) options.context).getWindow().getDecorView();
        rootView = new FrameLayout(options.context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(v -> dismiss());

        LinearLayout content = new LinearLayout(options.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setClickable(true);
        LinearLayout titleBar = new LinearLayout(options.context);
        titleBar.setBackgroundColor(options.bgColorTitle);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(android.R.id.button2, "取消", options.textColorCancel);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(options.context);
        title.setId(android.R.id.title);
        title.setGravity(Gravity.CENTER);
        title.setText(options.textContentTitle);
        title.setTextColor(options.textColorTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeTitle);
        TextView submit = button(android.R.id.button1, "确定", options.textColorConfirm);
        submit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        wheelsLayout = new LinearLayout(options.context);
        wheelsLayout.setGravity(Gravity.CENTER);
        wheelsLayout.setBackgroundColor(options.bgColorWheel);
        content.addView(titleBar);
        content.addView(wheelsLayout);
        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView button(int id, String text, int color) {
        TextView view = new TextView(mPickerOptions.context);
        view.setId(id);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
        int padding = (int) (15 * view.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Adds one column; values[selected] is shown first. label, when not empty, stands beside the column. */
    protected NumberPicker addWheel(String tag, String[] values, int selected, String label, int xOffset) {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheel.setTag(tag);
        wheel.setTranslationX(xOffset);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setValues(wheel, values, selected);
        // The center text color reaches the columns only on Android 10 (API 29) and later, because
        // framework NumberPicker gained setTextColor there; on older versions this stub leaves the
        // default color, while the library draws its own wheels in that color on any version.
        if (mPickerOptions.textColorCenter != null && Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(mPickerOptions.textColorCenter);
        }
        wheelsLayout.addView(wheel);
        if (label != null && !label.isEmpty()) {
            TextView labelView = new TextView(mPickerOptions.context);
            labelView.setText(label);
            labelView.setTextColor(Color.DKGRAY);
            labelView.setTranslationX(xOffset);
            wheelsLayout.addView(labelView);
        }
        return wheel;
    }

    /** Replaces the values of a column, keeping the chosen index inside them. */
    protected static void setValues(NumberPicker wheel, String[] values, int selected) {
        if (values.length == 0) {
            values = new String[]{""};
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
    }

    /** Calls the listener with what the columns show. */
    protected abstract void returnData(View submit);

    /**
     * The layer is added at once with no animation, where the library slides the picker in from
     * the bottom.
     */
    public void show() {
        if (!isShowing()) {
            decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * Private here, unlike the library, where dismiss() and isShowing() are public; the library
     * also animates the picker out before removing it.
     */
    private void dismiss() {
        if (isShowing()) {
            decorView.removeView(rootView);
        }
    }
}

/*
 * Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), not served: the option picker.
 * setNPicker lays out one column per list given (tags "options1", "options2", "options3"), each item shown by its
 * toString(); submit hands on the index chosen in each column (0 where there is no column).
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView extends BasePickerView {

    private final NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /** Three independent columns; a null list has no column. */
    public void setNPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        wheelsLayout.removeAllViews();
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            wheels[i] = null;
            if (lists[i] != null) {
                String[] values = new String[lists[i].size()];
                for (int j = 0; j < values.length; j++) {
                    values[j] = String.valueOf(lists[i].get(j));
                }
                wheels[i] = addWheel("options" + (i + 1), values, i == 0 ? mPickerOptions.option1 : 0, null, 0);
            }
        }
    }

    @Override
    protected void returnData(View submit) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(value(0), value(1), value(2), submit);
        }
    }

    private int value(int column) {
        return wheels[column] != null ? wheels[column].getValue() : 0;
    }
}

package com.telteria.bm.tablayoutlib;

import android.content.Context;
import android.widget.TextView;

/**
 * A tab button: its title under its icon.
 */
public class TabItem extends TextView {

    public TabItem(Context context) {
        super(context);
    }

    public void setImageResId(int resId, boolean selected) {
        setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        setSelected(selected);
    }
}

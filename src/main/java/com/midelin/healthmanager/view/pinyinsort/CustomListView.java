/*
 * Lets the list stretch to its full content height by measuring it with the largest height that
 * fits a MeasureSpec. This suits a list placed inside another scrolling view.
 */
package com.midelin.healthmanager.view.pinyinsort;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 作用：使ListView全部展开
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its size in 30 bits, so Integer.MAX_VALUE >> 2 is the largest size
        // that leaves the mode bits alone. Under AT_MOST, ListView adds up the heights of all its
        // rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}

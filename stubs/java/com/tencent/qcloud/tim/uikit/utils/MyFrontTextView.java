/*
 * Stand-in for com.tencent.qcloud.tim.uikit.utils.MyFrontTextView of the app's TUIKit copy (not
 * served): the TextView that shows the glucose figures.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyFrontTextView extends AppCompatTextView {

    public MyFrontTextView(Context context) {
        super(context);
    }

    public MyFrontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

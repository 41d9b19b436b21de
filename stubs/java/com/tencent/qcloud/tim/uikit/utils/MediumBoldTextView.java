/*
 * Stand-in for TUIKit's medium-bold text view (com.tencent.qcloud.tim.uikit.utils, not served): a
 * TextView drawn with a slightly stroked (medium bold) font.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MediumBoldTextView extends AppCompatTextView {

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeWidth(0.6f);
    }
}

/*
 * Stand-in for the app's TUIKit digit text view (com.tencent.qcloud.tim.uikit.utils, not served): a
 * TextView for numbers, drawn in the app's digit font (assets front/datatext.ttf) when the app has it.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.IOException;
import java.util.Arrays;

public class MyFrontTextView extends AppCompatTextView {

    public MyFrontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            String[] fonts = context.getAssets().list("front");
            if (fonts != null && Arrays.asList(fonts).contains("datatext.ttf")) {
                setTypeface(Typeface.createFromAsset(context.getAssets(), "front/datatext.ttf"));
            }
        } catch (IOException e) {
            // no assets folder: the default font stays
        }
    }
}

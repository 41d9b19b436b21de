/*
 * Text view that swaps in the same condensed DIN font from the assets, loading it again for every
 * instance created.
 */
package com.midelin.healthmanager.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字字体: the numbers in the DIN Condensed font of assets/front/.
 */
public class MyFrontTextView extends AppCompatTextView {

    public MyFrontTextView(Context context) {
        this(context, null);
    }

    public MyFrontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A wrong asset path makes createFromAsset throw a RuntimeException, so this view then
        // fails to inflate.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "front/DIN Condensed Bold.ttf"));
    }
}

/*
 * Text view that replaces its typeface with a condensed DIN font, read from the app assets each
 * time one is constructed.
 */
package com.midelin.healthmanager.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * DIN数字字体: the numbers in the DIN Condensed font of assets/front/.
 */
public class MyDinTextView extends AppCompatTextView {

    public MyDinTextView(Context context) {
        this(context, null);
    }

    public MyDinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Typeface.createFromAsset throws a RuntimeException when the asset path is not found, so
        // a renamed font file makes inflation fail.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "front/DIN Condensed Bold.ttf"));
    }
}

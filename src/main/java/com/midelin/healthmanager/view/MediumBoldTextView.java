/*
 * Text view that thickens its glyphs by both filling and stroking them with the text paint.
 */
package com.midelin.healthmanager.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 中粗字体：文字描一道细边，比常规粗、比bold细
 */
public class MediumBoldTextView extends AppCompatTextView {

    public MediumBoldTextView(Context context) {
        this(context, null);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        // Stroke width is in pixels, so the extra weight does not scale with screen density.
        getPaint().setStrokeWidth(0.7f);
    }
}

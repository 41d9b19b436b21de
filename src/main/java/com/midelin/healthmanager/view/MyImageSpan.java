/*
 * Image span that ignores the text baseline and places the image in the vertical middle of the
 * line box.
 */
package com.midelin.healthmanager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span drawn centred on its line of text.
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // save and restore keep the translation from shifting anything drawn after the span.
        canvas.save();
        // This centres the drawable between top and bottom. With top 0, bottom 60 and a drawable
        // 40 pixels high, the offset is 0 + (60 - 0 - 40) / 2 = 10.
        canvas.translate(x, top + (bottom - top - drawable.getBounds().height()) / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}

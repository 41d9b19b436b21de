/*
 * Stand-in for com.totcy.salelibrary.HorizontalScaleScrollView (salelibrary, not served): a horizontal
 * ruler from 0.0 to 33.3 by 0.1. The value under its centre moves with a drag (one tick per 10 dp)
 * or with scroll(String); each change is reported to the listener's onScaleScroll(float).
 */
package com.totcy.salelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalScaleScrollView extends View {

    public interface OnScrollListener {
        void onScaleScroll(int value);

        void onScaleScroll(float value);
    }

    private static final int MAX_TICK = 333;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float tickWidth;
    private OnScrollListener listener;
    /** The value under the centre, in tenths. */
    private int tick;
    private float downX;
    private int downTick;

    public HorizontalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickWidth = 10 * context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
    }

    public void setScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /** Moves the centre to the value (e.g. "5.6"); a text that is no number keeps the value where it is. */
    public void scroll(String value) {
        try {
            moveTo(Math.round(Float.parseFloat(value) * 10));
        } catch (NumberFormatException | NullPointerException e) {
            moveTo(tick);
        }
    }

    private void moveTo(int newTick) {
        tick = Math.max(0, Math.min(MAX_TICK, newTick));
        invalidate();
        if (listener != null) {
            listener.onScaleScroll(tick / 10f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downTick = tick;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging left brings higher values under the centre.
                int newTick = downTick + Math.round((downX - event.getX()) / tickWidth);
                if (newTick != tick || event.getAction() == MotionEvent.ACTION_UP) {
                    moveTo(newTick);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        int height = getHeight();
        paint.setColor(Color.GRAY);
        for (int i = 0; i <= MAX_TICK; i++) {
            float x = centre + (i - tick) * tickWidth;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            float length = i % 10 == 0 ? height / 2f : height / 4f;
            canvas.drawLine(x, 0, x, length, paint);
            if (i % 10 == 0) {
                canvas.drawText(String.valueOf(i / 10), x, height - 4, paint);
            }
        }
        paint.setColor(Color.rgb(0x42, 0xBF, 0xC8));
        canvas.drawRect(centre - 2, 0, centre + 2, height * 0.6f, paint);
    }
}
